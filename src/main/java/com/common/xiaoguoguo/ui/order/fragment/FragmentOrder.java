/*
 * Shows one tab of the user's orders as a pull-to-refresh, paged list and sends taps on an order
 * either to its details or to payment. getInstance stores the order type in the arguments, init
 * reads it back, and initRecycleView wires the adapter, the click listeners and the loading
 * listener before calling refresh to start the first load. Refresh and load-more both call
 * OrderModel.queryUserOrder with the user id and the type. They share pageNo and isHaveNext: a
 * refresh resets them, and each non-empty load-more page advances them. A first page with no
 * orders reveals the empty layout instead.
 */
package com.common.xiaoguoguo.ui.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseFragment;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.components.Constant;
import com.common.xiaoguoguo.entity.OrderListInfoResult;
import com.common.xiaoguoguo.model.OrderModel;
import com.common.xiaoguoguo.network.BaseResponse;
import com.common.xiaoguoguo.progress.ObserverResponseListener;
import com.common.xiaoguoguo.ui.order.OrederDetailActivity;
import com.common.xiaoguoguo.ui.order.fragment.adapter.FragmentOrderAdapter;
import com.common.xiaoguoguo.ui.pay.ChoosePayActivity;
import com.common.xiaoguoguo.utils.ExceptionHandle;
import com.common.xiaoguoguo.utils.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.socks.library.KLog;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;

public class FragmentOrder extends BaseFragment {
    /**
     * Type codes passed to the adapter and sent as the query type; only TYPE_ALL also shows the
     * first-order prompt and button when the list is empty.
     */
    public static String TYPE_ALL = "ALL";
    public static String TYPE_OBLIGATION = "PP";
    public static String TYPE_DELIVERED = "FS";

    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    @BindView(R.id.xrecyleview)
    XRecyclerView mRecyclerView;

    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    @BindView(R.id.first_order_message_tv)//首次下单提示信息
            TextView firstOrderMessageTv;

