/*
 * Handles order requests: a paged list by user and type, one order's details, and cancellation.
 * Each method builds an Observable from Api.getApiService() and passes it to BaseMode.subscribe
 * with the caller's transformer and listener. Responses arrive as a BaseResponse of
 * OrderListInfoResult, OrderInfoResult or Object.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.entity.OrderInfoResult;
import com.common.xiaoguoguo.entity.OrderListInfoResult;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * @包名 :com.common.xiaoguoguo.model
 * @描述: 订单列表请求
 */
public class OrderModel<T> extends BaseMode {


    /**
     * 查询订单
     *
     * @param context
     * @param userId                   用户ID
     * @param type                     订单类型
     * @param transformer
     * @param observerResponseListener
     */
    public void queryUserOrder(Context context, String userId, String type, String firstSize, String lastSize, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<OrderListInfoResult>> observerResponseListener) {
        // firstSize and lastSize are passed on unchanged as strings, so the caller computes the
        // paging bounds. The list loads with both flags false, so no dialog is shown.
        Observable observable = Api.getApiService().queryUserOrder(userId, type, firstSize, lastSize);
        subscribe(context, observable, observerResponseListener, transformer, false, false);


    }

    /**
     * 查询订单条目详情
     *
     * @param context
     * @param orderId                  订单ID
     * @param state                    订单状态
     * @param transformer
     * @param observerResponseListener
     */
    public void queryUserOrderDetails(Context context, String orderId, String state, ObservableTransformer transformer, ObserverResponseListener<BaseResponse<OrderInfoResult>> observerResponseListener) {
        // Sends both the order id and a state. Unlike the other two methods, this one takes a
        // raw-typed transformer.
        Observable observable = Api.getApiService().queryUserOrderDetails(orderId, state);
        subscribe(context, observable, observerResponseListener, transformer, true, false);

    }

    /**
     * 取消订单
     *
     * @param context
     * @param orderId                  订单ID
     * @param type
     * @param transformer
     * @param observerResponseListener
     */
    public void cancelOrder(Context context, String orderId, String type, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<Object>> observerResponseListener) {
        // The type string is sent as given, and the result body is read as Object, so the caller
        // checks only the response's code and message.
        Observable observable = Api.getApiService().cancelOrder(orderId, type);
        subscribe(context, observable, observerResponseListener, transformer, true, false);

    }


}
