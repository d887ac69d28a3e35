package com.common.xiaoguoguo.model;

import android.text.TextUtils;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.Constant;

/**
 * Decides the splash screen's next step from values stored in AppDefault.
 */
public class SplashModel<T> extends BaseMode{

    private AppDefault appDefault = new AppDefault();

    public SplashModel() {

    }

    //是否有新的引导页
    public boolean hasNew() {
        // A stored version below GUIDE_VERSION means the current guide has not been shown yet.
        // Storing GUIDE_VERSION makes this return true only once; every later call returns false.
        if (appDefault.getGuidePicVersion() < Constant.GUIDE_VERSION) {
            appDefault.setGuidePicVersion(Constant.GUIDE_VERSION);
            return true;
        }
        return false;
    }

    //是否有新的广告页
    public boolean hasAD() {
        // No ad page is supported yet, so this always reports none.
        return false;
    }

    //是否有登录过
    public boolean hasLogin() {
        // A stored non-empty user id counts as logged in; no server check is made.
        return !TextUtils.isEmpty(appDefault.getUserid());
    }
}
