/*
 * Shows the details of one order. init reads the order id and state from the launching intent and
 * asks OrderModel for the order's details. A reply with code 0 goes to initOrderDetailUI, which
 * stores the order and its express list in fields and fills the state header, the express grid,
 * the price list and the text rows. The click handler and cancelOrder read the stored order, so
 * cancelling and paying depend on a detail reply having arrived first. A successful cancel posts a
 * refresh event and closes the screen. Paying forwards order fields to ChoosePayActivity.
 */
package com.common.xiaoguoguo.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.entity.CostBean;
import com.common.xiaoguoguo.entity.OrderInfoResult;
import com.common.xiaoguoguo.model.OrderModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.pay.ChoosePayActivity;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.SelectorUtil;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.GridSpacingItemDecoration;
import com.common.xiaoguoguo.view.Title;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrederDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_explain_tv)
    TextView stateExplainTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.qu_icon)
    ImageView quIcon;
    @BindView(R.id.quJian_di_zhi_tv)
    TextView quJianDiZhiTv;
    @BindView(R.id.quJian_name_tv)
    TextView quJianNameTv;
    @BindView(R.id.quJian_mobile_tv)
    TextView quJianMobileTv;
    @BindView(R.id.quJian_layout)
    RelativeLayout quJianLayout;
    @BindView(R.id.shou_icon)
    ImageView shouIcon;
    @BindView(R.id.shou_diZhi_tv)
    TextView shouDiZhiTv;
    @BindView(R.id.shou_name_tv)
    TextView shouNameTv;
    @BindView(R.id.shou_mobile_tv)
    TextView shouMobileTv;
    @BindView(R.id.shou_layout)
    RelativeLayout shouLayout;
    @BindView(R.id.play_cost_tv)
    TextView playCostTv;
    @BindView(R.id.cost_tv)
    TextView costTv;
    @BindView(R.id.peiSongName_tv)
    TextView peiSongNameTv;
    @BindView(R.id.peiSongFuWu_tv)
    TextView peiSongFuWuTv;
    @BindView(R.id.peiSongTime_tv)
    TextView peiSongTimeTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.order_play_type_tv)
    TextView orderPlayTypeTv;
    @BindView(R.id.cancel_pay_btn)
    Button cancelPayBtn;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.operator_pay_layout)
    LinearLayout operatorPayLayout;
    @BindView(R.id.pice_recycleview)
    RecyclerView piceRecyclerView;

    /**
     * Both come from the intent extras "key_a" and "key_b" and are passed unchanged to the detail
     * query; an absent extra stays null.
     */
    String orderId;
    String orderState;


    /**
     * Set together from each successful detail reply and null before it; order is the reply's
     * spkOrder and orderexpressList is its spkOrderexpressList.
     */
    OrderInfoResult orderInfoResul;
    OrderInfoResult.Order order;
    List<OrderInfoResult.OrderExpress> orderexpressList;

    /**
     * Created in init before the first query, because getOrderInfo calls it straight away.
     */
    OrderModel model;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * No view contract or presenter is supplied; this screen makes its requests through model
     * directly.
     */
    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Order matters here: the title and back button are set up, then model is created, then the
     * query starts using the extras.
     */
    @Override
    public void init() {

        title.setTitle("订单详情");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        model = new OrderModel();
        orderId = getIntent().getStringExtra("key_a");
        orderState = getIntent().getStringExtra("key_b");
        getOrderInfo(orderId, orderState);
    }

    /**
     * 获取订单详情
     *
     * @param orderId 订单号
     * @param orderState 订单状态
     */
    private void getOrderInfo(String orderId, String orderState) {
        // The activity's lifecycle binding is passed with the request. Code 0 counts as success;
        // any other code only shows the server message, and errors are only logged, so in both
        // cases the detail views keep their layout defaults.
        model.queryUserOrderDetails(mContext, orderId, orderState, bindToLifecycle(), new ObserverResponseListener<BaseResponse<OrderInfoResult>>() {
            @Override
            public void onNext(BaseResponse<OrderInfoResult> response) {
                if (response.getCode() == 0) {
                    initOrderDetailUI(response.getData());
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

    private void initOrderDetailUI(OrderInfoResult orderInfoResult) {
        // The reply is kept in fields before any view is filled, so the click handlers and
        // cancelOrder can reach the same order later.
        orderInfoResul = orderInfoResult;
        order = orderInfoResult.spkOrder;
        orderexpressList = orderInfoResult.spkOrderexpressList;

        stateTv.setText(order.stateStr);

        // The state code picks the explanation line. Only "S0" shows the cancel/pay layout and
        // gives the cancel button a white background for both selector states. "S1", "S2" and "S5"
        // share one thank-you text. An empty or unknown state leaves the explanation as the layout
        // has it.
        if(!TextUtils.isEmpty(order.state)){
            if(order.state.equals("S0")){
                operatorPayLayout.setVisibility(View.VISIBLE);
                SelectorUtil.setBackgroundColorSelector(cancelPayBtn, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"));
                // The three pieces are put into the string resource's placeholders and the result
                // is parsed as HTML, so any markup in that template styles the 15-minute part.
                Spanned stateExplainStr = Html.fromHtml(getString(R.string.three_html_text_placeholder_str,"请在",
                        "15分钟","内支付, 超时订单自动取消~"));
                stateExplainTv.setText(stateExplainStr);
            }else if(order.state.equals("S1")){
                stateExplainTv.setText("感谢您使用裹裹,欢迎下次光临!");
            }else if(order.state.equals("S2")){
                stateExplainTv.setText("感谢您使用裹裹,欢迎下次光临!");
            }else if(order.state.equals("S3")){
                stateExplainTv.setText("正在赶往驿站拿取包裹，请耐心等候~");
            }else if(order.state.equals("S4")){
                stateExplainTv.setText("待配送：包裹已经在路上~");
            }else if(order.state.equals("S5")){
                stateExplainTv.setText("感谢您使用裹裹,欢迎下次光临!");
            }
        }

        initRecycleView(orderexpressList);

        quJianDiZhiTv.setText(order.depositName);
        quJianNameTv.setText(order.contactPerson);
        // Phone numbers get a text label in front. Java concatenation turns a null number into the
        // text "null".
        quJianMobileTv.setText("电话: "+order.phoneNumber);

        shouDiZhiTv.setText(order.receivingAddress);
        shouNameTv.setText(order.receivingName);
        shouMobileTv.setText("电话: "+order.receivingPhone);

        // The price is shown after a yuan sign exactly as the server sent it, with no formatting.
        costTv.setText("¥ "+order.orderPrice);

        peiSongNameTv.setText(order.deliveryuserName);
        peiSongTimeTv.setText(order.deliveryuserTime);

        orderNumberTv.setText(order.orderNumber);
        orderTimeTv.setText(order.orderTime);
        orderPlayTypeTv.setText(order.payment);
    }


    /**
     * Fills two lists from the same express list: a four-column grid of type chips with 15
     * spacing, and a vertical price breakdown. For two expresses, the breakdown gets rows titled
     * "快递1" and "快递2", each with that express's message and price.
     */
    private void initRecycleView(List<OrderInfoResult.OrderExpress> list) {
        int span = 4;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(span, 15, true));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, span));
        OrderTypeListAdapter adapter = new OrderTypeListAdapter(mContext);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);

        //明细
        piceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        PriceListAdapter pricAdapter = new PriceListAdapter(this);
        List<CostBean> lis = new ArrayList<>();
        for(int i = 0; i < list.size(); i ++){
            // i+1 makes the labels start at one. Adding "" turns expressPrice into the text that
            // the CostBean price field takes.
            lis.add(new CostBean("快递" + (i+1), list.get(i).expressMessage, list.get(i).expressPrice+""));
        }
        pricAdapter.setData(lis);
        piceRecyclerView.setAdapter(pricAdapter);


    }

    /**
     * 详情费用信息
     */
    public class PriceListAdapter extends BaseAdapter<CostBean> {

        /**
         * Inflates item_fei_yong for each row; bindData puts title, title2 and price into the
         * row's three text views.
         */
        public PriceListAdapter(Context context){
            super(context, R.layout.item_fei_yong);
        }
        @Override
        protected void bindData(BaseViewHolder holder, CostBean costBean) {
            holder.setText(R.id.title_tv , costBean.title);
            holder.setText(R.id.title_info_tv , costBean.title2);
            holder.setText(R.id.fei_yong_cast , costBean.price);
        }
    }

    /**
     * Tracks whether the price breakdown is shown. It starts false, so the first tap on the cost
     * text shows the list and the next one hides it.
     */
    boolean isDisplay = false;
    /**
     * One handler serves all three views; the binding class attaches a listener to each that
     * forwards here.
     */
    @OnClick({R.id.cancel_pay_btn, R.id.pay_btn, R.id.cost_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_pay_btn://取消订单
                // The confirm dialog appears only once an order has loaded. Its confirm button
                // runs cancelOrder and then dismisses the dialog, while the request itself
                // finishes later.
                if(order != null){
                    new SweetAlertDialog(mContext)
                            .setTitleText("取消订单")
                            .setContentText("确定要取消订单?")
                            .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    cancelOrder();
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .setCancelButton("取消",null)
                            .show();
                }
                break;
            case R.id.pay_btn://去支付
                // Passes the user id, price, order number and completion time under "key_a" to
                // "key_d"; the pay screen reads them by those keys.
                Intent intent = new Intent();
                intent.putExtra("key_a" , order.userId);
                intent.putExtra("key_b" , order.orderPrice);
                intent.putExtra("key_c" , order.orderNumber);
                intent.putExtra("key_d" , order.ordercompletionTime);
                toActivity(ChoosePayActivity.class , intent);
                break;
            case R.id.cost_tv://费用
                // Switches the list between VISIBLE and GONE; GONE also frees the space it took in
                // the layout.
                if (!isDisplay) {
                    piceRecyclerView.setVisibility(View.VISIBLE);
                    isDisplay = true;
                } else {
                    piceRecyclerView.setVisibility(View.GONE);
                    isDisplay = false;
                }
                break;
        }
    }

    //取消订单
    private void cancelOrder() {
        // Cancels by the order's sid, not by the orderId extra, and always sends the source
        // "MANUAL".
        String orderSource = "MANUAL";
        model.cancelOrder(mContext, order.sid, orderSource , bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {
            @Override
            public void onNext(BaseResponse<Object> response) {
                if(response.getCode() == 0){
                    ToastUtil.show("取消订单成功~");
                    // The "KEY_REFRESH" event is posted to the default EventBus before finish, so
                    // subscribers, such as order lists, can reload after the cancel.
                    BusEventData busEventData = new BusEventData("KEY_REFRESH");
                    EventBus.getDefault().post(busEventData);
                    finish();
                }else{
                    ToastUtil.show(response.getMsg());
                }
            }
            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                KLog.e(e.message);
            }
        });
    }

    /**
     * 快递类型
     */
    public class OrderTypeListAdapter extends BaseAdapter<OrderInfoResult.OrderExpress> {

        /**
         * Renders each express as a radio-button chip in the grid, with its expressMessage as the
         * text.
         */
        public OrderTypeListAdapter(Context context) {
            super(context, R.layout.item_order_express_type);
        }

        @Override
        protected void bindData(BaseViewHolder holder, OrderInfoResult.OrderExpress item) {

            RadioButton rb = holder.getView(R.id.order_express_type_tv);
            rb.setText(item.expressMessage);

            // expressId 1 gives green text on a light green background, 2 gives blue on light
            // blue, and any other id keeps the default text color on light red. Both selector
            // colors are the same, so pressing the chip does not change its look.
            if(item.expressId == 1){
                rb.setTextColor(Color.parseColor("#39C037"));
                SelectorUtil.setBackgroundColorSelector(rb, Color.parseColor("#EAF8E9"), Color.parseColor("#EAF8E9"));
            }else if(item.expressId == 2){
                rb.setTextColor(Color.parseColor("#60A1FD"));
                SelectorUtil.setBackgroundColorSelector(rb, Color.parseColor("#F0F7FF"), Color.parseColor("#F0F7FF"));
            }else{
                SelectorUtil.setBackgroundColorSelector(rb, Color.parseColor("#FFF3F3"), Color.parseColor("#FFF3F3"));
            }
        }
    }
}
