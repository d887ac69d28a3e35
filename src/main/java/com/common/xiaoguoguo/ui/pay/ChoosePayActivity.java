/*
 * Shows the payment screen for one order and starts the payment. It reads the user id, amount,
 * order number and completion time from the intent extras "key_a" to "key_d", and lists Alipay
 * (preselected) and WeChat Pay as single-choice rows. On submit it asks the backend through
 * PayModel for order data for the chosen method and passes it to the matching payment SDK. A
 * success callback from either SDK opens PaySuccessActivity with the amount and closes this
 * screen; other outcomes only show a toast. The list click handler and pay() share
 * cuurentPayEntity, which init sets to Alipay so submit works before any tap.
 */
package com.common.xiaoguoguo.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ieclipse.pay.alipay.Alipay;
import cn.ieclipse.pay.alipay.OrderInfoUtil2_0;
import cn.ieclipse.pay.alipay.PayResult;
import cn.ieclipse.pay.wxpay.OrderInfoUtil;
import cn.ieclipse.pay.wxpay.Wxpay;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.entity.PayRequestResult;
import com.common.xiaoguoguo.entity.PaytypeEntity;
import com.common.xiaoguoguo.model.PayModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择支付方式
 */
public class ChoosePayActivity extends BaseActivity {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.zfTitle_tv)
    TextView zfTitleTv;
    @BindView(R.id.zfje_tv)
    TextView zfjeTv;
    @BindView(R.id.show_price)
    LinearLayout showPrice;
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.input_price)
    LinearLayout inputPrice;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.submit)
    Button submit;
    /**
     * Holds the rows in display order, Alipay first; the adapter and the click handler both read
     * this same list through adapter.getData().
     */
    List<PaytypeEntity> paytypeEntityList=new ArrayList<>();

    ChoosePayAdapter adapter;
    PayModel payModel;
    String orderNumber;
    String tradeMoney;
    String userId;
    String ordercompletionTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_pay;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Holds the chosen payment method; pay() branches on its pay_type, 2 for Alipay and 1 for
     * WeChat, and any other value makes submit do nothing.
     */
    PaytypeEntity cuurentPayEntity;
    @Override
    public void init() {
        title.setTitle("确认支付");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra leaves its field null; tradeMoney is then shown as "¥null" by the string
        // concatenation below and is sent as null in the requests.
        userId=getIntent().getStringExtra("key_a");
        tradeMoney=getIntent().getStringExtra("key_b");
        orderNumber=getIntent().getStringExtra("key_c");
        ordercompletionTime=getIntent().getStringExtra("key_d");
        payModel=new PayModel<>();
        PaytypeEntity wxpayEntity=new PaytypeEntity(1,"微信支付", R.mipmap.icon_we_chat_pay,false);
        PaytypeEntity zfbpayEntity=new PaytypeEntity(2,"支付宝支付", R.mipmap.icon_ali_pay,true);
        // Starts with Alipay selected, matching its isDefault of true, so the radio state and
        // cuurentPayEntity agree before the first tap.
        cuurentPayEntity=zfbpayEntity;
        paytypeEntityList.add(zfbpayEntity);
        paytypeEntityList.add(wxpayEntity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new ChoosePayAdapter(this);
        adapter.setData(paytypeEntityList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Keeps exactly one row selected: it compares each item with the one at the tapped
                // position, sets isDefault only on the match, and records that match as the
                // current method.
                for (PaytypeEntity item:adapter.getData()) {
                    if(item.equals(adapter.getData().get(position))){
                        item.isDefault=true;
                        cuurentPayEntity=item;
                    }else{
                        item.isDefault=false;
                    }
                }
                // Redraws every row, because the previously checked row also has to clear its
                // radio button.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Fills the format resource with the given text parts and parses the result as HTML, so
        // any markup in the resource styles the parts; the price line below works the same way
        // with two parts.
        Spanned stateExplainStr = Html.fromHtml(getString(R.string.three_html_text_placeholder_str,
                "请在", "15分钟", "内支付, 超时订单自动取消~"));
        Spanned priceStr = Html.fromHtml(getString(R.string.two_html_text_placeholder_str,
                "支付金额: ", "¥" + tradeMoney));
        zfTitleTv.setText(stateExplainStr);
        zfjeTv.setText(priceStr);

    }

    @OnClick(R.id.submit)
    public void pay() {

        if (cuurentPayEntity.pay_type==2) {
            payModel.createOrder(mContext, userId, tradeMoney, orderNumber, bindToLifecycle(), new ObserverResponseListener<BaseResponse<PayRequestResult>>() {
                @Override
                public void onNext(BaseResponse<PayRequestResult> response) {
                    // A code of 0 means success, and orderStr is handed to the Alipay SDK
                    // unchanged; any other code shows the server message.
                    if (response.getCode() == 0) {
                        KLog.e("reponse payRequestResult:" + response.getData().toString());
                        String orderInfo = response.getData().orderStr;
                        doAlipay(orderInfo);
                    } else {
                        ToastUtil.show(response.getMsg());
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    // Network or parse failures are only logged, so the user sees no message and
                    // can tap submit again.
                    KLog.e(e.message);
                }
            });
        } else if (cuurentPayEntity.pay_type==1) {

            // Unlike the Alipay request, the WeChat prepay request sends only the amount and order
            // number, not userId.
            payModel.weixinPrePay(mContext, tradeMoney, orderNumber, bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {
                @Override
                public void onNext(BaseResponse<Object> response) {
                    if (response.getCode() == 0) {
                        Map<String, String> wxPayMap = new HashMap<>();
                        wxPayMap.put("result_code", response.getJsonObject().optString("result_code"));
                        wxPayMap.put("return_code", response.getJsonObject().optString("return_code"));
                        wxPayMap.put("appid", response.getJsonObject().optString("appid"));
                        wxPayMap.put("nonce_str", response.getJsonObject().optString("nonce_str"));
                        wxPayMap.put("mch_id", response.getJsonObject().optString("mch_id"));
                        wxPayMap.put("prepay_id", response.getJsonObject().optString("prepay_id"));
                        wxPayMap.put("sign", response.getJsonObject().optString("sign"));
                        // Passes the response data as a string, which doWxpay parses as JSON into
                        // the map that getPayReq reads.
                        doWxpay(response.getData().toString());
                    } else {
                        ToastUtil.show(response.getMsg());
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    KLog.e(e.message);
                }
            });
        }

    }
    /**
     * Registers the result listener before payV2 is called, so all four outcomes of this payment
     * reach it.
     */
    private void doAlipay(String orderInfo) {

        Alipay alipay = new Alipay(this);
        final Activity activity = this;
        alipay.setPayListener(new Alipay.PayListener() {

            @Override
            public void onPaySuccess(PayResult payResult) {

                // On success the amount is forwarded under "key_a", which PaySuccessActivity
                // shows, and this screen is then finished so back does not return to it.
                Intent intent=new Intent();
                intent.putExtra("key_a",tradeMoney);
                toActivity(PaySuccessActivity.class,intent);
                showToast(activity, "支付成功");
                finish();
            }

            @Override
            public void onPayWaiting(PayResult payResult) {

                showToast(activity, "支付结果确认中...");
            }

            @Override
            public void onPayCancel(PayResult payResult) {

                showToast(activity, "您已取消支付");
            }

            @Override
            public void onPayFailure(PayResult payResult) {
                // Appends the memo that Alipay reports, on a new line after the failure text.
                showToast(activity, "支付失败\n" + payResult.getMemo());
            }
        });
        alipay.payV2(orderInfo);
    }

    private void showToast(Context context, String msg) {
        ToastUtil.show(msg);
    }


    /**
     * Gets the Wxpay object through getInstance, sets the result listener, and then either pays
     * with the server's prepay data or, when orderInfo is empty, builds an order on the device.
     */
    private void doWxpay(String orderInfo) {

        Wxpay.DEBUG = true;
        Wxpay wxpay = Wxpay.getInstance(this);
        final Activity activity = this;

        wxpay.setPayListener(new Wxpay.PayListener() {

            @Override
            public void onPaySuccess(BaseResp resp) {

                Intent intent=new Intent();
                intent.putExtra("key_a",tradeMoney);
                toActivity(PaySuccessActivity.class,intent);

                finish();
                showToast(activity, "支付成功");
            }

            @Override
            public void onPayCanceled(BaseResp resp) {

                showToast(activity, "支付取消");
            }

            @Override
            public void onPayFailure(BaseResp resp) {
                showToast(activity, "支付失败");
            }
        });

        if (!TextUtils.isEmpty(orderInfo)) {
            // getPayReq returns null unless both result codes are "SUCCESS", and that null is
            // passed to pay as is.
            PayReq req = ChoosePayActivity.getPayReq(OrderInfoUtil.parseJsonResponse(orderInfo));
            wxpay.pay(req);
        } else {
            Wxpay.Config.api_key = "";
            Wxpay.Config.app_id = "";
            Wxpay.Config.mch_id = "";

            Wxpay.Config.api_key = "";
            Wxpay.Config.app_id = "";
            Wxpay.Config.mch_id = "";
            Wxpay.Config.notify_url = "http://pay.example/app/pay/wxpay_notify.do";

            // Builds the order parameters with a newly generated trade number and an amount
            // argument of "1". This branch does not use tradeMoney or orderNumber, and the task
            // then executes the order request.
            Wxpay.DefaultOrderTask task = new Wxpay.DefaultOrderTask(wxpay);
            String tradeNo = OrderInfoUtil2_0.genOutTradeNo();

            task.setParams(OrderInfoUtil.buildOrderParamMap(tradeNo, "测试支付","", "1",  null, null,null));
            task.execute();
        }
    }


    /**
     * Copies the prepay fields into a PayReq. It returns null when the map is null or when
     * result_code or return_code is not exactly "SUCCESS".
     */
    private static PayReq getPayReq(Map<String, String> result) {
        PayReq req = null;

        if (result != null && "SUCCESS".equals(result.get("result_code"))
                && "SUCCESS".equals(result.get("return_code"))) {
            req = new PayReq();
            req.appId = result.get("appid");
            req.nonceStr = result.get("nonce_str");
            req.partnerId = result.get("mch_id");
            // A fixed package value that the WeChat SDK expects for app payments, instead of a
            // value taken from the response.
            req.packageValue = "Sign=WXPay";
            req.prepayId = result.get("prepay_id");
            // WeChat expects the timestamp in seconds, so the milliseconds are divided by 1000,
            // for example 1234567890123 ms becomes "1234567890".
            req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000); // seconds
            req.sign = result.get("sign");

        }
        return req;
    }
}
