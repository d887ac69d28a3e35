/*
 * Shows finished orders as rows with receiver name, phone, time, package count, station name and
 * delivery address. The only interaction is tapping the phone number, which opens a confirm dialog
 * and dials only after confirmation. Unlike the delivery adapter, it has no status label and no
 * outside click listener. Rows come in through setData or addDatas, and addDatas appends to the
 * list already held.
 */
package com.common.xiaoguoguo.ui.agency.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.AgencyOrderListInfoResult;
import com.common.xiaoguoguo.utils.CallUtil;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.List;

public class AgencyFinishAdapter extends BaseAdapter<AgencyOrderListInfoResult.Order> {
    /**
     * Annotated view fields; the row text is set through the holder by id in bindData, not through
     * these fields.
     */
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.qu_jian_info_tv)
    TextView quJianInfoTv;
    @BindView(R.id.bao_guo_qu_jian_info_tv)
    TextView baoGuoQuJianInfoTv;
    @BindView(R.id.bao_guo_cout_tv)
    TextView baoGuoCoutTv;

    private Context mContext;

    public AgencyFinishAdapter(Context context) {
        super(context, R.layout.item_agency_finish_order);
        mContext = context;

    }

    /**
     * With no list held, uses the given one; otherwise appends, e.g. 20 held plus 10 new gives 30
     * rows.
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
        // Each labelled line fills two_placeholder_str with a bracketed label and the value as
        // text, e.g. deliveryNum 5 yields "【包裹数量】 " and "5".
        holder.setText(R.id.bao_guo_cout_tv, mContext.getString(R.string.two_placeholder_str, "【包裹数量】 ", order.deliveryNum + ""));
        holder.setText(R.id.bao_guo_qu_jian_info_tv, mContext.getString(R.string.two_placeholder_str, "【驿站名称】 ", order.depositName + ""));
        holder.setText(R.id.qu_jian_info_tv, mContext.getString(R.string.two_placeholder_str, "【收货地址】 ", order.receivingAddress + ""));


        TextView phoneTV = holder.getView(R.id.phone_tv);
        // Re-set per bind so the confirm dialog and dial use this row's receivingPhone.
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

    }
}
