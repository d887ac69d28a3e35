/*
 * Shows a dropdown popup listing cost entries, each row showing a title, a subtitle and a price,
 * and reports the tapped row to a callback. One of the two init methods must run first: it
 * inflates the popup layout, sets up the RecyclerView with a vertical layout and a divider, and
 * keeps the inflated view in mView. After that, setData can swap the adapter's rows. showPopMenu
 * builds and shows a new popup around mView under an anchor, and dissmissPopMenu closes the popup
 * shown last.
 */
package com.common.xiaoguoguo.view.popwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.CostBean;
import com.common.xiaoguoguo.ui.express.ChargingRuleActivity;
import com.common.xiaoguoguo.utils.DensityUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.List;

public class ExpressCostPopWindow {


    private Context mContext;
    private CustomPopWindow mCustomPopWindow;
    private List<CostBean> list;
    private ItemOnClick itemOnClick;
    private RecyclerView mRecyclerView;
    private ExpressCostAdapter mAdapter;
    private View mView;
    private static ExpressCostPopWindow popWindow = null;




    /**
     * Callback that receives the tapped row's position and the CostBean at that position in the
     * adapter's current data.
     */
    public interface ItemOnClick {
        void onItemClick(int po,CostBean info);
    }

    /**
     * Finds the list by id inside the inflated layout and stores mView for showPopMenu. Row clicks
     * pass the position and its item to the callback.
     */
    public void init(Context context, List<CostBean> list, ItemOnClick itemOnClick) {
        this.mContext = context;
        this.list = list;
        mView = LayoutInflater.from(context).inflate(R.layout.pop_express_cost, null);
        this.mRecyclerView = mView.findViewById(R.id.recyclerView);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        // 设置为垂直方向
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The divider here uses the divider_recyclerview drawable, while the other init keeps the
        // default divider of DividerItemDecoration.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.divider_recyclerview);
        itemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        // 创建Adapter，并指定数据集
        mAdapter = new ExpressCostAdapter(context);
        mAdapter.setData(list);
        mRecyclerView.setAdapter(mAdapter);

        this.mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The item is read from the adapter rather than from the list argument, so
                        // rows replaced through setData are reported as they are shown.
                        itemOnClick.onItemClick(position,mAdapter.getData().get(position));
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Returning false leaves long presses unconsumed.
                        return false;
                    }
                });
    }

    /**
     * Like the other init, finds the list by id and stores mView for showPopMenu; the list starts
     * empty until setData, and the fee info text links to the charging rules screen. Row clicks
     * reach the callback when one is given.
     */
    public void init(Context context,ItemOnClick itemOnClick){
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.pop_express_cost, null);
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        // 设置为垂直方向
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);
        // 创建Adapter，并指定数据集
        mAdapter = new ExpressCostAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (itemOnClick != null) itemOnClick.onItemClick(position, mAdapter.getData().get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Tapping the fee info text opens ChargingRuleActivity through the context given to init.
        mView.findViewById(R.id.fei_yong_info_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChargingRuleActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Before any init, mAdapter is null and the new list is dropped silently; after init, the
     * adapter takes the list and notifyDataSetChanged redraws every row.
     */
    public void setData(List<CostBean> list){
        if (mAdapter != null) {
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showPopMenu(View view) {
        // mView is set only by init, so calling this first throws.
        if (mView == null) {
            throw new RuntimeException("请先调用init()初始化....");
        }
        // A new popup is built on every call and overwrites mCustomPopWindow, so dissmissPopMenu
        // reaches only the most recent one. The background dims with alpha 0.7, and the popup
        // spans the full width at its content height.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(mView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) // 显示大小
                .create();
        // The vertical offset is -250 dp, converted to pixels by DensityUtil, which moves the
        // popup up from its default place just below the anchor.
        mCustomPopWindow.showAsDropDown(view,0,DensityUtil.dip2px(mContext,-250));
    }

    public void dissmissPopMenu(){
        if (mCustomPopWindow != null){
            mCustomPopWindow.dissmiss();
        }
    }

    /**
     * Rows use item_fei_yong, and bindData fills title_tv, title_info_tv and fei_yong_cast from
     * title, title2 and price.
     */
    public class ExpressCostAdapter extends BaseAdapter<CostBean> {

        public ExpressCostAdapter(Context context) {
            super(context, R.layout.item_fei_yong);
        }

        @Override
        protected void bindData(BaseViewHolder holder, CostBean costMoel) {
            holder.setText(R.id.title_tv,costMoel.title);
            holder.setText(R.id.title_info_tv,costMoel.title2);
            holder.setText(R.id.fei_yong_cast,costMoel.price);
        }
    }
}
