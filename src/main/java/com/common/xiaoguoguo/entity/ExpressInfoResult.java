/*
 * Bundles a count, a discount value and one receiving, one receive-time and one school record,
 * each a nested type matching the keys in the sample above. Unlike most result classes here, it
 * does not extend BaseEntity.
 */
package com.common.xiaoguoguo.entity;

public class ExpressInfoResult {

    /**
     * addExpressNum : 0
     * spkReceiving : {"creationTime":"","delFlag":0,"defaultType":0,"phoneNumber":"","consigneeName":"","sid":0,"state":0,"sname":"","receivingAddress":"","userId":0,"updateTime":"","schoolId":0}
     * spkReceivetime : {"creationTime":"","delFlag":0,"updateTime":"","timeSet":"","sid":0,"state":0,"sname":"","userName":"","userId":0,"schoolId":0}
     * spkSchool : {"creationTime":"","delFlag":0,"name":"","sid":0,"address":"","state":0,"schoolCode":"","updateTime":""}
     * discountNum : 0
     */

    public int addExpressNum;

    /**
     * A single object rather than a list; it has the same keys as the address entries of
     * AddressListInfoResult but is a separate type.
     */
    public ExpressInfoResult.Receiving spkReceiving;

    public ExpressInfoResult.Receivetime spkReceivetime;

    public ExpressInfoResult.School spkSchool;
    /**
     * Numeric in the sample but held as a String, while addExpressNum is an int.
     */
    public String discountNum;

    /**
     * Every field is a String.
     */
    public class Receiving {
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
        public String sid;
        public String state;
        public String sname;
        public String receivingAddress;
        public String userId;
        public String updateTime;
        public String schoolId;

    }

    /**
     * Carries timeSet as text; sid, userId and schoolId are Strings here, although the sample
     * shows them as numbers.
     */
    public class Receivetime {
        /**
         * creationTime :
         * delFlag : 0
         * updateTime :
         * timeSet :
         * sid : 0
         * state : 0
         * sname :
         * userName :
         * userId : 0
         * schoolId : 0
         */

        public String creationTime;
        public String delFlag;
        public String updateTime;
        public String timeSet;
        public String sid;
        public String state;
        public String sname;
        public String userName;
        public String userId;
        public String schoolId;
    }

    /**
     * Mixes types: delFlag is an int, while sid and state, also numeric in the sample, are
     * Strings.
     */
    public class School {
        /**
         * creationTime :
         * delFlag : 0
         * name :
         * sid : 0
         * address :
         * state : 0
         * schoolCode :
         * updateTime :
         */

        public String creationTime;
        public int delFlag;
        public String name;
        public String sid;
        public String address;
        public String state;
        public String schoolCode;
        public String updateTime;
    }
}
