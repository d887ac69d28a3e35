/*
 * Holds a list of price entries whose fields match the keys in the sample above.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

import java.util.List;

public class ExpressListInfoResult extends BaseEntity {

    /**
     * spkSetpriceList : [{"creationTime":"","delFlag":0,"goodsType":0,"price":0,"sid":0,"state":0,"schoolId":0}]
     */

    public List<Express> spkSetpriceList;

    public class Express extends BaseEntity{

        /**
         * creationTime :
         * delFlag : 0
         * goodsType : 0
         * price : 0
         * sid : 0
         * state : 0
         * schoolId : 0
         */

        public String creationTime;
        public String delFlag;
        public String goodsType;
        /**
         * The only numeric field, a double, so it can be used in arithmetic directly; goodsType
         * and the ids stay Strings.
         */
        public double price;
        public String sid;
        public String state;
        public String schoolId;
    }
}