    @BindView(R.id.quXiaDan_btn)//去下单按钮
            Button quXiaDanBtn;
    FragmentOrderAdapter mAdapter;
    OrderModel model;
    /**
     * Overwritten in init from the "param1" argument before any query runs.
     */
    String currentType = FragmentOrder.TYPE_ALL;
    AppDefault appDefault = new AppDefault();
    /**
     * Number of the last page merged into the list; the next load-more asks for pageNo + 1.
     */
    private int pageNo = 1;
    /**
     * Set from the size of the last non-empty page; when false, load-more sends no request and
     * only marks the list as finished.
     */
    boolean isHaveNext = false;//是否有更多数据


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or view is created; the fragment calls OrderModel itself.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void init() {
        model = new OrderModel();
        // Requires a "param1" argument, as getInstance supplies; without it the call on the
        // missing value throws before the list is set up.
        currentType = getArguments().get("param1").toString();
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FragmentOrderAdapter(getActivity(), currentType);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The position is shifted down by one before indexing the data, so position 1
                // opens the first order.
                OrderListInfoResult.Order order = mAdapter.getData().get(position - 1);
                intent.putExtra("key_a", order.sid);
                intent.putExtra("key_b", order.state);
                toActivity(OrederDetailActivity.class, intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mAdapter.setItemChildClickListener(new FragmentOrderAdapter.ItemChildClickListener() {
            @Override
            public void onItemChildClickListener(int position, OrderListInfoResult.Order order) {
                Intent intent = new Intent();

                // Unpaid "S0" orders go to payment with the user id, the price as text, the order
                // number and the completion time; every other state opens the details by sid and
                // state.
                if (order.state.equals("S0")) {//待支付
                    intent.putExtra("key_a", order.userId);
                    intent.putExtra("key_b", order.orderPrice + "");
                    intent.putExtra("key_c", order.orderNumber);
                    intent.putExtra("key_d", order.ordercompletionTime);
                    toActivity(ChoosePayActivity.class, intent);
                } else {
                    intent.putExtra("key_a", order.sid);
                    intent.putExtra("key_b", order.state);
                    toActivity(OrederDetailActivity.class, intent);
                }
            }
        });


        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {//设置刷新与加载更多
            @Override
            public void onRefresh() {
                // A refresh always asks for page "1" with "15" rows, whatever pageNo holds, and
                // replaces the list rather than appending to it.
                model.queryUserOrder(mContext, appDefault.getUserid(), currentType, "1", "15", FragmentOrder.this.bindToLifecycle(), new ObserverResponseListener<BaseResponse<OrderListInfoResult>>() {
                    @Override
                    public void onNext(BaseResponse<OrderListInfoResult> response) {
                        mRecyclerView.refreshComplete();
                        // On a non-zero code only the message is shown; the rows, pageNo and
                        // isHaveNext stay as they were.
                        if (response.getCode() == 0) {
                            OrderListInfoResult listInfo = response.getData();
                            if (!listInfo.spkOrderList.isEmpty()) {
                                mAdapter.setData(listInfo.spkOrderList);
                                pageNo = 1;
                                // A full page means another may follow; a short one ends paging.
                                if (listInfo.spkOrderList.size() < Constant.PAGE_SIZE) {//没有更多了
                                    isHaveNext = false;
                                } else {
                                    isHaveNext = true;
                                }
                                empty_layout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {//什么都没有
                                // The empty layout lies over the emptied list, which can still be
                                // pulled to refresh.
                                empty_layout.setVisibility(View.VISIBLE);

                                if (currentType.equals(TYPE_ALL)) {//全部订单显示下单按钮和提示
                                    quXiaDanBtn.setVisibility(View.VISIBLE);
                                    firstOrderMessageTv.setVisibility(View.VISIBLE);

                                }

                                // Setting the empty list clears any rows left from an earlier
                                // load.
                                mAdapter.setData(listInfo.spkOrderList);
                            }
                        } else {
                            ToastUtil.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        KLog.e(e.message);
                        // The spinner is stopped so the list can be pulled again; the paging state
                        // is left unchanged.
                        mRecyclerView.refreshComplete();
                        ToastUtil.show(e.message);
                    }
                });

            }

            @Override
            public void onLoadMore() {
                //加载更多
                if (isHaveNext) {//有更多数据
                    // Example: after a refresh pageNo is 1, so this asks for "2"; on success
                    // pageNo becomes 2 and the next scroll asks for "3".
                    model.queryUserOrder(mContext, appDefault.getUserid(), currentType, String.valueOf(pageNo + 1), "15", FragmentOrder.this.bindToLifecycle(), new ObserverResponseListener<BaseResponse<OrderListInfoResult>>() {
                        @Override
                        public void onNext(BaseResponse<OrderListInfoResult> response) {
                            mRecyclerView.refreshComplete();
                            if (response.getCode() == 0) {
                                OrderListInfoResult listInfo = response.getData();
                                if (!listInfo.spkOrderList.isEmpty()) {
                                    mAdapter.addDatas(listInfo.spkOrderList);
                                    // pageNo advances only on a non-empty successful page, so
                                    // after an error the same page number is asked for again.
                                    pageNo = pageNo + 1;
                                    if (listInfo.spkOrderList.size() < Constant.PAGE_SIZE) {//没有更多了
                                        isHaveNext = false;
                                    } else {
                                        isHaveNext = true;
                                    }
                                } else {//没有更多了
                                    // An empty page stops further loading without changing pageNo
                                    // or isHaveNext.
                                    mRecyclerView.setNoMore(true);
                                }
                            } else {
                                ToastUtil.show(response.getMsg());
                            }
                        }

                        @Override
                        public void onError(ExceptionHandle.ResponeThrowable e) {
                            KLog.e(e.message);
                            mRecyclerView.refreshComplete();
                            ToastUtil.show(e.message);
                        }
                    });
                } else {//没有更多了
                    mRecyclerView.setNoMore(true);
                }
            }
        });//设置刷新与加载更多
        //RecyclerView初始化完成后，调用mRecyclerView.refresh()方法
        mRecyclerView.refresh();

    }


    @Override
    public int getTabImageId() {
        return 0;
    }

    @Override
    public int getTabTextId() {
        // The tab label is the all-orders text for every type.
        return R.string.order_all;
    }


    /**
     * Stores param1, the order type read by init, and param2, which this class never reads.
     */
    public static FragmentOrder getInstance(String param1, String param2) {
        FragmentOrder fragment = new FragmentOrder();
        Bundle bundle = new Bundle();
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Starts the same reload as pulling down; it needs the views to be bound, since mRecyclerView
     * is set by the binding.
     */
    public void refresh() {
        mRecyclerView.refresh();
    }
}
