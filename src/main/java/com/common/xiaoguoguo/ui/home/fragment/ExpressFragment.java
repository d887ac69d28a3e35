/*
 * Builds and submits an express pickup order from a two-row list, where the body row hosts the
 * nested list of added expresses shown by expressAdapter. Post station, recipient and pickup time
 * are chosen through other screens or a picker. The chosen values land in fields and in row views
 * that are captured lazily, either from the first tap or from the adapter's getters. The model
 * makes three kinds of server calls: getExpressInfo loads the school, cap and default recipient
 * and time, getOrderAmountCount prices the current expresses into costList, and submitOrder sends
 * the order. Pricing must succeed before submitting, because submitOrder refuses an empty costList
 * and builds its express string from it.
 */
package com.common.xiaoguoguo.ui.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseFragment;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.entity.CostBean;
import com.common.xiaoguoguo.entity.ExpressInfoResult;
import com.common.xiaoguoguo.entity.ExpressListInfoResult;
import com.common.xiaoguoguo.entity.PostListInfoResult;
import com.common.xiaoguoguo.entity.ReceiveTimeListInfoResult;
import com.common.xiaoguoguo.entity.ReceivingListInfoResult;
import com.common.xiaoguoguo.entity.SubmitOrderInfoResult;
import com.common.xiaoguoguo.model.ExpressFragmentModel;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.browser.BrowserActivity;
import com.common.xiaoguoguo.ui.express.EditExpressActivity;
import com.common.xiaoguoguo.ui.express.PostStationActivity;
import com.common.xiaoguoguo.ui.express.ReceivingMessageActivity;
import com.common.xiaoguoguo.ui.home.adapter.ExpressAdapter;
import com.common.xiaoguoguo.ui.home.adapter.ExpressFragmentAdapter;
import com.common.xiaoguoguo.ui.order.OrederMainActivity;
import com.common.xiaoguoguo.ui.pay.ChoosePayActivity;
import com.common.xiaoguoguo.ui.setting.SchoolActivity;
import com.common.xiaoguoguo.utils.CompoundDrawableUtil;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.common.xiaoguoguo.view.popwindow.ExpressCostPopWindow;
import com.common.xiaoguoguo.view.popwindow.MenuPopWindow;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressFragment extends BaseFragment {


    @BindView(R.id.title)
    Title title;
    @BindView(R.id.xrecyleview)
    XRecyclerView xrecyleview;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.quXiaDan_btn)
    Button quXiaDanBtn;
    @BindView(R.id.submit_layout)
    LinearLayout submitLayout;

    /**
     * Outer list adapter whose rows are driven by the marker strings in list; it is handed
     * expressAdapter so the body row can show the added expresses.
     */
    ExpressFragmentAdapter adapter;

    /**
     * Holds only the markers "HEAD" and "BODY", added once in initData and handed to the adapter
     * on each refresh.
     */
    List list = new ArrayList();

    private MenuPopWindow menuPopWindow;
    private ExpressCostPopWindow costPopWindow;
    /**
     * Like postStationTV, postStationTVInfo, quJianShiJianTV and recipientsTV, this stays null
     * until captured from a tapped row or from the adapter's getters; each is captured once and
     * then reused.
     */
    TextView recipientsTVInfo;

    Dialog dialog;

    EditText postStationTV;
    TextView postStationTVInfo;
    /**
     * Cache of pickup times. It is fetched only while empty and cleared after a successful submit,
     * so the next picker opening fetches again.
     */
    List<ReceiveTimeListInfoResult.ReceiveTime> receiveTimeList = new ArrayList<>();
    ExpressFragmentModel model;
    ExpressAdapter expressAdapter;
    /**
     * The fragment's own express entries, each a map with "key", "message" and "expressInfo"; edit
     * and delete find an entry by the string form of "key".
     */
    List<Map<String, Object>> expressListMap = new ArrayList<>();
    /**
     * Filled only by a successful pricing response; submitOrder both requires it non-empty and
     * reads ids, messages and prices from it.
     */
    List<CostBean> costList = new ArrayList<>();

    ExpressInfoResult expressInfoResult;

    TextView quJianShiJianTV;

    /**
     * A recipient picked here overrides defaultReceivingID, and a picked receiveTime overrides the
     * text on quJianShiJianTV; both fall back when null.
     */
    ReceivingListInfoResult.ReceivingInfo receivingInfo;
    PostListInfoResult.PostStation postStation;
    ReceiveTimeListInfoResult.ReceiveTime receiveTime;
    String orderPrice;
    String defaultReceivingID;

    /**
     * Compared with expressAdapter's item count before the screen for a new express is opened.
     */
    int maxAddExpressCount = 10;
    EditText recipientsTV;
    /**
     * Source of the stored user id, school id and school name; getExpressInfo writes server values
     * back into it.
     */
    AppDefault appDefault = new AppDefault();

    @Override
    public int getLayoutId() {
        return R.layout.fragmet_home_express;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view object; every network call goes straight through model.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void init() {

        // A fixed placeholder title; refreshSchool, run from initData, replaces it with the stored
        // school name or the unset text.
        title.setTitle("武汉大学");
        CompoundDrawableUtil.setCompoundDrawableOfLeft(title.getTitleView(), getActivity().getDrawable(R.mipmap.icon_school));
        CompoundDrawableUtil.setCompoundDrawablePadding(title.getTitleView(), 25);

        // The right title text opens the order list screen.
        title.setRightText(R.string.order, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(OrederMainActivity.class);
            }
        });
        title.setRightTextColor(Color.RED);
        model = new ExpressFragmentModel();
        expressAdapter = new ExpressAdapter(getActivity());

        // expressAdapter must exist before this line because the outer adapter is built around it.
        adapter = new ExpressFragmentAdapter(getActivity(), expressAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyleview.setLayoutManager(layoutManager);
        xrecyleview.getDefaultFootView().setNoMoreHint("");
        //刷新圈圈设置
        xrecyleview.setRefreshProgressStyle(17);
        //加载更多圈圈设置
        xrecyleview.setLoadingMoreProgressStyle(24);
        xrecyleview.setAdapter(adapter);
        menuPopWindow = new MenuPopWindow(getActivity());

        // The cost popup is built once here and gets its rows later from getOrderAmountCount.
        costPopWindow = new ExpressCostPopWindow();
        costPopWindow.init(getActivity(), null);

        // Runs last because it uses the adapter, model and recycler view set up above.
        initData();
    }

    @Override
    public int getTabImageId() {
        return R.drawable.tab_express;
    }

    @Override
    public int getTabTextId() {
        return R.string.tab_express_text;
    }

    @OnClick({R.id.price_tv, R.id.quXiaDan_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.price_tv:
                // With no expresses there is nothing to price, so the popup is not shown;
                // otherwise it opens anchored to the submit bar.
                if (expressAdapter.getItemCount() < 1) {
                    ToastUtil.show("没有添加快递，请先添加个快递哦~");
                    return;
                }
                costPopWindow.showPopMenu(submitLayout);
                break;
            case R.id.quXiaDan_btn:
                submitOrder();
                break;


        }
    }


    private void initData() {
        // The title is set from the stored school first, and getExpressInfo may change it when the
        // server reports another school name.
        refreshSchool();
        getExpressInfo();

        // Both markers must be in list before refresh() runs, since onRefresh passes this list to
        // the adapter.
        list.add("HEAD");
        list.add("BODY");

        xrecyleview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                adapter.refreshData(list);
                xrecyleview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The outer list has a fixed two rows, so loading more always ends at once.
                xrecyleview.setNoMore(true);
            }
        });
        // Starts a refresh, which runs onRefresh above and fills the outer list.
        xrecyleview.refresh();


        adapter.setOnChildClickListener(new ExpressFragmentAdapter.OnChildClickListener() {

            @Override
            public void onYiZhan(final View v, int position) {
                // Only the first tapped row's views are kept; refreshPostStation writes into these
                // and does nothing while they are null.
                if (postStationTV == null) {
                    postStationTV = v.findViewById(R.id.yi_zhan_et);
                }
                if (postStationTVInfo == null) {
                    postStationTVInfo = v.findViewById(R.id.yi_zhan_dizhi_tv);
                }
                toActivity(PostStationActivity.class);
            }

            @Override
            public void onShouJian(final View v, int position) {
                // Captured the same way as the post station views, for refreshRecipients to write
                // into.
                if (recipientsTV == null) {
                    recipientsTV = v.findViewById(R.id.express_contact_et);
                }
                if (recipientsTVInfo == null) {
                    recipientsTVInfo = v.findViewById(R.id.express_contact_name_phone_tv);
                }
                toActivity(ReceivingMessageActivity.class);

            }

            @Override
            public void onQuJianTime(final View view, int position) {
                // Times are fetched for the stored school id only while the cache is empty; only a
                // code 0 answer fills the cache and opens the picker, and errors are just logged.
                if (receiveTimeList.isEmpty()) {
                    model.receiveTime(getActivity(), appDefault.getUserSchoolId(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<ReceiveTimeListInfoResult>>() {
                        @Override
                        public void onNext(BaseResponse<ReceiveTimeListInfoResult> response) {
                            if (response.getCode() == 0) {
                                receiveTimeList = response.getData().spkReceivetimeList;
                                showSelectQuJianTileDialog(view, receiveTimeList);
                            }

                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            KLog.e(e.message);
                        }
                    });
                } else {
                    showSelectQuJianTileDialog(view, receiveTimeList);
                }

            }

            @Override
            public void onAgreement(View v, int position) {
                toAgreementPage();
            }

            @Override
            public void onAddExpress(View v, int position) {
                // With the default cap of 10, a tap while ten expresses are listed shows the limit
                // toast and opens nothing.
                if (expressAdapter != null && expressAdapter.getItemCount() >= maxAddExpressCount) {
                    ToastUtil.show("最多一次性只能添加" + maxAddExpressCount + "个快递哦~");
                    return;
                }
                toActivity(EditExpressActivity.class);
            }

        });

        expressAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped entry's express, message and key go out under key_a to key_c, and the
                // key is what refreshExpress later matches for "edit" or "delete".
                Map<String, Object> data = expressAdapter.getData().get(position);
                ExpressListInfoResult.Express express = (ExpressListInfoResult.Express) data.get("expressInfo");
                String msg = data.get("message").toString();
                Intent intent = new Intent();
                intent.putExtra("key_a", express);
                intent.putExtra("key_b", msg);
                intent.putExtra("key_c", data.get("key").toString());
                toActivity(EditExpressActivity.class, intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }

    /**
     * Opens the browser screen with the agreement URL under key_a, a title under key_b and two
     * false flags under key_c and key_d.
     */
    private void toAgreementPage() {
        Intent intent = new Intent();
        intent.putExtra("key_a", ApiService.deliveryAgreement);
        intent.putExtra("key_b", "帮送协议");
        intent.putExtra("key_c", false);
        intent.putExtra("key_d", false);
        toActivity(BrowserActivity.class, intent);
    }


    /**
     * Shows a one-level picker where options1 indexes receiveTimeList. The pick is stored in
     * receiveTime, and its timeSet is written to the tapped view when that view is a TextView.
     */
    private void showSelectQuJianTileDialog(final View view, final List<ReceiveTimeListInfoResult.ReceiveTime> receiveTimeList) {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if(view instanceof TextView){
                    receiveTime = receiveTimeList.get(options1);
                    // The first tapped view becomes quJianShiJianTV unless getExpressInfo already
                    // set it, so later picks write to that same view.
                    if(quJianShiJianTV == null){
                        quJianShiJianTV = (TextView) view;
                    }
                    quJianShiJianTV.setText(receiveTime.timeSet);
                }

            }
        }).setTitleText("取件时间")
                .build();
        pvOptions.setPicker(receiveTimeList);//一级选择器
        pvOptions.show();
    }


    /**
     * Does nothing without a stored user id. On code 0 it syncs the school, the express cap and
     * the default recipient and pickup time into the row views.
     */
    public void getExpressInfo() {
        if (!TextUtils.isEmpty(appDefault.getUserid())) {
            model.toExpressPage(mContext, appDefault.getUserid(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<ExpressInfoResult>>() {
                @Override
                public void onNext(BaseResponse<ExpressInfoResult> response) {
                    if (response.getCode() == 0) {
                        if (response.getData() != null && response.getData().spkSchool != null) {
                            // A changed school name retitles the screen through refreshSchool; a
                            // changed school id is only stored.
                            if (!appDefault.getUserSchoolName().equals(response.getData().spkSchool.name)) {
                                appDefault.setUserSchoolName(response.getData().spkSchool.name);
                                refreshSchool();
                            }
                            if (!appDefault.getUserSchoolId().equals(response.getData().spkSchool.sid)) {
                                appDefault.setUserSchoolId(response.getData().spkSchool.sid);
                            }
                        }

                        // An answer without data leaves the cap, recipient and time as they are.
                        if (response.getData() == null) return;
                        // addExpressNum replaces the default cap of 10.
                        maxAddExpressCount = response.getData().addExpressNum;

                        expressInfoResult = response.getData();
                        if (expressInfoResult.spkReceiving != null) {
                            // If the row views were not captured from a tap, they are taken from
                            // the adapter, which inflates the header row up front.
                            if (recipientsTV == null) {
                                recipientsTV = adapter.getExpressContactEt();
                            }
                            // Keeping the default recipient id lets submitOrder proceed without
                            // the user picking a recipient.
                            defaultReceivingID = expressInfoResult.spkReceiving.sid;
                            recipientsTV.setVisibility(View.VISIBLE);
                            recipientsTV.setText(expressInfoResult.spkReceiving.receivingAddress);
                            if (recipientsTVInfo == null) {
                                recipientsTVInfo = adapter.getExpress_contact_name_phone_tv();
                            }
                            recipientsTVInfo.setVisibility(View.VISIBLE);
                            recipientsTVInfo.setText(expressInfoResult.spkReceiving.consigneeName + "\t\t" + expressInfoResult.spkReceiving.phoneNumber);

                        }
                        // This default text counts as a chosen time in submitOrder while
                        // receiveTime is null.
                        if (expressInfoResult.spkReceivetime != null) {
                            if (quJianShiJianTV == null) {
                                quJianShiJianTV = adapter.getQuJianShiJianTV();
                            }
                            quJianShiJianTV.setText(expressInfoResult.spkReceivetime.timeSet);
                        }
                    }else if(response.getCode() == 201){
                        // Code 201 opens a modal dialog whose OK button opens the school screen;
                        // the dialog is kept in the field so refreshSchool can show it again.
                        View dialogView = View.inflate(getActivity(), R.layout.dialog_set_school, null);
                        dialogView.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog field is assigned below before show(), so it is set
                                // by the time OK can be tapped.
                                if(dialog != null){
                                    toActivity(SchoolActivity.class);
                                    dialog.dismiss();
                                }
                            }
                        });
                        dialog = new Dialog(getActivity());
                        dialog.setContentView(dialogView);
                        // Tapping outside does not close it, leaving the OK button as the way out.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        // Any other code only shows the server's message.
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
     * With no stored school name the title shows the unset text, and a dialog created earlier by
     * the 201 path is shown again.
     */
    public void refreshSchool() {
        if(TextUtils.isEmpty(appDefault.getUserSchoolName())){
            title.setTitle("未设置");
            if(dialog!=null){
                dialog.show();
            }
        } else {
            title.setTitle(appDefault.getUserSchoolName());
        }
    }

    /**
     * The recipient is stored only when recipientsTV was captured; once stored it replaces
     * defaultReceivingID in the submitted order.
     */
    public void refreshRecipients(ReceivingListInfoResult.ReceivingInfo recipients) {
        if (recipientsTV != null) {
            receivingInfo = recipients;

            recipientsTV.setText(recipients.receivingAddress);

            recipientsTVInfo.setVisibility(View.VISIBLE);
            recipientsTVInfo.setText(recipients.consigneeName + "\t\t" + recipients.phoneNumber);
        }
    }


    /**
     * The station is stored only when postStationTV was captured, so submitOrder's station check
     * also depends on the row having been tapped.
     */
    public void refreshPostStation(PostListInfoResult.PostStation postInfo) {

        if (postStationTV != null) {
            postStation = postInfo;

            postStationTV.setText(postInfo.depositName);

            postStationTVInfo.setVisibility(View.VISIBLE);
            postStationTVInfo.setText(postInfo.depositAddress);
        }
    }

    /**
     * Action "add" appends and hands the whole list to the nested adapter, while "edit" and
     * "delete" act on the first entry whose key matches. Any other action changes nothing, but
     * every call reprices. For example, after adding keys "a" and "b", deleting "a" removes index
     * 0 and prices only "b".
     */
    public void refreshExpress(Map express, String action) {
        if (action.equals("add")) {
            expressListMap.add(express);
            if (adapter.getExpressAdapter() != null) {
                adapter.getExpressAdapter().setData(expressListMap);
            }
        } else if (action.equals("edit")) {
            for (int i = 0; i < expressListMap.size(); i++) {
                // Keys are compared by their string form, so the map passed in must carry the same
                // "key" as the stored entry.
                if (expressListMap.get(i).get("key").toString().equals(express.get("key").toString())) {
                    Map map = expressListMap.get(i);
                    map.put("message", express.get("message"));
                    map.put("expressInfo", express.get("expressInfo"));

                    adapter.getExpressAdapter().getData().get(i);
                    map.put("message", express.get("message"));
                    map.put("expressInfo", express.get("expressInfo"));
                    // The edited map is changed in place, so a notify on the nested adapter is
                    // enough to redraw it.
                    adapter.getExpressAdapter().notifyDataSetChanged();
                    break;
                }

            }
        } else if (action.equals("delete")) {
            for (int i = 0; i < expressListMap.size(); i++) {
                if (expressListMap.get(i).get("key").toString().equals(express.get("key").toString())) {
                    expressListMap.remove(i);
                    // The nested adapter loses the same index, which assumes it lists the entries
                    // in expressListMap's order.
                    adapter.getExpressAdapter().remove(i);
                    adapter.notifyDataSetChanged();
                    break;
                }

            }
        }
        // Repricing after each change keeps costList, orderPrice and the price label in step with
        // the listed expresses.
        getOrderAmountCount();
    }






    /**
     * This asks the server to price every express currently in expressAdapter, then fills the
     * price label and the cost popup. With no expresses it shows a toast and empties costList and
     * the price label, so a deleted last express is not submitted.
     */
    public void getOrderAmountCount() {
        // Express sids are joined with ";" in adapter order; three expresses with sids 5, 8 and 9
        // give "5;8;9".
        if (expressAdapter != null && expressAdapter.getItemCount() > 0) {
            List<Map<String, Object>> adpData = expressAdapter.getData();
            StringBuffer expressIds = new StringBuffer();
            for (int i = 0; i < adpData.size(); i++) {
                ExpressListInfoResult.Express express = (ExpressListInfoResult.Express) adpData.get(i).get("expressInfo");
                expressIds.append(express.sid);
                if (i != adpData.size() - 1) {
                    expressIds.append(";");
                }
            }

            model.orderAmountCount(getActivity(), appDefault.getUserid(), expressIds.toString(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {
                @Override
                public void onNext(BaseResponse<Object> response) {
                    if (response.getCode() == 0) {
                        JSONObject jsonObject = response.getJsonObject();
                        // The total is kept as text, shown on the price label and later sent as
                        // orderPrice on submit.
                        orderPrice = jsonObject.opt("orderAmount").toString();
                        priceTv.setText(orderPrice);
                        JSONArray jsonArray = jsonObject.optJSONArray("expressPriceList");
                        // costList is rebuilt on each success; if the price array is empty it
                        // stays empty and the popup keeps its previous rows.
                        costList.clear();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // The i-th price is paired with the i-th adapter entry, which
                                // matches the order the ids were sent in.
                                ExpressListInfoResult.Express express = (ExpressListInfoResult.Express) expressAdapter.getData().get(i).get("expressInfo");
                                String message = expressAdapter.getData().get(i).get("message").toString();
                                // Each row is labelled by position, so the second express gets 快递2
                                // with its sid, goods type and price.
                                CostBean costMoel = new CostBean(express.sid, "快递" + (i + 1), express.goodsType, jsonArray.opt(i).toString());
                                costMoel.message = message;
                                costList.add(costMoel);
                            }
                            costPopWindow.setData(costList);
                        }
                    } else {
                        // A non-zero code only logs, leaving the earlier total and costList in
                        // place.
                        KLog.e(response.getMsg());
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable e) {
                    KLog.e(e.message);
                }
            });
        } else {
            ToastUtil.show("请先添加快递~");
            costList.clear();
            priceTv.setText("");
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its toast and stops: login,
     * school, priced expresses, station, recipient, then pickup time.
     */
    public void submitOrder() {

        if(TextUtils.isEmpty(appDefault.getUserid())){
            ToastUtil.show("未登陆，请先登陆");
            return;
        }
        if(TextUtils.isEmpty(appDefault.getUserSchoolId())){
            ToastUtil.show("未选择学校，请先选择学校");
            return;
        }
        if(costList.isEmpty()){
            ToastUtil.show("未添加快递，请先添加快递~");
            return;
        }
        if(postStation == null){
            ToastUtil.show("未选择驿站信息，请先选择驿站信息~");
            return;
        }
        if(receivingInfo == null && TextUtils.isEmpty(defaultReceivingID)){
            ToastUtil.show("未选择收件人信息，请先选择收件人信息~");
            return;
        }
        // A pickup time passes if one was picked, or if the time view shows any text, such as the
        // default from getExpressInfo.
        if(receiveTime == null && (quJianShiJianTV == null || TextUtils.isEmpty(quJianShiJianTV.getText()))){
            ToastUtil.show("未选择取件时间，请先选择取件时间~");
            return;
        }
        // Each express becomes "id,message,price", joined by ";"; entries (5, "box", 3) and (8,
        // "", 2) give "5,box,3;8,,2".
        StringBuffer expressListStr = new StringBuffer();

        for (int i = 0; i < costList.size(); i++) {
            CostBean costBean = costList.get(i);
            expressListStr.append(costBean.id);
            expressListStr.append(",");
            expressListStr.append(costBean.message);
            expressListStr.append(",");
            expressListStr.append(costBean.price);
            if (i != costList.size() - 1) {
                expressListStr.append(";");
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", appDefault.getUserid());
        params.put("schoolId", appDefault.getUserSchoolId());
        params.put("depositId", postStation.sid);
        // A picked recipient wins; otherwise the default id from getExpressInfo is sent, which the
        // recipient check guarantees is not empty.
        if (receivingInfo != null) {
            params.put("receivingId", receivingInfo.sid);
        }else {
            params.put("receivingId", defaultReceivingID);
        }
        if (receiveTime != null) {
            params.put("receivetime", receiveTime.timeSet);
        } else {
            params.put("receivetime", quJianShiJianTV.getText().toString());
        }
        params.put("expressListStr", expressListStr.toString());
        // The total from the last successful pricing is sent as it is, without being recomputed
        // here.
        params.put("orderPrice", orderPrice);

        model.orderSubmit(getActivity(), params, bindToLifecycle(), new ObserverResponseListener<BaseResponse<SubmitOrderInfoResult>>() {
            @Override
            public void onNext(BaseResponse<SubmitOrderInfoResult> response) {
                if (response.getCode() == 0) {
                    // The payment screen gets the user id, the price as a string and the order
                    // number under key_a to key_c.
                    if (response.getData().spkOrder != null) {
                        SubmitOrderInfoResult.Order order = response.getData().spkOrder;
                        Intent intent = new Intent();
                        intent.putExtra("key_a", order.userId);
                        intent.putExtra("key_b", order.orderPrice + "");
                        intent.putExtra("key_c", order.orderNumber);
                        toActivity(ChoosePayActivity.class, intent);
                    }
                    // The order data is cleared on every code 0 response, even when spkOrder is
                    // null and no payment screen opens. The pickup-time view is left as it is,
                    // the recipient views go back to the default recipient, and
                    // defaultReceivingID is kept.
                    clearCurrentOrderDataAndUI();
                }else {
                    KLog.e(response.getMsg());
                }

            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                KLog.e(e.message);
            }
        });
    }

    /**
     * Resets the order so a new one starts empty. Clearing receiveTimeList makes the next picker
     * opening fetch times again, and clearAll empties the shown express list.
     */
    private void clearCurrentOrderDataAndUI() {
        receiveTimeList.clear();
        expressListMap.clear();
        costList.clear();
        postStation = null;
        receivingInfo = null;
        if (expressInfoResult != null && expressInfoResult.spkReceiving != null) {
            // When expressInfoResult has spkReceiving, getExpressInfo already captured both
            // recipient views in the same branch, so they are set here.
            recipientsTV.setText(expressInfoResult.spkReceiving.receivingAddress);
            recipientsTVInfo.setText(expressInfoResult.spkReceiving.consigneeName + "\t\t" + expressInfoResult.spkReceiving.phoneNumber);
        }
        receiveTime = null;
        orderPrice="";
        priceTv.setText("");
        // The station views may never have been captured if their row was not tapped, hence the
        // null checks.
        if(postStationTV != null){
            postStationTV.setText("");
        }
        if(postStationTVInfo != null){
            postStationTVInfo.setText("");
            postStationTVInfo.setVisibility(View.GONE);
        }
        expressAdapter.clearAll();

    }
}
