/*
 * Lists the deposit stations for the user's school and returns the tapped one to subscribers as an
 * EventBus event before closing. initRecycleView sets up an XRecyclerView with a
 * PostStationAdapter and a loading listener. It then calls refresh, which starts the first load
 * through the listener's onRefresh. Each refresh fetches the whole list again through
 * ExpressFragmentModel, and load-more only marks the list as complete.
 */
package com.common.xiaoguoguo.ui.express;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.entity.PostListInfoResult;
import com.common.xiaoguoguo.model.ExpressFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.Title;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class PostStationActivity extends BaseActivity {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.xrecyleview)
    XRecyclerView xrecyleview;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    /**
     * Read again on each refresh, so a school id set in the meantime is used by the next pull.
     */
    AppDefault appDefault;
    ExpressFragmentModel model;
    PostStationAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_station;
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
        title.setTitle("选择驿站地");
        title.setLeftButton(R.mipmap.icon_back,view -> finish());
        // The save text gets no click action; a station is chosen by tapping its row.
        title.setRightText(R.string.save,null);
        title.setRightTextColor(Color.RED);
        appDefault = new AppDefault();
        model = new ExpressFragmentModel();
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyleview.setLayoutManager(linearLayoutManager);
        mAdapter = new PostStationAdapter(this);
        xrecyleview.setAdapter(mAdapter);
        // Set before refresh is called at the end, because refresh starts loading through this
        // listener.
        xrecyleview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With no school id set there are no stations to ask for: the refresh ends at once
                // on the empty view.
                if (TextUtils.isEmpty(appDefault.getUserSchoolId())) {
                    xrecyleview.refreshComplete();
                    noDataIv.setVisibility(View.VISIBLE);
                    return;
                }
                model.dePositMessage(mContext, appDefault.getUserSchoolId(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<PostListInfoResult>>() {
                    @Override
                    public void onNext(@NonNull BaseResponse<PostListInfoResult> objectBaseResponse) {
                        // Ends the pull animation before the code is checked, so it ends on both
                        // success and error codes.
                        xrecyleview.refreshComplete();
                        if (objectBaseResponse.getCode() == 0) {
                            PostListInfoResult listInfo = objectBaseResponse.getData();
                            // At least one station hides the image and shows the list.
                            if (!listInfo.spkDepositList.isEmpty()) {
                                mAdapter.setData(listInfo.spkDepositList);
                                noDataIv.setVisibility(View.GONE);
                                xrecyleview.setVisibility(View.VISIBLE);
                            } else {
                                // The image lies over the emptied list, which can still be pulled
                                // to refresh.
                                noDataIv.setVisibility(View.VISIBLE);
                                mAdapter.setData(listInfo.spkDepositList);
                            }
                        } else {
                            // A non-zero code keeps the current rows and image and shows the
                            // server's message.
                            ToastUtil.show(objectBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        KLog.e(responeThrowable.message);
                        // The pull is ended here too; otherwise the header would keep spinning
                        // after a failed request.
                        xrecyleview.refreshComplete();
                        ToastUtil.show(responeThrowable.message);
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // Every station arrives in a single refresh, so load-more just shows the end
                // marker.
                xrecyleview.setNoMore(true);
            }
        });
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // the refresh header occupies position 0
                PostListInfoResult.PostStation station = mAdapter.getData().get(position - 1);
                KLog.d("选择的驿站信息:"+station);
                // Posts the chosen station under this tag and closes the screen; any subscriber
                // for the tag receives it.
                BusEventData busEventData = new BusEventData("KEY_USER_REFRESH_POST_STATION");
                busEventData.setObject(station);
                EventBus.getDefault().post(busEventData);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Starts the first load as soon as the list is built, without waiting for the user to
        // pull.
        xrecyleview.refresh();
    }

    /**
     * Binds only a station's name and address; row clicks go through the listener set in
     * initRecycleView.
     */
    public class PostStationAdapter extends BaseAdapter<PostListInfoResult.PostStation> {

        public PostStationAdapter(Context context) {
            super(context, R.layout.item_post_station);
        }

        @Override
        protected void bindData(BaseViewHolder holder, PostListInfoResult.PostStation obj) {
            holder.setText(R.id.tv_shr_name,obj.depositName);
            holder.setText(R.id.tv_address_name,obj.depositAddress);
        }
    }

}
