/*
 * Holds a list of PostStation entries whose fields match the keys in the sample above, including
 * its spelling creattionTime.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

import java.util.List;

public class PostListInfoResult extends BaseEntity {

    /**
     * spkDepositList : [{"creattionTime":"","contactPerson":0,"delFlag":"","depositAddress":"","depositName":"","phoneNumber":"","sid":0,"state":"","schoolId":""}]
     */

    public List<PostStation> spkDepositList;

    public class PostStation {
        /**
         * creattionTime :
         * contactPerson : 0
         * delFlag :
         * depositAddress :
         * depositName :
         * phoneNumber :
         * sid : 0
         * state :
         * schoolId :
         */

        public String creattionTime;
        /**
         * A double, so a value of 5 prints as 5.0 when concatenated; sid is an int and the other
         * fields are Strings.
         */
        public double contactPerson;
        public String delFlag;
        public String depositAddress;
        public String depositName;
        public String phoneNumber;
        public int sid;
        public String state;
        public String schoolId;
    }
}
