/*
 * Wraps the address, login and profile requests used by the receiving-address screens. Each
 * network method asks Api.getApiService() for an Observable and passes it, with the caller's
 * transformer and listener, to BaseMode.subscribe, so results and errors reach the caller only
 * through that listener. The address calls pass true and then false as the last two flags, the
 * same slots logout fills from its showDialog and cancelable parameters. personalInformation
 * passes false twice, and loginRegistrationJudgment uses the shorter subscribe overload.
 * insertPersonalInformation is the one local step: it writes a UserInfo into the app's greenDAO
 * session.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.components.MyApplication;
import com.common.xiaoguoguo.dao.DaoSession;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * @包名 :com.common.xiaoguoguo.model
 * @描述: 收货地址 页面同地址交互
 */
public class AddressMainModel<T> extends BaseMode {
    /**
     * 进入收货信息页面
     *
     * @param context
     * @param userId                   用户ID
     * @param transformer
     * @param observerResponseListener
     */
    public void userConsigneeInformation(Context context, String userId, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // The Observable is raw, so nothing here checks the listener's response type. The caller
        // must pass a listener that matches what this request returns.
        Observable observable = Api.getApiService().userConsigneeInformation(userId);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 进入添加收货信息页面
     *
     * @param context
     * @param userId
     * @param transformer
     * @param observerResponseListener
     */
    public void toAddReceivingMessagePage(Context context, String userId, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // Same flow as userConsigneeInformation; the user id is the only argument sent.
        Observable observable = Api.getApiService().toAddReceivingMessagePage(userId);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 添加收货信息
     *
     * @param context
     * @param receivingMessageInfo     收货信息参数
     * @param transformer
     * @param observerResponseListener
     */
    public void addReceivingMessage(Context context, Map<String, Object> receivingMessageInfo, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // The map goes to the service unchanged. No key is checked or added here, so missing or
        // extra entries reach the request exactly as given.
        Observable observable = Api.getApiService().addReceivingMessage(receivingMessageInfo);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 设置默认收货地址
     *
     * @param context
     * @param receivingId              收货地址id
     * @param transformer
     * @param observerResponseListener
     */
    public void setDefaultReceivingMessage(Context context, String receivingId, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // Only the address id is sent; no user id goes with it.
        Observable observable = Api.getApiService().setDefaultReceivingMessage(receivingId);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 删除收货地址
     *
     * @param context
     * @param receivingId              收货地址id
     * @param transformer
     * @param observerResponseListener
     */
    public void removeUserReceivingMessage(Context context, String receivingId, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // As with setDefaultReceivingMessage, only the address id is sent, and the local database
        // is not touched.
        Observable observable = Api.getApiService().removeUserReceivingMessage(receivingId);
        subscribe(context, observable, observerResponseListener, transformer, true, false);

    }


    /**
     * 修改收货信息
     *
     * @param context
     * @param receivingMessageInfo     收货信息参数
     * @param transformer
     * @param observerResponseListener
     */
    public void updateReceivingMessage(Context context, Map<String, Object> receivingMessageInfo, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // As in addReceivingMessage, the entries pass through untouched; the caller must put every
        // field the update needs into the map.
        Observable observable = Api.getApiService().updateReceivingMessage(receivingMessageInfo);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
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
        // The four-argument subscribe leaves the dialog and cancel behaviour to BaseMode's
        // defaults instead of fixing the two flags here.
        Observable observable = Api.getApiService().loginRegistrationJudgment(phoneNumber, verificationCode);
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
        // Both flags are false, unlike the address calls, so this fetch runs without the dialog
        // those calls ask for.
        Observable observable = Api.getApiService().personalInformation(userId);
        subscribe(context, observable, observerResponseListener, transformer, false, false);
    }

    /**
     * 插入个人信息到数据库
     *
     * @param context
     * @param userInfo
     */
    public void insertPersonalInformation(Context context, UserInfo userInfo) {
        // A null userInfo is skipped: nothing is written and nothing is logged.
        if (userInfo != null) {
            DaoSession daoSession = MyApplication.getInstance().getDefaultSession();
            // insertOrReplace keys on the entity's primary key, so saving the same user again
            // overwrites that row instead of adding a new one. The long it returns is the row id,
            // which goes into the log line.
            long rawId = daoSession.insertOrReplace(userInfo);
            KLog.i("插入" + rawId + "条数据：" + userInfo.toString());
        }
    }

    /**
     * 用户注销
     *
     * @param context
     * @param params
     * @param showDialog
     * @param cancelable
     * @param transformer
     * @param observerResponseListener
     */
    public void logout(Context context, Map<String, Object> params, boolean showDialog, boolean cancelable, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        Observable observable = Api.getApiService().logout(params);
        // This is the only method in this class that lets the caller decide whether a dialog shows
        // and whether it can be cancelled.
        subscribe(context, observable, observerResponseListener, transformer, showDialog, cancelable);
    }

}
