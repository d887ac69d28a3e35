/*
 * Holds one user's profile as plain fields, each with a getter and setter. UserInfoDao reads and
 * writes the fields in declaration order, and the class is Serializable so the whole object can be
 * written with Java serialization. Every field except the two int ids may be null; sid is the key
 * and must be set before an insert.
 */
package com.common.xiaoguoguo.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * The logged-in user, cached in the local database (table USER_INFO, keyed by the server id sid).
 * Field names mirror the server's user object, which EntityUtils.copyData copies by name.
 */
@Entity
public class UserInfo implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after compatible changes such as added fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The greenDAO key is a string the caller must set: the table declares it NOT NULL, and
     * UserInfoDao never fills it from the row id.
     */
    @Id
    private String sid;
    private String userName;
    private String userPassword;
    /**
     * Times such as registerTime are kept as plain strings; neither this class nor the DAO parses
     * them.
     */
    private String registerTime;
    private String state;
    private String realName;
    private String uphoneNumber;
    private String sname;
    private String sex;
    private String major;
    /**
     * A primitive int, so it defaults to 0 and is stored in a NOT NULL column, while the other
     * fields are nullable strings.
     */
    private int schoolId;
    private int facultyId;
    private String birthday;
    private String userType;
    private String loginTime;
    private String intoYear;
    private String level;
    private String location;
    /**
     * Held as a String and stored as TEXT like every non-id field; no numeric conversion happens
     * in this class.
     */
    private String updateNum;
    private String updateTime;
    private String delFlag;
    private String fname;
    private String picture;
    private String interest;
    private String maxim;
    private String idNumber;
    private String empiricalValue;
    private String inviteusersId;
    private String invitationCode;
    private String registerIp;
    private String loginIp;
    /**
     * This last field maps to column 31 in UserInfoDao; a new field must also go into that DAO's
     * Properties, createTable, bindValues and readEntity lists.
     */
    private String educationLevel;

    /**
     * No-argument constructor used by UserInfoDao.readEntity, which creates an empty object and
     * then sets each field.
     */
    public UserInfo() {
    }

    /**
     * Key accessor used by UserInfoDao.getKey and hasKey; a null sid means the object has no key.
     */
    public String getSid() {
        return sid;
    }

    /**
     * Changing sid on a loaded object points it at a different key for later DAO calls.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUphoneNumber() {
        return uphoneNumber;
    }

    public void setUphoneNumber(String uphoneNumber) {
        this.uphoneNumber = uphoneNumber;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    /**
     * Returns 0 when never set, the same value the DAO stores for an unset id.
     */
    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Same as getSchoolId: never null, 0 by default.
     */
    public int getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(int facultyId) {
        this.facultyId = facultyId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getIntoYear() {
        return intoYear;
    }

    public void setIntoYear(String intoYear) {
        this.intoYear = intoYear;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(String updateNum) {
        this.updateNum = updateNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getEmpiricalValue() {
        return empiricalValue;
    }

    public void setEmpiricalValue(String empiricalValue) {
        this.empiricalValue = empiricalValue;
    }

    public String getInviteusersId() {
        return inviteusersId;
    }

    public void setInviteusersId(String inviteusersId) {
        this.inviteusersId = inviteusersId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getRegisterIp() {
        return registerIp;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    /**
     * Like every setter here, it stores the value as given, with no check or trimming.
     */
    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }
}
