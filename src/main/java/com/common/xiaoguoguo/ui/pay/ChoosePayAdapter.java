/*
 * Binds each PaytypeEntity to an item_choose_pay row, checking the radio button from isDefault and
 * setting the icon and name; the activity changes the selection by flipping isDefault and
 * notifying the adapter.
 */
package com.common.xiaoguoguo.ui.pay;

import android.content.Context;
import android.widget.RadioButton;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.PaytypeEntity;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

public class ChoosePayAdapter  extends BaseAdapter<PaytypeEntity> {
    private Context mContext;

    public ChoosePayAdapter(Context context) {
        super(context,R.layout.item_choose_pay);
        mContext=context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, PaytypeEntity bean) {
        RadioButton rb=holder.getView(R.id.rb);
        // Sets the radio button both ways, because a recycled row may still show the checked state
        // of another item.
        if(bean.isDefault){
            rb.setChecked(true);
        }else{
            rb.setChecked(false);
        }
        holder.setImageResource(R.id.left_iv,bean.iconID);
        holder.setText(R.id.left_tv,bean.pay_name);
    }
}
