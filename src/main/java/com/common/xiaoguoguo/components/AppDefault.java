/*
 * Reads and writes the app's persisted settings through one BufferedSharedPreferences store named
 * app_config. It covers user id, type and school, the push client id, the guide image version, the
 * ad and welfare flags, the version-update text, map settings, and the WeChat avatar and nickname.
 * Each getter passes a fixed key and a fallback default, and each setter writes under that same
 * key. A getter and its setter must therefore keep using one constant, and renaming a key makes
 * any value saved under the old key unreachable.
 */
package com.common.xiaoguoguo.components;

/**
 * app配置信息等一些信息保存类
 */
public class AppDefault {
    /**
     * Obtained once in the constructor and used by every accessor; the class keeps no other state,
     * so every value lives only in the store.
     */
    private final BufferedSharedPreferences sp;

    /**
     * 唯一用户识别码
     */
    private static final String USER_ID = "10002";
    /**
     * 用户类型
     */
    private static final String USER_TYPE = "10003";

    /**
     * 用户学校id
     */
    private static final String USER_SCHOOL_ID = "10004";

    /**
     * 用户学校名称
     */
    private static final String USER_SCHOOL_NAME = "10005";

    /**
     * 个推clientId，用于绑定到账号，方便推送
     */
    private static final String PUSH_CLIENT_ID = "10101";

    /**
     * 是否是显示广告的状态
     */
    private static final String IS_SHOW_AD = "10102";

    /**
     * 是否是显示福利的状态
     */
    private static final String IS_SHOW_WELFARE = "10108";

    /**
     * 保存版本更新信息
     */
    private static final String APP_VERSION = "10103";

    /**
     * 是否不是版本更新（不是不提示版本更新）
     */
    private static final String APP_VERSION_PRIMARY = "10107";

    /**
     * 地图显示设置项
     */
    private static final String MAP_UISETTINGS = "10104";

    /**
     * 微信用户头像
     */
    private static final String WX_USER_HEAD_URL = "10105";

    /**
     * 微信nickName
     */
    private static final String WX_USER_NICK_NAME = "10106";

    /**
     * 引导图版本号
     */
    private static final String GUIDE_PIC_VERSION = "10001";

    public AppDefault() {
        // Every instance asks for the store by the same name, so separate AppDefault objects read
        // and write the same keys.
        sp = BufferedSharedPreferences.getInstance(MyApplication.getInstance(), "app_config");
    }

    // ============================================//

    /**
     * 获取用户id
     */
    public String getUserid() {
        // Defaults to null, so a null result tells the caller that no user id has been stored.
        return sp.getString(USER_ID, null);
    }

    /**
     * 保存用户id
     */
    public void setUserid(String userid) {
        sp.saveString(USER_ID, userid);
    }

    /**
     * 保存用户类型
     */
    public void setUserType(String useType) {
        sp.saveString(USER_TYPE, useType);
    }

    /**
     * 获取用户类型
     */
    public String getUserType() {
        return sp.getString(USER_TYPE, null);
    }

    /**
     * 保存用户学校id
     */
    public void setUserSchoolId(String schoolId) {
        sp.saveString(USER_SCHOOL_ID, schoolId);
    }

    /**
     * 获取用户学校id
     */
    public String getUserSchoolId() {
        // Unlike the id and type getters, the school getters fall back to an empty string rather
        // than null, so a null check alone will not detect a missing school.
        return sp.getString(USER_SCHOOL_ID, "");
    }

    /**
     * 保存用户学校名称
     */
    public void setUserSchoolName(String schoolName) {
        sp.saveString(USER_SCHOOL_NAME, schoolName);
    }

    /**
     * 获取用户学校名称
     */
    public String getUserSchoolName() {
        return sp.getString(USER_SCHOOL_NAME, "");
    }

    /**
     * 保存个推clientId
     */
    public void setPushClientId(String pushClientId) {
        sp.saveString(PUSH_CLIENT_ID, pushClientId);
    }

    /**
     * 获取个推clientId
     */
    public String getPushClientId() {
        // Null when no push client id has been saved.
        return sp.getString(PUSH_CLIENT_ID, null);
    }

