/*
 * Shows pickup orders as rows, each holding a nested vertical list of that order's packages. A
 * package in state S0 gets a red status label whose click is passed to an outside
 * ItemChildClickListener; a package in S1 shows a grey 已取 label. Tapping the receiver's phone
 * opens a confirm dialog, and dialling starts only after the user confirms. Rows come in through
 * setData or addDatas, and addDatas appends to the list already held.
 */
package com.common.xiaoguoguo.ui.agency.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.DaiQuOrderListInfoResult;
import com.common.xiaoguoguo.utils.CallUtil;
import com.common.xiaoguoguo.utils.SelectorUtil;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.List;

public class AgencyDaiQuAdapter extends BaseAdapter<DaiQuOrderListInfoResult.UserOrder> {

    /**
     * Kept for the nested layout managers and adapters, the dialogs and string lookups, including
     * those made by the inner QuJianItemAdapter.
     */
    private Context mContext;

    public AgencyDaiQuAdapter(Context context) {
        super(context, R.layout.item_daiqu_order);
        mContext = context;
    }

    /**
     * With no list held yet, the new list becomes the data; otherwise its items are appended in
     * place and the whole list is refreshed, e.g. 10 held plus 5 new gives 15 rows.
     */
    public void addDatas(List<DaiQuOrderListInfoResult.UserOrder> datas) {
        if (getData() == null) {
            setData(datas);
        } else {
            getData().addAll(datas);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void bindData(BaseViewHolder holder, DaiQuOrderListInfoResult.UserOrder userOrder) {
        // Heading joins the station name with the package count, e.g. deliveryNum 3 gives
        // "name(3个包裹)".
        holder.setText(R.id.yiZhan_name_tv, userOrder.spkOrder.depositName + "(" + userOrder.spkOrder.deliveryNum + "个包裹)");
        holder.setText(R.id.time_tv, userOrder.spkOrder.orderTime);
        holder.setText(R.id.name_tv, userOrder.spkOrder.receivingName);
        holder.setText(R.id.phone_tv, userOrder.spkOrder.receivingPhone);
        // A new layout manager and nested adapter are made on every bind, so a recycled row always
        // shows the current order's package list and not the previous one.
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        QuJianItemAdapter quJianItemAdapter = new QuJianItemAdapter(mContext);
        quJianItemAdapter.setData(userOrder.spkOrderexpressList);
        recyclerView.setAdapter(quJianItemAdapter);

        TextView phoneTV = holder.getView(R.id.phone_tv);
        // The listener is set again on each bind so that it captures this row's userOrder and
        // dials the right number.
        phoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SweetAlertDialog(mContext)
                        .setTitleText("拨打电话")
                        .setContentText("是否要拨打" + userOrder.spkOrder.receivingPhone + "电话?")
                        .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                CallUtil.callPhoneToDial(mContext, userOrder.spkOrder.receivingPhone);
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelButton("取消", null)
                        .show();

            }
        });
    }

    /**
     * Inner, non-static class, so it reads the outer mContext and itemChildClickListener; the
     * positions it reports are indexes inside one order's package list, not the outer row index.
     */
    public class QuJianItemAdapter extends BaseAdapter<DaiQuOrderListInfoResult.UserOrder.OrderExpress> {
        @BindView(R.id.bao_guo_qu_jian_info_tv)
        TextView baoGuoQuJianInfoTv;
        @BindView(R.id.complete_state_tv)
        TextView completeStateTv;

        public QuJianItemAdapter(Context context) {
            super(context, R.layout.item_daiqu_jian_item_order);
        }

        @Override
        protected void bindData(BaseViewHolder holder, DaiQuOrderListInfoResult.UserOrder.OrderExpress orderExpress) {
            // Label for position 0 reads "【快递1】 " followed by expressMessage and receiveMessage
            // separated by two tabs, filled into two_placeholder_str.
            holder.setText(R.id.bao_guo_qu_jian_info_tv, mContext.getString(R.string.two_placeholder_str, "【快递" + (holder.getAdapterPosition() + 1) + "】 ", orderExpress.expressMessage + "\t\t" + orderExpress.receiveMessage));
            TextView textView = holder.getView(R.id.complete_state_tv);
            // Only S0 and S1 are handled; for S0 the label turns red and becomes clickable.
            if (orderExpress.state.equals("S0")) {//待取
                SelectorUtil.setBackgroundColorSelector(textView, Color.parseColor("#FD3E43"),
                        Color.parseColor("#FD3E43"));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemChildClickListener != null) {
                            // Passes the package and its index within the nested list, read at
                            // click time so it reflects the current position.
                            itemChildClickListener.onItemChildClickListener(holder.getAdapterPosition(), orderExpress);
                        }
                    }
                });
            } else if (orderExpress.state.equals("S1")) {//已取
                // Sets text to 已取 with a grey background; no click listener is set for this state.
                textView.setText("已取");
                SelectorUtil.setBackgroundColorSelector(textView, Color.parseColor("#EAEAEA"),
                        Color.parseColor("#EAEAEA"));
            }
        }
    }


    /**
     * Null until setItemChildClickListener is called; label clicks are ignored while it is null.
     */
    ItemChildClickListener itemChildClickListener;

    public interface ItemChildClickListener {
        void onItemChildClickListener(int position, DaiQuOrderListInfoResult.UserOrder.OrderExpress orderExpress);
    }

    public void setItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }
}
