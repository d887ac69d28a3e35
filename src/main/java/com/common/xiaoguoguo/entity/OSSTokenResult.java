package com.common.xiaoguoguo.entity;

/**
 * Field names match the JSON keys exactly including their case, so renaming them breaks parsing.
 */
public class OSSTokenResult {

    /**
     * AccessKeySecret : YOUR_ACCESS_KEY_SECRET
     * SecurityToken : YOUR_SECURITY_TOKEN
     * AccessKeyId : YOUR_ACCESS_KEY_ID
     */

    public String AccessKeySecret;
    public String SecurityToken;
    public String AccessKeyId;
}
