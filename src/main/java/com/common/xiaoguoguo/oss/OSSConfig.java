package com.common.xiaoguoguo.oss;

/**
 * 描述：OSS 配置、返回参数
 */
public class OSSConfig {
    /**
     * Bucket name and endpoint are fixed; the key, secret, token and expiration below are plain
     * static fields, so they are empty until something assigns them.
     */
    public static final String OSS_BUCKET = "sample-bucket";  //仓库名称
    public static String OSS_PIC_BASE_RUL = "https://sample-bucket.oss.example/"; //oss 访问域名
    public static final String OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";  //endpoint 访问地址

    /**
     * 服务器提供oss 数据（密钥和token）
     */
    public static String OSS_Access_key_id ;     // oss 访问密钥
    /**
     * Key secret, Expiration and SecurityToken are mutable statics; each new credential fetch
     * overwrites them for every reader in the process.
     */
    public static String OSS_Access_key_secret;  // oss 密钥
    public static String OSS_Expiration;         // oss 过期时间
    public static String OSS_SecurityToken;      // oss token
    public static String OSS_RequestId;          // oss RequestId



}