    // ================================================//
    // 引导页，广告显示是否只显示一次
    // ================================================//

    /**
     * 获取引导图版本
     */
    public int getGuidePicVersion() {
        // Falls back to 0 when no guide version has been stored.
        return sp.getInt(GUIDE_PIC_VERSION, 0);
    }

    /**
     * 保存引导图版本号
     */
    public void setGuidePicVersion(int version) {
        sp.saveInt(GUIDE_PIC_VERSION, version);
    }

    /**
     * 获取显示广告状态
     */
    public boolean isShowAD() {
        // Both the ad and welfare flags fall back to false, so they read as off until a setter
        // stores true.
        return sp.getBoolean(IS_SHOW_AD, false);
    }

    /**
     * 保存显示广告状态
     */
    public void setIsShowAd(boolean isShowAd) {
        sp.saveBoolean(IS_SHOW_AD, isShowAd);
    }

    /**
     * 获取显示福利状态
     */
    public boolean isShowWelfare() {
        return sp.getBoolean(IS_SHOW_WELFARE, false);
    }

    /**
     * 保存显示福利状态
     */
    public void setIsShowWelfare(boolean isShowWelfare) {
        sp.saveBoolean(IS_SHOW_WELFARE, isShowWelfare);
    }
    // ================================================//

    /**
     * 保存版本更新报文
     */
    public void setNewAppVersion(String version) {
        // Stores the whole update text as one string; getNewAppVersion returns null until this has
        // been called.
        sp.saveString(APP_VERSION, version);
    }

    /**
     * 获取版本更新报文
     */
    public String getNewAppVersion() {
        return sp.getString(APP_VERSION, null);
    }

    /**
     * 保存是否不是版本更新（不是不提示版本更新）
     */
    public void setNewAppVersionPrimary(boolean primary) {
        sp.saveBoolean(APP_VERSION_PRIMARY, primary);
    }

    /**
     * 获取是否不是版本更新（不是不提示版本更新）
     */
    public boolean getNewAppVersionPrimary() {
        // False until setNewAppVersionPrimary stores true.
        return sp.getBoolean(APP_VERSION_PRIMARY, false);
    }

    /**
     * 获取任意key 数值 最好不要使用在上面定义的key
     */
    public String get(String key) {
        // Shares the key space with the fixed keys above, so a caller key equal to one of those
        // numeric strings reads that setting; returns null when absent.
        return sp.getString(key, null);
    }

    /**
     * 保存任意key 数值 最好不要使用在上面定义的key
     */
    public void set(String key, String value) {
        // Writes into the same store as the named settings, so a key matching one of the constants
        // overwrites that setting.
        sp.saveString(key, value);
    }

    /**
     * 获取任意key 数值 最好不要使用在上面定义的key
     */
    public boolean getBoolean(String key) {
        // Returns false when the key has no stored value.
        return sp.getBoolean(key, false);
    }

    /**
     * 保存地图显示设置项
     */
    public void setMapUISettings(int settings) {
        sp.saveInt(MAP_UISETTINGS, settings);
    }

    /**
     * 获取地图显示设置项
     */
    public int getMapUISettings() {
        // Kept as a single int; 0 is returned before any settings have been saved.
        return sp.getInt(MAP_UISETTINGS, 0);
    }

    /**
     * 获取微信登录头像
     */
    public String getWXUserHeadUrl() {
        // Null until setWXUserHeadUrl has stored a value.
        return sp.getString(WX_USER_HEAD_URL, null);
    }

    /**
     * 设置微信登录头像
     */
    public void setWXUserHeadUrl(String url) {
        sp.saveString(WX_USER_HEAD_URL, url);
    }

    /**
     * 设置微信登录名
     */
    public void setWXNickName(String s) {
        sp.saveString(WX_USER_NICK_NAME, s);
    }

    /**
     * 获取微信登录名
     */
    public String getWXNickName() {
        // Null until setWXNickName has stored a value.
        return sp.getString(WX_USER_NICK_NAME, null);
    }
}
