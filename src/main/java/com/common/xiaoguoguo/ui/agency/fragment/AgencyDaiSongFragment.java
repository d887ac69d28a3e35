/*
 * Lists the agent's pending-delivery orders in a pull-to-refresh, paged list and lets the agent
 * confirm each delivery. init hides the filter bar, creates the model and builds the list. The
 * list's refresh and load-more callbacks share pageNo and isHaveNext to decide which page to ask
 * for next and whether to ask at all. A refresh also passes the order count to the parent's badge
 * when the parent is an AgencyFragment. Confirming a delivery calls agentForGive with the order's
 * sid and, on success, posts a "KEY_REFRESH" event on the default EventBus rather than reloading
 * this list.
 */
package com.common.xiaoguoguo.ui.agency.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseFragment;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.components.Constant;
import com.common.xiaoguoguo.entity.AgencyOrderListInfoResult;
import com.common.xiaoguoguo.model.AgencyOrderModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.agency.adapter.AgencyDaiSongAdapter;
import com.common.xiaoguoguo.ui.home.fragment.AgencyFragment;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.SpacesItemDecoration;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;

import org.greenrobot.eventbus.EventBus;

public class AgencyDaiSongFragment extends BaseFragment{
    @BindView(R.id.yiZhanTitle_tv)
    TextView yiZhanTitleTv;
    @BindView(R.id.yiZhan_tv)
    TextView yiZhanTv;
    @BindView(R.id.timeTitle_tv)
    TextView timeTitleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.top_condition_layout)
    RelativeLayout topConditionLayout;
    @BindView(R.id.xrecyleview)
    XRecyclerView mRecyclerView;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    @BindView(R.id.first_order_message_tv)
    TextView firstOrderMessageTv;
    @BindView(R.id.quXiaDan_btn)
    Button quXiaDanBtn;
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;

    /**
     * Supplies the current user id sent with every list request.
     */
    AppDefault appDefault = new AppDefault();

    AgencyOrderModel model;
    AgencyDaiSongAdapter mAdapter;

    /**
     * Last page number that returned rows. Load-more asks for pageNo + 1, and only a non-empty
     * load-more page advances it.
     */
    private int pageNo = 1;
    /**
     * True only when the latest non-empty page came back full, meaning its size was not below
     * Constant.PAGE_SIZE. While it is false, load-more sends no request and just shows the no-more
     * footer.
     */
    boolean isHaveNext = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agency_take_order;
    }

    /**
     * There is no presenter or view contract: the fragment calls AgencyOrderModel directly, so
     * both factory methods return null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void init() {
        // This list uses neither the station filter nor the time filter, so the whole condition
        // bar is hidden.
        topConditionLayout.setVisibility(View.GONE);
        // The model must exist before initRecycleView runs, because its last step starts a refresh
        // that calls the model.
        model = new AgencyOrderModel<>();
        initRecycleView();
    }

    /**
     * Sets up the layout, adapter, delivery-confirm handler and paging callbacks, then starts the
     * first refresh. The callbacks must be attached before refresh() so that the first page is
     * loaded through onRefresh.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(15,true));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingMoreProgressStyle(24);
        mAdapter = new AgencyDaiSongAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Row taps and long presses are ignored. Returning false from the long-press handler
        // leaves that event unconsumed.
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The adapter reports a tap on one of a row's child views together with that row's order.
        // The handler asks for confirmation before marking the order delivered.
        mAdapter.setItemChildClickListener(new AgencyDaiSongAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClickListener(int position, AgencyOrderListInfoResult.Order order) {
                new SweetAlertDialog(mContext)
                        .setTitleText("确认送达")
                        .setContentText("是否确认送达?")
                        .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sweetAlertDialog) {
                                // The dialog stays open while the request runs and is dismissed in
                                // every outcome: success, an error code, or a failed request.
                                model.agentForGive(mContext, order.sid, bindToLifecycle(), new ObserverResponseListener<BaseResponse<Object>>() {

                                    @Override
                                    public void onNext(BaseResponse<Object> listInfoBaseResponse) {
                                        if (listInfoBaseResponse.getCode() == 0){

                                            // This fragment does not remove the delivered row
                                            // itself; reloading is left to whatever handles this
                                            // event.
                                            BusEventData busEventData = new BusEventData("KEY_REFRESH");
                                            EventBus.getDefault().post(busEventData);

                                            ToastUtil.show("送达成功，感谢您的使用~");

                                        }else {
                                            ToastUtil.show(listInfoBaseResponse.getMsg());
                                        }
                                        sweetAlertDialog.dismiss();
                                    }

                                    @Override
                                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                                        ToastUtil.show(responeThrowable.message);
                                        sweetAlertDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setCancelButton("取消", null)
                        .show();
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reset happens before the request, so a later load-more counts from page 1
                // even if this refresh fails.
                pageNo = 1;
                // Page size "15" must match Constant.PAGE_SIZE in the checks below, or isHaveNext
                // will be set wrongly.
                model.agentWaitForGiveList(mContext, appDefault.getUserid(), "1", "15", bindToLifecycle(), new ObserverResponseListener<BaseResponse<AgencyOrderListInfoResult>>() {
                    @Override
                    public void onNext(BaseResponse<AgencyOrderListInfoResult> listInfoBaseResponse) {
                        // refreshComplete runs before the code check in both callbacks, so the
                        // spinner stops whatever the response is.
                        mRecyclerView.refreshComplete();
                        if (listInfoBaseResponse.getCode() == 0) {
                            AgencyOrderListInfoResult listInfo = listInfoBaseResponse.getData();

                            // Show the pending order count on the parent's tab badge
                            if (getParentFragment() instanceof AgencyFragment){
                                AgencyFragment fragment = (AgencyFragment) getParentFragment();
                                // A count of zero hides the tab's badge.
                                fragment.setBadgeCount(1,listInfo.orderNum);
                            }

                            // Worked example: if page "1" returns exactly Constant.PAGE_SIZE rows,
                            // isHaveNext becomes true and the next load-more asks for page "2".
                            // With fewer rows, load-more stops at once.
                            if (!listInfo.spkOrderList.isEmpty()) {
                                mAdapter.setData(listInfo.spkOrderList);
                                pageNo = 1;
                                if (listInfo.spkOrderList.size() < Constant.PAGE_SIZE) {
                                    isHaveNext = false;
                                } else {
                                    isHaveNext = true;
                                }

                                emptyLayout.setVisibility(View.GONE);

                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty first page clears the old rows and shows the empty
                                // layout over the list, which can still be pulled to refresh.
                                emptyLayout.setVisibility(View.VISIBLE);
                                mAdapter.setData(listInfo.spkOrderList);
                            }
                        } else {
                            // A non-zero code keeps the current rows and paging state and only
                            // shows the server's message.
                            ToastUtil.show(listInfoBaseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        KLog.e(responeThrowable.message);
                        mRecyclerView.refreshComplete();
                        ToastUtil.show(responeThrowable.message);
                    }
                });
            }

            @Override
            public void onLoadMore() {
                if (isHaveNext) {

                    // Worked example: after a full first page pageNo is 1, so this asks for "2".
                    // If that page holds fewer than Constant.PAGE_SIZE rows, they are appended,
                    // pageNo becomes 2 and isHaveNext turns false.
                    model.agentWaitForGiveList(mContext, appDefault.getUserid(), "" + (pageNo + 1), "15", bindToLifecycle(), new ObserverResponseListener<BaseResponse<AgencyOrderListInfoResult>>() {
                        @Override
                        public void onNext(BaseResponse<AgencyOrderListInfoResult> listInfoBaseResponse) {
                            mRecyclerView.refreshComplete();
                            if (listInfoBaseResponse.getCode() == 0) {
                                AgencyOrderListInfoResult listInfo = listInfoBaseResponse.getData();

                                if (!listInfo.spkOrderList.isEmpty()) {
                                    mAdapter.addDatas(listInfo.spkOrderList);
                                    pageNo++;
                                    if (listInfo.spkOrderList.size() < Constant.PAGE_SIZE) {
                                        isHaveNext = false;
                                    } else {
                                        isHaveNext = true;
                                    }

                                    emptyLayout.setVisibility(View.GONE);

                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty page ends loading but leaves pageNo and isHaveNext
                                    // as they were.
                                    mRecyclerView.setNoMore(true);
                                }
                            } else {
                                ToastUtil.show(listInfoBaseResponse.getMsg());
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                            KLog.e(responeThrowable.message);
                            mRecyclerView.refreshComplete();
                            ToastUtil.show(responeThrowable.message);
                        }
                    });
                } else {
                    // No request is sent when the last page was short; the footer just switches to
                    // its no-more state.
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        // Loads the first page as soon as the list is built; nothing else in init fetches data.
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

    /**
     * The system rebuilds fragments through the no-argument constructor, so parameters travel in
     * the arguments Bundle rather than in constructor fields.
     */
    public static AgencyDaiSongFragment getInstance(String param1, String param2) {
        AgencyDaiSongFragment fragment = new AgencyDaiSongFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Lets callers reload from page 1 through the onRefresh callback set up in initRecycleView.
     */
    public void refresh(){
        mRecyclerView.refresh();
    }
}
