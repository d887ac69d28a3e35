/*
 * Handles login-side requests: login with a parameter map, the verification code, the
 * login-or-register check, the profile fetch, express page data and logout. It also saves a
 * fetched profile into the local greenDAO session. The network methods all follow one path: build
 * an Observable from Api.getApiService(), then subscribe with the caller's transformer and
 * listener. MeFragmentModel reuses personalInformation and insertPersonalInformation, running the
 * fetch first and the save inside its own listener.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.components.MyApplication;
import com.common.xiaoguoguo.dao.DaoSession;
import com.common.xiaoguoguo.entity.ExpressInfoResult;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * @包名 :com.common.xiaoguoguo.model
 * @描述: 登录页面model
 */
public class LoginModel2<T> extends BaseMode {


    /**
     * login and logout take showDialog and cancelable from the caller and pass them straight to
     * subscribe; the other methods here fix those flags or use the short overload.
     */
    public void login(Context context, Map<String, Object> params, boolean showDialog, boolean cancelable, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        Observable observable = Api.getApiService().login(params);
        subscribe(context, observable, observerResponseListener, transformer, showDialog, cancelable);
    }

    /**
     * 获取验证码
     *
     * @param context
     * @param phone                    手机号码
     * @param transformer
     * @param observerResponseListener
     */
    public void verificationCode(Context context, String phone, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        Observable observable = Api.getApiService().verificationCode(phone);
        // Both flags are false, so requesting a code shows no dialog.
        subscribe(context, observable, observerResponseListener, transformer, false, false);
    }


    /**
     * 登入注册判断
     *
     * @param context
     * @param phoneNumber              手机号码
     * @param verificationCode         验证码
     * @param transformer
     * @param observerResponseListener
     */
    public void loginRegistrationJudgment(Context context, String phoneNumber, String verificationCode, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        Observable observable = Api.getApiService().loginRegistrationJudgment(phoneNumber, verificationCode);
        // Uses the short subscribe overload, which leaves dialog behaviour to BaseMode.
        subscribe(context, observable, observerResponseListener, transformer);
    }

    /**
     * 获取个人信息
     *
     * @param context
     * @param userId                   用户Id
     * @param transformer
     * @param observerResponseListener
     */
    public void personalInformation(Context context, String userId, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        Observable observable = Api.getApiService().personalInformation(userId);
        // Runs without a dialog. MeFragmentModel calls this right after it hands its cached row to
        // its own listener.
        subscribe(context, observable, observerResponseListener, transformer, false, false);

    }

    /**
     * 插入个人信息到数据库
     *
     * @param context
     * @param userInfo
     */
    public void insertPersonalInformation(Context context, UserInfo userInfo) {
        // A null userInfo leads to no write and no log.
        if (userInfo != null) {
            DaoSession daoSession = MyApplication.getInstance().getDefaultSession();
            // insertOrReplace replaces an existing row that has the same key, so repeated saves
            // keep one row per user. The returned row id goes into the log.
            long rawId = daoSession.insertOrReplace(userInfo);
            KLog.i("插入" + rawId + "条数据：" + userInfo.toString());
        }
    }

    /**
     * 进入快递服务页面获取相应的数据
     *
     * @param context
     * @param userId                   用户ID
     * @param transformer
     * @param observerResponseListener
     */
    public void toExpressPage(Context context, String userId, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<ExpressInfoResult>> observerResponseListener) {
        Observable observable = Api.getApiService().toExpressPage(userId);
        subscribe(context, observable, observerResponseListener, transformer, false, false);
    }

    public void logout(Context context, Map<String, Object> params, boolean showDialog, boolean cancelable, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // The params go through unchanged. The stored profile is not removed here.
        Observable observable = Api.getApiService().logout(params);
        subscribe(context, observable, observerResponseListener, transformer, showDialog, cancelable);
    }
}
