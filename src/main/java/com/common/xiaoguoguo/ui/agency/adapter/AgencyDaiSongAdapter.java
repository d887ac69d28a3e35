/*
 * Shows delivery orders as rows with receiver name, phone, time, package count and address, plus a
 * teal status label. A tap on the label passes the row's position and order to an outside
 * ItemChildClickListener. A tap on the phone number opens a confirm dialog, and the dial screen
 * opens only after the user confirms. Rows come in through setData or addDatas, and addDatas
 * appends to the list already held.
 */
package com.common.xiaoguoguo.ui.agency.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.AgencyOrderListInfoResult;
import com.common.xiaoguoguo.utils.CallUtil;
import com.common.xiaoguoguo.utils.SelectorUtil;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.List;

public class AgencyDaiSongAdapter extends BaseAdapter<AgencyOrderListInfoResult.Order> {

    /**
     * Needed for string formatting and for building the phone dialog.
     */
    private Context mContext;

    public AgencyDaiSongAdapter(Context context) {
        super(context, R.layout.item_daisong_order);
        mContext = context;

    }

    /**
     * Sets the list when none is held, otherwise appends and refreshes every row, e.g. 8 held plus
     * 4 new shows 12.
     */
    public void addDatas(List<AgencyOrderListInfoResult.Order> datas) {
        if (getData() == null) {
            setData(datas);
        } else {
            getData().addAll(datas);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void bindData(BaseViewHolder holder, AgencyOrderListInfoResult.Order order) {
        holder.setText(R.id.name_tv, order.receivingName);
        holder.setText(R.id.phone_tv, order.receivingPhone);
        holder.setText(R.id.time_tv, order.orderTime);
        // The + "" turns the count into text, e.g. deliveryNum 2 fills two_placeholder_str with
        // "【包裹数量】 " and "2"; a null address in the next line appears as "null".
        holder.setText(R.id.bao_guo_cout_tv, mContext.getString(R.string.two_placeholder_str, "【包裹数量】 ", order.deliveryNum + ""));
        holder.setText(R.id.bao_guo_qu_jian_info_tv, mContext.getString(R.string.two_placeholder_str, "【收货地址】 ", order.receivingAddress + ""));
        TextView textView = holder.getView(R.id.complete_state_tv);
        // Every row gets the same teal background, with the same color in both selector states.
        SelectorUtil.setBackgroundColorSelector(textView, Color.parseColor("#4FDDCC"),
                Color.parseColor("#4FDDCC"));

        TextView phoneTV = holder.getView(R.id.phone_tv);
        // Rebound each time so the dialog and dial use this row's receivingPhone; the cancel
        // button is given no listener.
        phoneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(mContext)
                        .setTitleText("拨打电话")
                        .setContentText("是否要拨打" + order.receivingPhone + "电话?")
                        .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                CallUtil.callPhoneToDial(mContext, order.receivingPhone);
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelButton("取消", null)
                        .show();
            }
        });


        // Reports the adapter position at click time together with the whole order.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClickListener(holder.getAdapterPosition(), order);
                }
            }
        });
    }


    /**
     * Stays null until set; label clicks do nothing while no listener is registered.
     */
    ItemChildClickListener itemChildClickListener;

    public interface ItemChildClickListener {
        void onItemChildClickListener(int position, AgencyOrderListInfoResult.Order order);
    }

    public void setItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

}
