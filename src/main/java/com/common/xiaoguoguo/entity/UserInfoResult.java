package com.common.xiaoguoguo.entity;

import com.common.xiaoguoguo.base.BaseEntity;

/**
 * Payload of api/personalInformation: the user object under "spkUser".
 */
public class UserInfoResult extends BaseEntity {
    /**
     * Filled from the "spkUser" key of the response, because the field name matches that key.
     */
    public UserInfo spkUser;
}
