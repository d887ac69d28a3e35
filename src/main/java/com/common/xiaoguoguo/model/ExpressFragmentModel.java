/*
 * Gathers the express-service requests: stations for a school, pickup times, the user's addresses,
 * page data, the agent agreement, express-list data, order submission, and amount and price
 * calculation. Each method builds an Observable from Api.getApiService() and hands it, with the
 * caller's transformer and listener, to BaseMode.subscribe; nothing is cached or converted here.
 * Some listeners are typed with the BaseResponse they expect, while others stay raw.
 * dePositMessage has two forms, and the shorter one fixes the dialog flag to true.
 */
package com.common.xiaoguoguo.model;

import android.content.Context;

import com.common.xiaoguoguo.base.BaseMode;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.entity.ExpressInfoResult;
import com.common.xiaoguoguo.entity.ExpressListInfoResult;
import com.common.xiaoguoguo.entity.ReceiveTimeListInfoResult;
import com.common.xiaoguoguo.entity.ReceivingListInfoResult;
import com.common.xiaoguoguo.entity.SubmitOrderInfoResult;
import com.common.xiaoguoguo.network.Api;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.Map;

/**
 * @包名 :com.common.xiaoguoguo.model
 */
public class ExpressFragmentModel<T> extends BaseMode {
    AppDefault appDefault = new AppDefault();

    /**
     * 进入快递页面 选择或添加驿站
     *
     * @param context
     * @param scholl                   学校ID
     * @param transformer
     * @param observerResponseListener
     */
    public void dePositMessage(Context context, String scholl, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        // Delegates with showDialog set to true, so callers that leave out the flag get the
        // dialog. The last subscribe flag is false in both forms.
        dePositMessage(context, scholl, transformer, observerResponseListener, true);
    }

    public void dePositMessage(Context context, String scholl, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener, boolean showDialog) {
        // The school id is sent as the string given; an empty or null value is not checked here.
        Observable observable = Api.getApiService().dePositMessage(scholl);
        subscribe(context, observable, observerResponseListener, transformer, showDialog, false);
    }


    /**
     * 获收取快递时间
     *
     * @param context
     * @param scholl                   学校ID
     * @param transformer
     * @param observerResponseListener
     */
    public void receiveTime(Context context, String scholl, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<ReceiveTimeListInfoResult>> observerResponseListener) {
        // Takes the same school id as dePositMessage and delivers a ReceiveTimeListInfoResult
        // wrapped in BaseResponse.
        Observable observable = Api.getApiService().receiveTime(scholl);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 获收取件地址（当前用户地址）
     *
     * @param context
     * @param userId                   用户ID
     * @param transformer
     * @param observerResponseListener
     */
    public void receivingMessage(Context context, String userId, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<ReceivingListInfoResult>> observerResponseListener) {
        // Fetches the user's saved addresses, keyed by user id, as a ReceivingListInfoResult.
        Observable observable = Api.getApiService().receivingMessage(userId);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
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
        // Both flags are false, so loading the page data shows none of the dialog that the other
        // requests here ask for. LoginModel2.toExpressPage is built the same way.
        subscribe(context, observable, observerResponseListener, transformer, false, false);
    }

    /**
     * 获取快递代理协议
     *
     * @param context
     * @param transformer
     * @param observerResponseListener
     */
    public void deliveryAgre(Context context, ObservableTransformer<T, T> transformer, ObserverResponseListener observerResponseListener) {
        Observable observable = Api.getApiService().deliveryAgre();
        // No argument is sent. The listener is raw, so the caller decides how to read the body.
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 添加快递信息
     *
     * @param context
     * @param schoolId                 学校ID
     * @param transformer
     * @param observerResponseListener
     */
    public void addExpressMessage(Context context, String schoolId, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<ExpressListInfoResult>> observerResponseListener) {
        // Sends only the school id and yields an ExpressListInfoResult.
        Observable observable = Api.getApiService().addExpressMessage(schoolId);
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }

    /**
     * 订单确认 提交订单
     *
     * @param context
     * @param orderSubmitParam         订单参数
     * @param transformer
     * @param observerResponseListener
     */
    public void orderSubmit(Context context, Map<String, Object> orderSubmitParam, ObservableTransformer<T, T> transformer, ObserverResponseListener<BaseResponse<SubmitOrderInfoResult>> observerResponseListener) {
        Observable observable = Api.getApiService().orderSubmit(orderSubmitParam);
        // The parameter map goes to the service unchanged. The listener receives
        // BaseResponse<SubmitOrderInfoResult>, whose spkOrder holds the created order.
        subscribe(context, observable, observerResponseListener, transformer, true, false);

    }

    /**
     * 订单金额计算
     * @param context
     * @param userId 用户ID
     * @param expressTypeListStr 快递类型列表
     * @param transformer
     * @param observerResponseListener
     */
    public void orderAmountCount(Context context,String userId,String expressTypeListStr,ObservableTransformer<T,T> transformer,ObserverResponseListener observerResponseListener){
        // expressTypeListStr is sent as one prebuilt string, so the caller must serialise any list
        // of types before making this call.
        Observable observable = Api.getApiService().orderAmountCount(userId,expressTypeListStr);
        subscribe(context,observable,observerResponseListener,transformer,true,false);
    }

    /**
     * 快递价格计算
     * @param context
     * @param transformer
     * @param observerResponseListener
     */
    public void expressPriceCalculation(Context context,ObservableTransformer<T,T> transformer, ObserverResponseListener<BaseResponse<Object>> observerResponseListener){
        // Sends no input at all. The body is typed as Object, so the caller must cast or convert
        // it.
        Observable observable = Api.getApiService().expressPriceCalculation();
        subscribe(context, observable, observerResponseListener, transformer, true, false);
    }
}
