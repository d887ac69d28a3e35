/*
 * Holds a list of addresses whose fields mirror the keys in the sample above.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

import java.util.List;

public class AddressListInfoResult extends BaseEntity {

    /**
     * spkReceivingList : [{"creationTime":"","delFlag":0,"defaultType":0,"phoneNumber":"","consigneeName":"",
     * "sid":0,"state":0,"sname":"","receivingAddress":"","userId":0,"updateTime":"","schoolId":0}]
     */

    public List<Address> spkReceivingList;

    /**
     * Non-static inner class extending BaseEntity, so each address also carries _id. The sample
     * shows delFlag, defaultType, sid, state, userId and schoolId as numbers, but all are held as
     * Strings.
     */
    public class Address extends BaseEntity{

        public String creationTime;
        public String defaultType;
        public String delFlag;
        public String phoneNumber;
        public String receivingAddress;
        public String schoolId;
        public String sid;
        public String sname;
        public String state;
        public String updateTime;
        public String userId;
        public String consigneeName;

    }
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
}
