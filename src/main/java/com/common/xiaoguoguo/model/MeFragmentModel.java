/*
 * Serves the "me" screen: profile loading that combines the local greenDAO cache with a fresh
 * network fetch, plus feedback, referral-share and consultation requests. queryPersonalInformation
 * reads the stored user id from appDefault and emits any cached UserInfo at once. It then asks
 * LoginModel2 for the profile; on success it copies the profile into a UserInfo, stores it and
 * emits it again. A listener can therefore get onNext twice, first the cached row and then the
 * fresh one, or just once with null when no user id is stored. The other methods are single
 * requests passed to BaseMode.subscribe.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;
import android.text.TextUtils;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.MyApplication;
import com.common.xiaoguoguo.dao.UserInfoDao;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.entity.UserInfoResult;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.EntityUtils;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.List;

/**
 * @包名 :com.common.xiaoguoguo.model
 * @描述: MeFragment页面Model
 */
public class MeFragmentModel<T> extends BaseMode {
    AppDefault appDefault = new AppDefault();
    /**
     * This instance is raw-typed and used only for the profile fetch and save, so its type
     * parameter plays no part.
     */
    LoginModel2 loginModel2 = new LoginModel2<>();


    /**
     * 获取数据库缓存数据和请求网络获取个人信息
     *
     * @param context
     * @param transformer
     * @param observerResponseListener
     */
    public void queryPersonalInformation(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // With an empty or null user id, neither the cache nor the network is touched, and the
        // listener gets onNext(null) instead.
        if (!TextUtils.isEmpty(appDefault.getUserid())) {
            UserInfoDao userInfoDao = MyApplication.getInstance().getDefaultSession().getUserInfoDao();
            // loadAll reads every stored UserInfo row, but only the first is emitted. An empty
            // table emits nothing before the network answer arrives.
            List<UserInfo> list = userInfoDao.loadAll();
            if (!list.isEmpty()) {
                observerResponseListener.onNext(list.get(0));
            }
            // The request starts after the cached emit, so the caller sees the stored profile
            // first and the fetched one second. This inner listener turns the BaseResponse into
            // either a plain UserInfo or an error.
            loginModel2.personalInformation(context, appDefault.getUserid(), transformer, new ObserverResponseListener<BaseResponse<UserInfoResult>>() {
                @Override
                public void onNext(BaseResponse<UserInfoResult> response) {
                    // Only code 0 updates the cache and the listener; any other code reaches the
                    // listener's onError with the server's message.
                    if (response.getCode() == 0) {
                        KLog.d("请求个人信息成功, 开始执行插入....");
                        // copyData builds a UserInfo from the response's spkUser. The object that
                        // is saved and the object that is emitted are the same instance.
                        UserInfo userInfo = EntityUtils.copyData(response.getData().spkUser, UserInfo.class);
                        loginModel2.insertPersonalInformation(context, userInfo);
                        observerResponseListener.onNext(userInfo);
                    } else {
                        // The throwable carries no cause, only the server's code and message, so
                        // the caller can show the server's text.
                        observerResponseListener.onError(new ExceptionHandle.ResponeThrowable(null, response.getCode(), response.getMsg()));
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    // Errors are logged and forwarded to the listener.
                    KLog.e("插入个人信息到数据库失败:" + ExceptionHandle.handleException(e).message);
                    observerResponseListener.onError(e);
                }
            });
        } else {
            observerResponseListener.onNext(null);
        }
    }


    /**
     * 意见反馈
     *
     * @param context
     * @param userId                   用户ID
     * @param feedbackInfo             反馈信息
     * @param transformer
     * @param observerResponseListener
     */
    public void userFeedback(Context context, String userId, String feedbackInfo, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // The feedback text is sent as one string with the user id; its length and emptiness are
        // not checked here.
        Observable observable = Api.getApiService().userFeedback(userId, feedbackInfo);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }


    /**
     * 推荐有奖
     *
     * @param context
     * @param userId                   当前用户ID
     * @param transformer
     * @param observerResponseListener
     */
    public void recommendShare(Context context, String userId, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // The second argument is always "2"; only userId comes from the caller.
        Observable observable = Api.getApiService().recommendShare(userId, "2");
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 订单咨询
     * @param context
     * @param transformer
     * @param observerResponseListener
     */
    public void consultationService(Context context,ObservableTransformer<T,T> transformer,ObserverResponseListener<BaseResponse<Object>> observerResponseListener){
        Observable observable = Api.getApiService().consultationService();
        // Takes no arguments, and the body is typed as Object.
        subscribe(context,observable,observerResponseListener,transformer,true,false);
    }

}
