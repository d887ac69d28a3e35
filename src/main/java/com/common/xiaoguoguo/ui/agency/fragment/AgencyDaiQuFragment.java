/*
 * Shows the current user's agency orders that are waiting for pickup, as a paged, pull-to-refresh
 * list filtered by a chosen post station, and lets the user confirm taking an order. init creates
 * the two models and wires the XRecyclerView. The refresh and load-more listeners both call
 * agentWaitForTakeList, and the first refresh fires before the school's station list is fetched,
 * so that first request goes out with an empty depositId. Picking a station in the popup stores
 * its sid in depositId and refreshes, so every later request carries that filter. pageNo and
 * isHaveNext are shared between refresh and load-more: refresh resets paging to page 1, and
 * load-more asks for the next page only while the last page came back full.
 */
package com.common.xiaoguoguo.ui.agency.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseFragment;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.components.Constant;
import com.common.xiaoguoguo.entity.DaiQuOrderListInfoResult;
import com.common.xiaoguoguo.entity.PostListInfoResult;
import com.common.xiaoguoguo.model.AgencyOrderModel;
import com.common.xiaoguoguo.model.ExpressFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.agency.adapter.AgencyDaiQuAdapter;
import com.common.xiaoguoguo.ui.home.fragment.AgencyFragment;
import com.common.xiaoguoguo.ui.setting.SchoolActivity;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.SpacesItemDecoration;
import com.common.xiaoguoguo.view.popwindow.PostStationPopWindow;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;

import org.greenrobot.eventbus.EventBus;

public class AgencyDaiQuFragment extends BaseFragment {


