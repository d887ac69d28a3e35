/*
 * Holds a list of receiving entries with the same keys as AddressListInfoResult.Address, in the
 * shape of the sample above.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

import java.util.List;

public class ReceivingListInfoResult extends BaseEntity {

    /**
     * spkReceivingList : [{"creationTime":"","delFlag":0,"defaultType":0,"phoneNumber":"","consigneeName":"","sid":0,"state":0,"sname":"","receivingAddress":"","userId":0,"updateTime":"","schoolId":0}]
     */

    public List<ReceivingInfo> spkReceivingList;

    /**
     * Unlike Address, it does not extend BaseEntity, so it has no _id, and its sid is an int
     * rather than a String.
     */
    public class ReceivingInfo {
        /**
         * creationTime :
         * delFlag : 0
         * defaultType : 0
         * phoneNumber :
         * consigneeName :
         * sid : 0
         * state : 0
         * sname :
         * receivingAddress :
         * userId : 0
         * updateTime :
         * schoolId : 0
         */

        public String creationTime;
        public String delFlag;
        public String defaultType;
        public String phoneNumber;
        public String consigneeName;
        /**
         * Primitive, so it reads 0 when never assigned; all other fields are Strings.
         */
        public int sid;
        public String state;
        public String sname;
        public String receivingAddress;
        public String userId;
        public String updateTime;
        public String schoolId;
    }
}
