/*
 * User data delivered by login, with result, type, id and school id.
 */
package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

/**
 * 用户信息
 *
 */
public class LoginResult extends BaseEntity {

	public String result;
	/** 登录类型 */
	public String userType;
	public String userId;
	/** 学校Id */
	public String schoolId;

	/**
	 * Prints _id but leaves out schoolId.
	 */
	@Override
	public String toString() {
		return "LoginResult{" +
				"result='" + result + '\'' +
				", userType='" + userType + '\'' +
				", userId='" + userId + '\'' +
				", id=" + _id +
				'}';
	}
}