    @BindView(R.id.xrecyleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    @BindView(R.id.first_order_message_tv)
    TextView firstOrderMessageTv;
    @BindView(R.id.yiZhan_tv)
    TextView yiZhanTv;
    @BindView(R.id.quXiaDan_btn)
    Button quXiaDanBtn;
    AgencyDaiQuAdapter mAdapter;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;

    //驿站id
    private String depositId = "";
    /**
     * Last page number actually loaded: set to 1 by a successful refresh and advanced only when a
     * load-more returns rows.
     */
    private int pageNo = 1;
    /**
     * True only when the last page held at least Constant.PAGE_SIZE rows; onLoadMore checks it
     * before asking for another page.
     */
    boolean isHaveNext = false;

    // This page's own station popup, so no shared instance holds on to this page after it closes.
    PostStationPopWindow postStationPopWindow = new PostStationPopWindow();

    /**
     * Read on every request for the user id and school id, so a school set elsewhere is picked up
     * on the next call.
     */
    AppDefault appDefault = new AppDefault();

    AgencyOrderModel model;
    ExpressFragmentModel expressFragmentModel;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agency_take_order;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * The models must be created before initRecycleView, because that method ends by starting a
     * refresh that uses model at once.
     */
    @Override
    public void init() {
        model = new AgencyOrderModel();
        expressFragmentModel = new ExpressFragmentModel();
        initRecycleView();
        initPostStation();
    }

    /**
     * 初始化驿站
     */
    private void initPostStation() {
        KLog.e("getUserSchoolID:" + appDefault.getUserSchoolId());
        // Without a school no station request is made and the popup is never filled;
        // postStationOnClick checks the same condition and offers to set a school instead.
        if (TextUtils.isEmpty(appDefault.getUserSchoolId())) return;
        expressFragmentModel.dePositMessage(mContext, appDefault.getUserSchoolId(), bindToLifecycle(), new ObserverResponseListener<BaseResponse<PostListInfoResult>>() {
            @Override
            public void onNext(BaseResponse<PostListInfoResult> responseData) {
                if (responseData.getCode() == 0) {//成功
                    PostListInfoResult listInfo = responseData.getData();
                    // The label shows the first station's name, but depositId is not set to that
                    // station, so the list stays unfiltered until the user picks one.
                    if (!listInfo.spkDepositList.isEmpty()) {
                        if (listInfo.spkDepositList.get(0)!=null)
                            yiZhanTv.setText(listInfo.spkDepositList.get(0).depositName);
                        postStationPopWindow.init(mContext, listInfo.spkDepositList, new PostStationPopWindow.ItemOnClick() {
                            @Override
                            public void onItemClick(int position, PostListInfoResult.PostStation postStation) {
                                if (postStation != null) {
                                    postStationPopWindow.dissmissPopMenu();
                                    // The sid is turned into a string because depositId is passed
                                    // to the list request as a string.
                                    depositId = postStation.sid + "";
                                    //设置驿站名字
                                    yiZhanTv.setText(postStation.depositName);
                                    // Starts onRefresh, which reloads page 1 with the new
                                    // depositId and resets paging.
                                    mRecyclerView.refresh();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable e) {
                KLog.e(e.message);
            }
        }, false);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(15, true);
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingMoreProgressStyle(24);
        mAdapter = new AgencyDaiQuAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The confirm dialog stays open while the take request runs and is dismissed in both
        // onNext and onError.
        mAdapter.setItemChildClickListener(new AgencyDaiQuAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClickListener(int position, DaiQuOrderListInfoResult.UserOrder.OrderExpress orderExpress) {
                //点击确认取件
                new SweetAlertDialog(mContext)
                        .setTitleText("确认取件")
                        .setContentText("是否确认取件?")
                        .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                model.agentForTake(mContext, orderExpress.sid, bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {
                                    @Override
                                    public void onNext(BaseResponse<Object> responseData) {
                                        if (responseData.getCode() == 0) {
                                            // Subscribers elsewhere receive the refresh event;
                                            // this handler itself does not reload this list.
                                            BusEventData busEventData = new BusEventData("KEY_REFRESH");
                                            EventBus.getDefault().post(busEventData);
                                            ToastUtil.show("取件成功，请及时帮送哦~");
                                        } else
                                            ToastUtil.show(responseData.getMsg());
                                        sweetAlertDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(ExceptionHandle.ResponeThrowable e) {
                                        ToastUtil.show(e.message);
                                        sweetAlertDialog.dismiss();
                                    }
                                });
                            }
                        }).setCancelButton("取消", null)
                        .show();
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                model.agentWaitForTakeList(mContext, appDefault.getUserid(), depositId, "1", "15", bindToLifecycle(), new ObserverResponseListener<BaseResponse<DaiQuOrderListInfoResult>>() {
                    @Override
                    public void onNext(BaseResponse<DaiQuOrderListInfoResult> responseData) {
                        // The spinner is stopped before the code is checked, so it also ends when
                        // the server returns an error code.
                        mRecyclerView.refreshComplete();
                        if (responseData.getCode() == 0) {//成功
                            DaiQuOrderListInfoResult listInfo = responseData.getData();
                            //角标变化
                            if (getParentFragment() instanceof AgencyFragment) {
                                AgencyFragment parentFragment = (AgencyFragment) getParentFragment();
                                // A count of zero hides the tab's badge.
                                parentFragment.setBadgeCount(0, listInfo.orderNum);
                            }
                            if (!listInfo.userOrderList.isEmpty()) {
                                // setData replaces the rows, so earlier pages are dropped on a
                                // refresh.
                                mAdapter.setData(listInfo.userOrderList);
                                pageNo = 1;
                                // A page shorter than Constant.PAGE_SIZE means the server has no
                                // more rows. For example, if a refresh returns fewer rows than the
                                // page size, isHaveNext becomes false and the next load-more only
                                // shows no-more.
                                if (listInfo.userOrderList.size() < Constant.PAGE_SIZE) {
                                    isHaveNext = false;
                                } else {
                                    isHaveNext = true;
                                }
                                empty_layout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // The empty layout lies over the emptied list, which can still be
                                // pulled to refresh.
                                empty_layout.setVisibility(View.VISIBLE);
                                // Passing the empty list still clears any rows left over from an
                                // earlier station or refresh.
                                mAdapter.setData(listInfo.userOrderList);
                            }
                        } else
                            ToastUtil.show(responseData.getMsg());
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
                //加载更多
                if (isHaveNext) {
                    // pageNo is advanced only after rows arrive, so a failed or error response
                    // leaves it unchanged and the next load-more asks for the same page again.
                    model.agentWaitForTakeList(mContext, appDefault.getUserid(), depositId, (pageNo + 1) + "", "15", bindToLifecycle(), new ObserverResponseListener<BaseResponse<DaiQuOrderListInfoResult>>() {
                        @Override
                        public void onNext(BaseResponse<DaiQuOrderListInfoResult> responseData) {
                            mRecyclerView.refreshComplete();
                            if (responseData.getCode() == 0) {//成功
                                DaiQuOrderListInfoResult listInfo = responseData.getData();
                                if (!listInfo.userOrderList.isEmpty()) {
                                    mAdapter.addDatas(listInfo.userOrderList);
                                    // Counting happens here and not before the request, so pageNo
                                    // always matches the pages held by the adapter.
                                    pageNo = pageNo + 1;
                                    if (listInfo.userOrderList.size() < Constant.PAGE_SIZE) {
                                        isHaveNext = false;
                                    } else {
                                        isHaveNext = true;
                                    }
                                } else {
                                    // An empty page ends paging.
                                    mRecyclerView.setNoMore(true);
                                }
                            } else
                                ToastUtil.show(responseData.getMsg());
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            KLog.e(e.message);
                            mRecyclerView.refreshComplete();
                            ToastUtil.show(e.message);
                        }
                    });
                } else {
                    // Reached after a short page; this marks the list as ended so the user gets no
                    // further load-more attempts.
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        // First load of the list, made as soon as the listeners are in place.
        mRecyclerView.refresh();
    }

    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        return R.string.order_all;
    }

    @OnClick(R.id.yiZhan_tv)
    public void postStationOnClick() {
        // With no school there are no stations to choose from, so the user is sent to
        // SchoolActivity instead of being shown the popup.
        if (TextUtils.isEmpty(appDefault.getUserSchoolId())) {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity())
                    .setTitleText("设置学校")
                    .setContentText("您还未设置学校, 去设置学校?")
                    .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toActivity(SchoolActivity.class);
                            sweetAlertDialog.dismiss();
                        }
                    });
            // Touches outside the dialog are ignored, so the prompt closes only through its
            // button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // The popup is anchored to the station label.
            postStationPopWindow.showPostStationPopMenu(yiZhanTv);
        }
    }

    /**
     * Packs the two strings into the arguments bundle under the keys "param1" and "param2".
     */
    public static AgencyDaiQuFragment getInstance(String param1, String param2) {
        AgencyDaiQuFragment fragment = new AgencyDaiQuFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets other code, such as a parent fragment, reload page 1; it goes through the same
     * onRefresh path as a pull-down.
     */
    public void refresh() {
        mRecyclerView.refresh();
    }
}
