package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.entity.AgencyOrderListInfoResult;
import com.common.xiaoguoguo.entity.DaiQuOrderListInfoResult;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * @包名 :com.common.xiaoguoguo.model
 * @描述: 代理订单服务
 */
public class AgencyOrderModel<T> extends BaseMode {
    /**
     * 待取件-中转订单列表
     *
     * @param context
     * @param deliveryUserId
     * @param depositId
     * @param firstSize
     * @param lastSize
     * @param transformer
     * @param observerResponseListener
     */
    public void agentWaitForTakeList(Context context, String deliveryUserId, String depositId, String firstSize, String lastSize, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<DaiQuOrderListInfoResult>> observerResponseListener) {
        // firstSize and lastSize are passed to the server as Strings for paging; no range checking
        // happens here.
        Observable observable = Api.getApiService().agentWaitForTakeList(deliveryUserId, depositId, firstSize, lastSize);
        // The pending pickup list loads without a dialog, while the other agent lists below show
        // one.
        subscribe(context, observable, observerResponseListener, transformer, false, false);
    }

    /**
     * 代理申请取件
     *
     * @param context
     * @param orderExpressId
     * @param transformer
     * @param observerResponseListener
     */
    public void agentForTake(Context context, String orderExpressId, ObservableTransformer transformer, ObserverResponseListener<BaseResponse<Object>> observerResponseListener) {
        // The transformer is a raw ObservableTransformer, so its generic types are not checked
        // against T here.
        Observable observable = Api.getApiService().agentForTake(orderExpressId);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 待配送列表
     *
     * @param context
     * @param deliveryUserId
     * @param firstSize
     * @param lastSize
     * @param transformer
     * @param observerResponseListener
     */
    public void agentWaitForGiveList(Context context, String deliveryUserId, String firstSize, String lastSize, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<AgencyOrderListInfoResult>> observerResponseListener) {
        Observable observable = Api.getApiService().agentWaitForGiveList(deliveryUserId, firstSize, lastSize);
        subscribe(context, observable, observerResponseListener, transformer, true, false);

    }

    /**
     * 待配送  -申请配送
     *
     * @param context
     * @param orderId
     * @param transformer
     * @param observerResponseListener
     */
    public void agentForGive(Context context, String orderId, ObservableTransformer transformer, ObserverResponseListener<BaseResponse<Object>> observerResponseListener) {
        // The answer carries no order; only its code and msg are read.
        Observable observable = Api.getApiService().agentForGive(orderId);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 待完结列表
     *
     * @param context
     * @param deliveryUserId
     * @param depositId
     * @param firstSize
     * @param lastSize
     * @param transformer
     * @param observerResponseListener
     */
    public void agentWaitForCompleteList(Context context, String deliveryUserId, String depositId, String firstSize, String lastSize, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<AgencyOrderListInfoResult>> observerResponseListener) {
        // Unlike the waiting-to-deliver list, this call also filters by depositId.
        Observable observable = Api.getApiService().agentWaitForCompleteList(deliveryUserId, depositId, firstSize, lastSize);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }
}
