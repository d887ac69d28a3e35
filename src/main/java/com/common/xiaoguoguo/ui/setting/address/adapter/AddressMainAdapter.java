/*
 * Binds each shipping address to one list row, showing its name, phone and address text, and a
 * checkbox that marks whether it is the default address. Delete and edit taps in a row go to a
 * listener the host registers, along with that row's address.
 */
package com.common.xiaoguoguo.ui.setting.address.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.AddressListInfoResult;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

public class AddressMainAdapter extends BaseAdapter<AddressListInfoResult.Address> {
    private Context mContext;
    public AddressMainAdapter(Context context) {

        super(context, R.layout.item_shipping_address);
        mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final AddressListInfoResult.Address address) {
        holder.setText(R.id.tv_shr_name,address.consigneeName);
        holder.setText(R.id.tv_shr_phone,address.phoneNumber);
        holder.setText(R.id.tv_address_name,address.receivingAddress);

        CheckBox checkBox = holder.getView(R.id.checkBox);
        // Only the exact string "Y" marks the default address. Any other value shows an unchecked
        // box with the plain label. The checked label passes an empty first argument to the
        // two-placeholder string resource and renders the result through Html.fromHtml.
        if (address.defaultType.equals("Y")){
            checkBox.setChecked(true);
            Spanned str = Html.fromHtml(mContext.getString(R.string.two_html_text_placeholder_str, "", "已设为默认"));
            checkBox.setText(str);
        }else {
            checkBox.setChecked(false);
            checkBox.setText("设为默认");
        }

        // Click handlers are attached only if a listener exists when the row is bound. Rows bound
        // before setOnChildClickListener runs forward no taps until they are bound again.
        if(listener != null){
            final TextView deleteIV = holder.getView(R.id.iv_del);
            final TextView editIV = holder.getView(R.id.iv_edit);
            deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(deleteIV,address);
                }
            });
            editIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditClick(editIV,address);
                }
            });
        }
    }

    public interface OnChildClickListener{
        void onDeleteClick(View view,AddressListInfoResult.Address result);
        void onEditClick(View view,AddressListInfoResult.Address result);
    }

    /**
     * Stays null until setOnChildClickListener is called. bindData checks it on every bind.
     */
    private OnChildClickListener listener;
    public void setOnChildClickListener(OnChildClickListener listener){
        this.listener = listener;
    }
}
