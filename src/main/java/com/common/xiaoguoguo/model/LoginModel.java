/*
 * Thin request layer for login and logout: each method takes the form parameters as a map and
 * builds the matching call from the Retrofit service that Api holds. It then hands that call, the
 * listener, the transformer and the dialog flags to the inherited subscribe, which runs the
 * request and reports back.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * @描述: 登录/注销 model (used by LoginPresenter)
 */
public class LoginModel<T> extends BaseMode {

    public void login(Context context, Map<String, Object> params, boolean showDialog, boolean cancelable, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        subscribe(context, Api.getApiService().login(params), observerResponseListener, transformer, showDialog, cancelable);
    }

    public void logout(Context context, Map<String, Object> params, boolean showDialog, boolean cancelable, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        subscribe(context, Api.getApiService().logout(params), observerResponseListener, transformer, showDialog, cancelable);
    }
}
