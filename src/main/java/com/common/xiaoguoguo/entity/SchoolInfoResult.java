/*
 * Holds a server answer about one user in the nested SpkUser and inherits whatever BaseEntity
 * provides; it has no logic, only public fields filled from outside.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

public class SchoolInfoResult extends BaseEntity {
    public SpkUser spkUser;

    /**
     * SpkUser is a non-static inner class, so building one with plain Java construction needs an
     * enclosing SchoolInfoResult instance. Only schoolId and facultyId are ints; times, counts and
     * flags such as registerTime, updateNum and delFlag are kept as strings.
     */
    public class SpkUser {

        public String sid;
        public String userName;
        public String userPassword;
        public String registerTime;
        public String state;
        public String realName;
        public String uphoneNumber;
        public String sname;
        public String sex;
        public String major;
        public int schoolId;
        public int facultyId;
        public String birthday;
        public String userType;
        public String loginTime;
        public String intoYear;
        public String level;
        public String location;
        public String updateNum;
        public String updateTime;
        public String delFlag;
        public String fname;
        public String picture;
        public String interest;
        public String maxim;
        public String idNumber;
        public String empiricalValue;
        public String inviteusersId;
        public String invitationCode;
        public String registerIp;
        public String loginIp;
        public String  educationLevel;

    }
}
