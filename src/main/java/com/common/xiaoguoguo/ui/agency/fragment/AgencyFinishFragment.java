/*
 * Lists the agent's completed orders in a pull-to-refresh, paged list that can be filtered by
 * pickup station. init hides the time filter, creates two models and builds the list, which starts
 * a first refresh, and then fetches the stations of the user's school. Every list request sends
 * depositId, which changes only when the user picks a station from the popup; the list then
 * reloads from page 1. The refresh and load-more callbacks share pageNo and isHaveNext to choose
 * the next page and to stop asking once a short page arrives. Tapping the station label either
 * opens the popup or, when no school is set, offers to open SchoolActivity.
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
import com.common.xiaoguoguo.components.Constant;
import com.common.xiaoguoguo.entity.AgencyOrderListInfoResult;
import com.common.xiaoguoguo.entity.PostListInfoResult;
import com.common.xiaoguoguo.model.AgencyOrderModel;
import com.common.xiaoguoguo.model.ExpressFragmentModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.agency.adapter.AgencyFinishAdapter;
import com.common.xiaoguoguo.ui.setting.SchoolActivity;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.common.xiaoguoguo.view.SpacesItemDecoration;
import com.common.xiaoguoguo.view.popwindow.PostStationPopWindow;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;

public class AgencyFinishFragment extends BaseFragment {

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
     * Supplies the station list for the popup; the order lists come from model.
     */
    ExpressFragmentModel expressFragmentModel;

    AppDefault appDefault = new AppDefault();

    AgencyOrderModel model;
    AgencyFinishAdapter mAdapter;
    /**
     * Sent with every list request. It starts empty and becomes the chosen station's sid as text.
     */
    private String depositId = "";

    /**
     * Last page that returned rows; load-more asks for pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * True only when the latest non-empty page was full, meaning its size was not below
     * Constant.PAGE_SIZE. While it is false, load-more sends no request.
     */
    boolean isHaveNext = false;

    // This page's own station popup, so the 待取 page's chooser keeps its list and handler.
    PostStationPopWindow postStationPopWindow = new PostStationPopWindow();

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

    @Override
    public void init() {
        // Only the time filter is hidden; the station label stays visible because it acts as the
        // chooser.
        timeTitleTv.setVisibility(View.GONE);
        timeTv.setVisibility(View.GONE);
        // Both models must exist before initRecycleView, whose refresh uses model, and before
        // initPostStation, which uses expressFragmentModel.
        expressFragmentModel = new ExpressFragmentModel<>();
        model = new AgencyOrderModel<>();
        initRecycleView();
        // Runs after the first refresh has been sent, so that request carries the initial
        // depositId rather than any station from this fetch.
        initPostStation();
    }

    private int totalSize;

    /**
     * Attaches the adapter and paging callbacks, then starts the first refresh. The callbacks must
     * be set before refresh() for the first page to load.
     */
    private void initRecycleView() {


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(15, true));

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(17);
        mRecyclerView.setLoadingMoreProgressStyle(24);
        mAdapter = new AgencyFinishAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Row taps and long presses do nothing; returning false leaves long presses unconsumed.
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Unlike the 待送 list, pageNo is not reset before the request; it is set back
                // to 1 only when rows come back.
                model.agentWaitForCompleteList(mContext, appDefault.getUserid(), depositId, "1", "15", bindToLifecycle(), new ObserverResponseListener<BaseResponse<AgencyOrderListInfoResult>>() {
                    @Override
                    public void onNext(BaseResponse<AgencyOrderListInfoResult> listInfoBaseResponse) {
                        // Called before the code check so the spinner stops for any response.
                        mRecyclerView.refreshComplete();
                        if (listInfoBaseResponse.getCode() == 0) {
                            AgencyOrderListInfoResult listInfo = listInfoBaseResponse.getData();


                            // Worked example: if page "1" returns exactly Constant.PAGE_SIZE rows,
                            // pageNo is 1 and isHaveNext is true, so the next load-more asks for
                            // "2". Fewer rows make isHaveNext false.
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
                                // An empty result (e.g. a deposit with no completed orders) clears
                                // the rows and shows the empty layout over the list, which can
                                // still be pulled to refresh.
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

                    // Uses depositId as it is now. Picking a station also triggers a refresh,
                    // which restarts paging from page 1 under the new filter.
                    model.agentWaitForCompleteList(mContext, appDefault.getUserid(), depositId, "" + (pageNo + 1), "15", bindToLifecycle(), new ObserverResponseListener<BaseResponse<AgencyOrderListInfoResult>>() {
                        @Override
                        public void onNext(BaseResponse<AgencyOrderListInfoResult> listInfoBaseResponse) {
                            mRecyclerView.refreshComplete();
                            if (listInfoBaseResponse.getCode() == 0) {
                                AgencyOrderListInfoResult listInfo = listInfoBaseResponse.getData();

                                if (!listInfo.spkOrderList.isEmpty()) {
                                    mAdapter.addDatas(listInfo.spkOrderList);
                                    // Worked example: when page "2" comes back with fewer than
                                    // Constant.PAGE_SIZE rows, pageNo becomes 2 and isHaveNext
                                    // turns false, so the next load-more sends no request.
                                    pageNo++;
                                    if (listInfo.spkOrderList.size() < Constant.PAGE_SIZE) {
                                        isHaveNext = false;
                                    } else {
                                        isHaveNext = true;
                                    }
                                } else {
                                    // An empty page leaves pageNo and isHaveNext unchanged and
                                    // only shows the no-more footer.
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
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        mRecyclerView.refresh();

    }

    /**
     * Fetches the stations of the user's school and fills the popup. Without a school id nothing
     * is fetched and the popup is never given a station list.
     */
    private void initPostStation() {
        if (TextUtils.isEmpty(appDefault.getUserSchoolId())) {
            return;
        }
        expressFragmentModel.dePositMessage(mContext, appDefault.getUserSchoolId(),
                bindToLifecycle(), new ObserverResponseListener<BaseResponse<PostListInfoResult>>() {

                    @Override
                    public void onNext(BaseResponse<PostListInfoResult> postListInfoResultBaseResponse) {
                        if (postListInfoResultBaseResponse.getCode() == 0) {
                            final PostListInfoResult listInfo = postListInfoResultBaseResponse.getData();
                            // An empty station list leaves both the label and the popup untouched.
                            if (!listInfo.spkDepositList.isEmpty()) {
                                // Only the label shows the first station. depositId is not changed
                                // here, so the list keeps its current filter until the user picks
                                // a station.
                                yiZhanTv.setText(listInfo.spkDepositList.get(0).depositName);

                                postStationPopWindow.init(mContext, listInfo.spkDepositList, new PostStationPopWindow.ItemOnClick() {
                                    @Override
                                    public void onItemClick(int position, PostListInfoResult.PostStation postStation) {
                                        if (postStation != null){
                                            postStationPopWindow.dissmissPopMenu();
                                            // depositId is set before refresh() so that the reload
                                            // from page 1 uses the new station.
                                            depositId = "" + postStation.sid;
                                            yiZhanTv.setText(postStation.depositName);
                                            mRecyclerView.refresh();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable responeThrowable) {
                        // Failures are only logged, with no toast, and the label keeps its
                        // previous text.
                        KLog.e(responeThrowable.message);

                    }
                }, false);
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
     * Parameters go into the arguments Bundle because the system recreates fragments through the
     * no-argument constructor.
     */
    public static AgencyFinishFragment getInstance(String param1, String param2) {
        AgencyFinishFragment fragment = new AgencyFinishFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the station chooser under the label or, when the user has no school, asks them to set
     * one first.
     */
    @OnClick(R.id.yiZhan_tv)
    public void postStationOnClick() {
        if (TextUtils.isEmpty(appDefault.getUserSchoolId())){

            // The confirm handler opens SchoolActivity and then dismisses the dialog; no station
            // request is made on this path.
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity())
                    .setTitleText("设置学校").setContentText("您还未设置学校, 去设置学校?")
                    .setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            toActivity(SchoolActivity.class);
                            sweetAlertDialog.dismiss();
                        }
                    });
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.show();


        }else {
            // The popup is anchored to the label and holds stations only after initPostStation has
            // succeeded.
            postStationPopWindow.showPostStationPopMenu(yiZhanTv);
        }
    }


    /**
     * Lets callers reload from page 1 with the current depositId through the onRefresh callback.
     */
    public void refresh(){
        mRecyclerView.refresh();
    }
}
