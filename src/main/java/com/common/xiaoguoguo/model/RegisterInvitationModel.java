/*
 * Sends a registration request. userRegister turns each entry of the caller's map into a query
 * parameter of the userRegister endpoint and subscribes through the inherited four-argument
 * subscribe with the given listener and transformer.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.ObservableTransformer;

import java.util.Map;

public class RegisterInvitationModel<T> extends BaseMode {

    public void userRegister(Context context, Map<String, Object> params, ObservableTransformer<T, T> transformer, ObserverResponseListener listener) {
        ApiService apiService = Api.getApiService();
        subscribe(context,apiService.userRegister(params), listener, transformer);
    }
}
