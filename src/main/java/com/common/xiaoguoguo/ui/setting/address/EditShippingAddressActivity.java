/*
 * Manages the user's shipping addresses on one screen, with a form above and a list below, all fed
 * through AddressMainModel requests bound to the activity's lifecycle. Tapping a row's edit action
 * copies that address into the form and keeps it in editingAddress, so the next save updates it
 * instead of adding a new one. The default checkbox and the delete dialog send their own requests.
 * Every write ends in changeListener, which announces success on the event bus and reloads the
 * list after each completed change.
 */
package com.common.xiaoguoguo.ui.setting.address;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.entity.AddressListInfoResult;
import com.common.xiaoguoguo.model.AddressMainModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.setting.address.adapter.AddressMainAdapter;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.TextUtil;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址: a form to add an address (or edit one picked from the list) and the user's address
 * list, where an address can be made the default or deleted. Every change reloads the list and
 * posts "KEY_USER_REFRESH" so the address chooser reloads too.
 */
public class EditShippingAddressActivity extends BaseActivity {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.consignee_name_et)
    EditText consigneeNameEt;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.receiving_address_et)
    EditText receivingAddressEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in init; every request here goes through it, so it must exist before loadAddressList
     * or any click handler runs.
     */
    AddressMainModel model;
    AddressMainAdapter mAdapter;
    /**
     * Supplies the user id and school id sent with requests.
     */
    AppDefault appDefault = new AppDefault();
    /** The address being edited, or null when the form adds a new one. */
    AddressListInfoResult.Address editingAddress;

    /**
     * Shared completion handler for set-default, delete, add and update. A code of 0 counts as
     * success and posts the refresh event, and any other code shows the server message. The list
     * reloads in both cases and on errors too.
     */
    private final ObserverResponseListener<BaseResponse<?>> changeListener = new ObserverResponseListener<BaseResponse<?>>() {
        @Override
        public void onNext(BaseResponse<?> response) {
            if (response.getCode() == 0) {
                EventBus.getDefault().post(new BusEventData("KEY_USER_REFRESH"));
            } else {
                ToastUtil.show(response.getMsg());
            }
            loadAddressList();
        }

        @Override
        public void onError(ExceptionHandle.ResponeThrowable e) {
            ToastUtil.show(e.message);
            loadAddressList();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_shipping_address;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("收货地址");
        title.setLeftButton(R.mipmap.icon_back, v -> finish());
        model = new AddressMainModel();
        // Anonymous subclass so each row's checkbox can reach the model and changeListener.
        // super.bindData runs first so the row is filled before the listener is attached. Each
        // bind replaces that checkbox's previous listener, so a recycled row acts on the address
        // it currently shows.
        mAdapter = new AddressMainAdapter(this) {
            @Override
            protected void bindData(BaseViewHolder holder, AddressListInfoResult.Address address) {
                super.bindData(holder, address);
                holder.getView(R.id.checkBox).setOnClickListener(v ->
                        model.setDefaultReceivingMessage(mContext, address.sid, bindToLifecycle(), changeListener));
            }
        };
        // Set before the first bind, since the adapter only wires rows bound after this.
        mAdapter.setOnChildClickListener(new AddressMainAdapter.OnChildClickListener() {
            @Override
            public void onDeleteClick(View view, AddressListInfoResult.Address address) {
                // Deletion waits for confirmation: only the confirm button sends the request, and
                // cancel just closes the dialog.
                new SweetAlertDialog(EditShippingAddressActivity.this)
                        .setTitleText("删除")
                        .setContentText("是否要删除该收货地址?")
                        .setConfirmButton("确定", dialog -> {
                            model.removeUserReceivingMessage(mContext, address.sid, bindToLifecycle(), changeListener);
                            dialog.dismiss();
                        })
                        .setCancelButton("取消", null)
                        .show();
            }

            @Override
            public void onEditClick(View view, AddressListInfoResult.Address address) {
                // Only fills the form; nothing is sent until save, and editingAddress stays set
                // until a save succeeds.
                editingAddress = address;
                consigneeNameEt.setText(address.consigneeName);
                phoneNumberEt.setText(address.phoneNumber);
                receivingAddressEt.setText(address.receivingAddress);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        loadAddressList();
    }

    /**
     * Fetches the list for the current user id and, on code 0, replaces the adapter's data with
     * spkReceivingList. On any other code or an error, the old rows stay and only a message is
     * shown.
     */
    private void loadAddressList() {
        model.userConsigneeInformation(mContext, appDefault.getUserid(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<AddressListInfoResult>>() {
            @Override
            public void onNext(BaseResponse<AddressListInfoResult> response) {
                if (response.getCode() == 0) {
                    mAdapter.setData(response.getData().spkReceivingList);
                } else {
                    ToastUtil.show(response.getMsg());
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                ToastUtil.show(e.message);
            }
        });
    }

    @OnClick(R.id.save_btn)
    public void save() {
        // Fields are trimmed first, so input of only spaces counts as empty.
        String name = consigneeNameEt.getText().toString().trim();
        String phone = phoneNumberEt.getText().toString().trim();
        String address = receivingAddressEt.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtil.show("请填写完整的收货信息~");
            return;
        }
        // Needs 11 digits, a 1 and then 3-9: 13812345678 passes, while 12812345678 and the
        // 10-digit 1381234567 are rejected.
        if (!TextUtil.isMobilePhone(phone)) {
            ToastUtil.show("请输入正确的手机号~");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", appDefault.getUserid());
        params.put("schoolId", appDefault.getUserSchoolId());
        params.put("consigneeName", name);
        params.put("phoneNumber", phone);
        params.put("receivingAddress", address);
        // Wraps changeListener so that only a successful save clears the form and drops
        // editingAddress. On failure the typed values and the edit target stay, so saving again
        // retries the same add or update.
        ObserverResponseListener<BaseResponse<?>> saveListener = new ObserverResponseListener<BaseResponse<?>>() {
            @Override
            public void onNext(BaseResponse<?> response) {
                if (response.getCode() == 0) {
                    editingAddress = null;
                    consigneeNameEt.setText("");
                    phoneNumberEt.setText("");
                    receivingAddressEt.setText("");
                    ToastUtil.show("保存成功~");
                }
                changeListener.onNext(response);
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                changeListener.onError(e);
            }
        };
        // A null editingAddress means the form holds a new address; otherwise the same params plus
        // receivingId, the sid of the row being edited, go to the update request.
        if (editingAddress == null) {
            model.addReceivingMessage(mContext, params, bindToLifecycle(), saveListener);
        } else {
            params.put("receivingId", editingAddress.sid);
            model.updateReceivingMessage(mContext, params, bindToLifecycle(), saveListener);
        }
    }
}
