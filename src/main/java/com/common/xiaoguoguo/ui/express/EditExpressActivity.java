/*
 * Lets the user enter a pickup text message and pick one of up to three size entries. It then
 * reports an add, edit or delete to other screens through EventBus rather than through a result
 * intent. Opened without the key_a extra, it works in add mode with xiaoJianTv preselected. With
 * key_a, it edits the passed entry, whose message comes from key_b and whose list key comes from
 * key_c. init fetches the school's size list into setpriceList and labels the three text views
 * from its first three entries. Every event uses the tag KEY_USER_ADD_EXPRESS, and its action
 * names the change.
 */
package com.common.xiaoguoguo.ui.express;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.entity.ExpressListInfoResult;
import com.common.xiaoguoguo.model.ExpressFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class EditExpressActivity extends BaseActivity {
    @BindView(R.id.title)
    Title title;
    @BindView(R.id.xiao_jian_tv)
    TextView xiaoJianTv;
    @BindView(R.id.zhong_jian_tv)
    TextView zhongJianTv;
    @BindView(R.id.da_jian_tv)
    TextView daJianTv;
    @BindView(R.id.express_message_hint_et)
    EditText expressMessageHintEt;
    @BindView(R.id.delete_btn)
    Button deleteBtn;

    /**
     * Supplies the user's school id, which selects the size list that is fetched.
     */
    AppDefault appDefault;
    ExpressFragmentModel model;
    /**
     * In edit mode this starts as the entry passed in. In add mode it stays null until a tap, or a
     * save with xiaoJianTv selected, picks one.
     */
    ExpressListInfoResult.Express currentSelectExpress;
    /**
     * Size entries from the server. Indexes 0, 1 and 2 back xiaoJianTv, zhongJianTv and daJianTv.
     * The list starts empty and is filled only by a successful response.
     */
    List<ExpressListInfoResult.Express> setpriceList = new ArrayList<>();
    /**
     * Cleared when the intent carries an existing entry; it decides whether editExpress posts an
     * add or an edit.
     */
    boolean isAdd = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_express;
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
        title.setTitle("添加快递信息");
        title.setLeftButton(R.mipmap.icon_back, v -> finish());
        // Only this right-hand text saves; leaving with the back button posts nothing.
        title.setRightText(R.string.save, v -> editExpress());
        title.setRightTextColor(Color.RED);
        appDefault = new AppDefault();
        model = new ExpressFragmentModel();
        // Without a school no sizes can be fetched, so the screen closes at once.
        if (TextUtils.isEmpty(appDefault.getUserSchoolId())) {
            ToastUtil.show("请先设置学校");
            finish();
            return;
        }
        // The presence of key_a alone switches the screen to edit mode and shows the delete
        // button.
        if (getIntent().hasExtra("key_a")) {
            isAdd = false;
            currentSelectExpress = (ExpressListInfoResult.Express) getIntent().getSerializableExtra("key_a");
            expressMessageHintEt.setText(getIntent().getStringExtra("key_b"));
            deleteBtn.setVisibility(View.VISIBLE);
        }
        if (isAdd) {
            // Selects xiaoJianTv before any size has loaded, so a save uses entry 0 unless another
            // view is tapped.
            xiaoJianTv.setSelected(true);
        }
        // A new activity starts with an empty list, so the request branch runs. The else branch
        // only relabels the views from a list that is already loaded.
        if (setpriceList.isEmpty()) {
            model.addExpressMessage(mContext, appDefault.getUserSchoolId(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<ExpressListInfoResult>>() {
                @Override
                public void onNext(@NonNull BaseResponse<ExpressListInfoResult> objectBaseResponse) {
                    if (objectBaseResponse.getCode() == 0) {
                        // Replaces the list object, so every later read sees the server's entries.
                        setpriceList = objectBaseResponse.getData().spkSetpriceList;
                        // Only the first three entries get a view; any further entries can never
                        // be selected.
                        for (int i = 0; i < setpriceList.size(); i++) {
                            if (i == 0) {
                                // In edit mode, the view whose entry has the same sid as the
                                // passed entry is shown selected. For example, if the passed sid
                                // equals entry 1's sid, zhongJianTv is selected.
                                if (!isAdd && currentSelectExpress.sid.equals(setpriceList.get(i).sid)) {
                                    xiaoJianTv.setSelected(true);
                                }
                                xiaoJianTv.setText(setpriceList.get(i).goodsType);
                            } else if (i == 1) {
                                if (!isAdd && currentSelectExpress.sid.equals(setpriceList.get(i).sid)) {
                                    zhongJianTv.setSelected(true);
                                }
                                zhongJianTv.setText(setpriceList.get(i).goodsType);
                            } else if (i == 2) {
                                if (!isAdd && currentSelectExpress.sid.equals(setpriceList.get(i).sid)) {
                                    daJianTv.setSelected(true);
                                }
                                daJianTv.setText(setpriceList.get(i).goodsType);
                            }
                        }
                    }
                }

                @Override
                public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                    // After a failure the list stays empty, so size taps are ignored and a save
                    // does nothing.
                    KLog.e(responeThrowable.message);
                }
            });
        } else {
            for (int i = 0; i < setpriceList.size(); i++) {
                if (i == 0) {
                    xiaoJianTv.setText(setpriceList.get(i).goodsType);
                } else if (i == 1) {
                    zhongJianTv.setText(setpriceList.get(i).goodsType);
                } else if (i == 2) {
                    daJianTv.setText(setpriceList.get(i).goodsType);
                }
            }

        }
    }

    /**
     * Checks the message, then posts an add or an edit event and closes the screen. If the sizes
     * never loaded or no entry is chosen, it returns silently and the screen stays open.
     */
    private void editExpress() {
        String messageStr = expressMessageHintEt.getText().toString().trim();
        if (TextUtils.isEmpty(messageStr)) {
            ToastUtil.show("请填写取件短信~");
            return;
        }
        if (isAdd) {
            if (!setpriceList.isEmpty()) {
                if (xiaoJianTv.isSelected()) {
                    // Needed because the preselected xiaoJianTv was never tapped, so
                    // currentSelectExpress would otherwise still be null in add mode.
                    currentSelectExpress = setpriceList.get(0);
                }
                if (currentSelectExpress != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("message", messageStr);
                    // A new random key identifies the added entry in the event.
                    map.put("key", UUID.randomUUID().toString());
                    map.put("expressInfo", currentSelectExpress);
                    BusEventData busEventData = new BusEventData("KEY_USER_ADD_EXPRESS");
                    busEventData.setAction("add");
                    busEventData.setObject(map);
                    EventBus.getDefault().post(busEventData);
                    finish();
                }
            }
        } else {
            if (!setpriceList.isEmpty()) {
                if (currentSelectExpress!=null){
                    Map<String, Object> map = new HashMap<>();
                    map.put("message", messageStr);
                    map.put("expressInfo", currentSelectExpress);
                    // An edit sends back the key the caller passed in, so the event refers to the
                    // same entry as before.
                    map.put("key", getIntent().getStringExtra("key_c"));
                    BusEventData busEventData = new BusEventData("KEY_USER_ADD_EXPRESS");
                    busEventData.setAction("edit");
                    busEventData.setObject(map);
                    EventBus.getDefault().post(busEventData);
                    finish();
                }
            }
        }
    }

    /**
     * Selection is exclusive: each tap picks one entry and deselects the other two views. A view
     * the server sent no size for ignores the tap.
     */
    @OnClick({R.id.xiao_jian_tv, R.id.zhong_jian_tv, R.id.da_jian_tv})
    public void onViewClicked(View view) {
        if (setpriceList.isEmpty()) return;
        switch (view.getId()) {
            case R.id.xiao_jian_tv:
                currentSelectExpress = setpriceList.get(0);
                daJianTv.setSelected(false);
                zhongJianTv.setSelected(false);
                xiaoJianTv.setSelected(true);
                break;
            case R.id.zhong_jian_tv:
                if (setpriceList.size() < 2) break;
                currentSelectExpress = setpriceList.get(1);
                daJianTv.setSelected(false);
                zhongJianTv.setSelected(true);
                xiaoJianTv.setSelected(false);
                break;
            case R.id.da_jian_tv:
                if (setpriceList.size() < 3) break;
                currentSelectExpress = setpriceList.get(2);
                daJianTv.setSelected(true);
                zhongJianTv.setSelected(false);
                xiaoJianTv.setSelected(false);
                break;
        }
    }

    @OnClick(R.id.delete_btn)
    public void deleteExpress() {
        // Asks for confirmation first; only the confirm button posts the delete.
        new SweetAlertDialog(this)
                .setContentText("是否要删除快递信息?")
                .setTitleText("删除").setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                Map<String, Object> map = new HashMap<>();
                // The delete event carries the entry and message from the intent, not the current
                // selection or the edited text. If the screen was opened in add mode, all three
                // values are null.
                map.put("expressInfo", getIntent().getSerializableExtra("key_a"));
                map.put("message", getIntent().getStringExtra("key_b"));
                map.put("key", getIntent().getStringExtra("key_c"));
                BusEventData busEventData = new BusEventData("KEY_USER_ADD_EXPRESS");
                busEventData.setAction("delete");
                busEventData.setObject(map);
                EventBus.getDefault().post(busEventData);
                sweetAlertDialog.dismiss();
                EditExpressActivity.this.finish();
            }
        }).setCancelButton("取消", null).show();
    }
}
