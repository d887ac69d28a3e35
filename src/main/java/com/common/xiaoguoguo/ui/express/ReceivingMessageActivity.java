/*
 * Shows the user's receiving addresses and hands the tapped one back to other screens over the
 * event bus. init sets up the title, builds the model and AppDefault, and then calls
 * initRecycleView. Its pull-to-refresh listener fetches the list for the stored user id and fills
 * the adapter, and a refresh is started at once. Tapping a row posts a KEY_USER_REFRESH_RECIPIENTS
 * event with that entry and closes the screen. The add button opens the address editor only when a
 * school id is stored, and a KEY_USER_REFRESH event reloads the list.
 */
package com.common.xiaoguoguo.ui.express;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.common.xiaoguoguo.entity.ReceivingListInfoResult;
import com.common.xiaoguoguo.model.ExpressFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.setting.SchoolActivity;
import com.common.xiaoguoguo.ui.setting.address.EditShippingAddressActivity;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:        地址管理界面
 */
public class ReceivingMessageActivity extends BaseActivity {
    @BindView(R.id.xrecyleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    @BindView(R.id.title)
    Title title;
    ReceivingMessageAdapter mAdapter;
    ExpressFragmentModel model;
    AppDefault appDefault;
    /**
     * 获取布局id
     */
    @Override
    public int getLayoutId() {
        // Every call registers this activity with the bus, and onDestroy holds the matching
        // unregister, so the two must stay paired.
        EventBus.getDefault().register(this);
        return R.layout.activity_address_main;
    }

    @Override
    public BaseView createView() {
        // There is no view or presenter, so the screen calls ExpressFragmentModel directly.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        title.setTitle("选择收货地址");
        title.setLeftButton(R.mipmap.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // model and appDefault must exist before initRecycleView, because its refresh call reads
        // both.
        model = new ExpressFragmentModel<>();
        appDefault = new AppDefault();
        initRecycleView();
    }

    /***
     * 初始化RecycleView
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ReceivingMessageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The reported position is treated as one past the data index, so position 1 reads
                // entry 0.
                ReceivingListInfoResult.ReceivingInfo receivingInfo = mAdapter.getData().get(position-1);
                KLog.d("选择的收件人信息:" + receivingInfo);
                // MainActivity subscribes to this key and passes the entry on to its express
                // fragment.
                BusEventData busEventData = new BusEventData("KEY_USER_REFRESH_RECIPIENTS");
                busEventData.setObject(receivingInfo);
                EventBus.getDefault().post(busEventData);
                // The screen closes right after posting, so the chosen entry reaches other screens
                // only through the bus.
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //获取收货人列表
                model.receivingMessage(mContext, appDefault.getUserid(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<ReceivingListInfoResult>>() {
                    @Override
                    public void onNext(BaseResponse<ReceivingListInfoResult> baseResponse) {
                        // refreshComplete runs first in both onNext and onError, so the pull
                        // header stops whatever the outcome.
                        mRecyclerView.refreshComplete();
                        // A non-zero code leaves the earlier list as it was.
                        if (baseResponse.getCode() == 0) {
                            ReceivingListInfoResult result = baseResponse.getData();
                            // result and its list are read without null checks, so a code of 0
                            // must come with a non-null list.
                            if (!result.spkReceivingList.isEmpty()) {
                                mAdapter.setData(result.spkReceivingList);
                                noDataIv.setVisibility(View.GONE);
                                // Only this branch makes the list visible again, and the empty
                                // branch leaves the list's visibility as it was.
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // The hint lies over the emptied list, which can still be pulled
                                // to refresh.
                                noDataIv.setVisibility(View.VISIBLE);
                                mAdapter.setData(result.spkReceivingList);
                            }
                        } else {
                            // The server message is shown, and the adapter keeps its earlier data.
                            ToastUtil.show(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        KLog.e(e.message);
                        mRecyclerView.refreshComplete();
                        ToastUtil.show(e.message);
                    }
                });

            }

            @Override
            public void onLoadMore() {
                // The whole list arrives in one request, so load-more at once marks the list as
                // having no more items.
                mRecyclerView.setNoMore(true);
            }
        });
        // This starts onRefresh above, which performs the first load.
        mRecyclerView.refresh();
    }
    /**
     * 添加收货人
     */
    @OnClick(R.id.tv_add_shr)
    public void onViewClicked() {
        // TextUtils.isEmpty is true for both null and "", and either sends the user to set a
        // school before any address can be added.
        if (TextUtils.isEmpty(appDefault.getUserSchoolId())) {
            new SweetAlertDialog(this).setTitleText("提示").setContentText("您还未设置学校信息，是否去设置学校信息?")
                    .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toActivity(SchoolActivity.class);
                            // The dialog is dismissed after the school screen is started; it has
                            // no cancel button of its own.
                            sweetAlertDialog.dismiss();
                        }
                    }).show();

        } else {
            toActivity(EditShippingAddressActivity.class);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEventData mEvent) {
        // Any other key is ignored by this screen.
        if (mEvent != null && mEvent.getEventKey().equals("KEY_USER_REFRESH")) {
            mRecyclerView.refresh();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public class ReceivingMessageAdapter extends BaseAdapter<ReceivingListInfoResult.ReceivingInfo>{
        @BindView(R.id.tv_shr_name)
        TextView tvShrName;
        @BindView(R.id.tv_shr_phone)
        TextView tvShrPhone;
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.itemLayout)
        LinearLayout itemLayout;
        public ReceivingMessageAdapter(Context context) {
            // Each row is inflated from item_receiving_message.
            super(context, R.layout.item_receiving_message);
        }
        @Override
        protected void bindData(BaseViewHolder baseViewHolder, ReceivingListInfoResult.ReceivingInfo bean) {
            baseViewHolder.setText(R.id.tv_shr_name, bean.consigneeName);
            baseViewHolder.setText(R.id.tv_shr_phone, bean.phoneNumber);
            baseViewHolder.setText(R.id.tv_address_name, bean.receivingAddress);
        }
    }
}
