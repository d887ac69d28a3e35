package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.entity.PayRequestResult;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * @包名 :com.common.xiaoguoguo.model
 * @描述: 支付页面
 */
public class PayModel<T> extends BaseMode {

    /**
     * 支付宝支付生成订单信息
     * @param context
     * @param userId 用户ID
     * @param tradeMoney 金钱
     * @param orderNumber 订单号
     * @param transformer
     * @param observerResponseListener
     */
    public void createOrder(Context context, String userId, String tradeMoney, String orderNumber, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<PayRequestResult>> observerResponseListener) {
        // Amounts are sent as Strings, so the caller controls the formatting of decimals.
        Observable observable = Api.getApiService().createOrder(userId, tradeMoney, orderNumber);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 微信支付生成订单信息
     *
     * @param context
     * @param tradeMoney     金钱
     * @param orderNumber    订单号
     * @param transformer
     * @param observerResponseListener
     */
    public void weixinPrePay(Context context, String tradeMoney, String orderNumber, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<Object>> observerResponseListener) {
        // Unlike createOrder, this request carries no user id, only the amount and the order
        // number.
        Observable observable = Api.getApiService().weixinPrePay(tradeMoney, orderNumber);
        subscribe(context, observable, observerResponseListener, transformer,true,false);
    }

}
