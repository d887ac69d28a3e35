/*
 * Binds each order to a row of the order list, filling in the goods count, pickup address, time,
 * price, status text and an action button. The button reads "立即支付" (pay now) for the unpaid "S0"
 * state and "查看详情" (view details) otherwise, and a tap on it is passed to the listener registered
 * through setItemChildClickListener. addDatas appends a further page to the list already held, and
 * the fragment uses it when paging.
 */
package com.common.xiaoguoguo.ui.order.fragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.OrderListInfoResult;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.List;

public class FragmentOrderAdapter extends BaseAdapter<OrderListInfoResult.Order> {
    private String type;
    private Context mContext;
    ItemChildClickListener itemChildClickListener;

    public FragmentOrderAdapter(Context context, String type) {
        super(context, R.layout.item_order);
        this.mContext = context;
        this.type = type;
    }

    /**
     * With no list yet the page becomes the data; otherwise it is appended in place to the list
     * returned by getData, so that list must be the adapter's own, changeable list.
     */
    public void addDatas(List<OrderListInfoResult.Order> datas) {
        if (this.getData() == null) {
            this.setData(datas);
        } else {
            this.getData().addAll(datas);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void bindData(BaseViewHolder holder, OrderListInfoResult.Order order) {
        holder.setText(R.id.goods_count_tv, order.deliveryNum + "件");
        holder.setText(R.id.juJianDiZhi_tv, mContext.getResources().getString(R.string.two_placeholder_str, "取件地址: ", order.receivingAddress));
        holder.setText(R.id.time_tv, mContext.getResources().getString(R.string.two_placeholder_str, "时间: ", order.orderTime));
        TextView pricTextView = holder.getView(R.id.price_tv);
        // The price goes through an HTML-formatted string resource, so markup in that resource is
        // rendered.
        pricTextView.setText(Html.fromHtml(mContext.getResources().getString(R.string.order_price_text, order.orderPrice + "")));
        holder.setText(R.id.play_text_tv, order.stateStr);
        // Every state but the unpaid "S0" opens the details, so that label is the default; a
        // recycled row does not keep the previous order's label.
        holder.setText(R.id.operator_btn, "查看详情");
        if (!TextUtils.isEmpty(order.state)) {
            if (order.state.equals("S0")) {
                holder.setText(R.id.operator_btn, "立即支付");
            } else if (order.state.equals("S1")) {
                holder.setText(R.id.operator_btn, "查看详情");
            } else if (order.state.equals("S2")) {
                holder.setText(R.id.operator_btn, "查看详情");
            } else if (order.state.equals("S3")) {
                holder.setText(R.id.operator_btn, "查看详情");
            } else if (order.state.equals("S4")) {
                holder.setText(R.id.operator_btn, "查看详情");
            } else if (order.state.equals("S5")) {
                holder.setText(R.id.operator_btn, "查看详情");
            }
        }
        // A new listener is attached on every bind, capturing this row's order, so a reused row
        // always reports the order it currently shows.
        TextView operatorTV = holder.getView(R.id.operator_btn);
        operatorTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is tapped, so it may be registered after
                // rows are bound; with none set, the tap does nothing.
                if (itemChildClickListener != null) {
                    // The reported position comes from the holder at the time of the tap and may
                    // differ from the list index, so callers use the order argument rather than
                    // the position.
                    itemChildClickListener.onItemChildClickListener(holder.getAdapterPosition(), order);
                }
            }
        });
    }

    public interface ItemChildClickListener {

        void onItemChildClickListener(int position, OrderListInfoResult.Order order);
    }

    public void setItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }


}
