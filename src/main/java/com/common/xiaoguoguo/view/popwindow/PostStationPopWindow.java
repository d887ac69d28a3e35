/*
 * Shows a dropdown popup listing post stations by deposit name and passes the tapped station and
 * its position to a callback. init must be called before showPostStationPopMenu: it inflates a
 * layout whose root is the RecyclerView itself, sets a vertical layout with dividers and fills the
 * adapter with the given list. Each show builds a new popup from that RecyclerView, and
 * dissmissPopMenu closes the one shown last.
 */
package com.common.xiaoguoguo.view.popwindow;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.entity.PostListInfoResult;
import com.example.zhouwei.library.CustomPopWindow;
import com.yc.cn.ycbaseadapterlib.adapter.BaseAdapter;
import com.yc.cn.ycbaseadapterlib.adapter.BaseViewHolder;

import java.util.List;

/**
 * Dropdown listing post stations. Each agent page keeps its own instance; getInstance gives one
 * shared by every caller, where each init replaces the previous context, list and adapter.
 */
public class PostStationPopWindow {


    private Context mContext;
    private CustomPopWindow mCustomPopWindow;
    private List<PostListInfoResult.PostStation> list;
    private ItemOnClick itemOnClick;
    private RecyclerView mRecyclerView;
    private PostStationAdapter mAdapter;
    private static PostStationPopWindow popWindow = null;


    /**
     * Creates the shared instance lazily on the first call and returns the same one after that.
     */
    public static PostStationPopWindow getInstance() {
        if (popWindow == null) {
            popWindow = new PostStationPopWindow();
        }
        return popWindow;
    }

    public interface ItemOnClick {
        void onItemClick(int po,PostListInfoResult.PostStation indo);
    }

    public void init(Context context, List<PostListInfoResult.PostStation> list, ItemOnClick itemOnClick) {
        this.mContext = context;
        this.list = list;
        // The cast needs the root view of pop_post_station to be a RecyclerView; any other root
        // throws ClassCastException here.
        mRecyclerView = (RecyclerView) (LayoutInflater.from(context).inflate(R.layout.pop_post_station, null));
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        // 设置为垂直方向
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(layoutManager);
        // 创建Adapter，并指定数据集
        mAdapter = new PostStationAdapter(context);
        mAdapter.setData(list);
        mRecyclerView.setAdapter(mAdapter);

        this.mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The station comes from the adapter's data at the tapped position.
                        itemOnClick.onItemClick(position,mAdapter.getData().get(position));
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
    }

    public void showPostStationPopMenu(View view) {
        // mRecyclerView is set only by init, so showing before init throws.
        if (mRecyclerView == null) {
            throw new RuntimeException("请先调用init()初始化....");
        }
        // The builder is given no size, dimming or background, and the offset of 20 is passed as
        // raw pixels, not converted from dp.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(mRecyclerView)
                .create();
        mCustomPopWindow.showAsDropDown(view,0, 20);
    }

    public void dissmissPopMenu(){
        if (mCustomPopWindow != null){
            mCustomPopWindow.dissmiss();
        }
    }

    public class PostStationAdapter extends BaseAdapter<PostListInfoResult.PostStation> {

        public PostStationAdapter(Context context) {
            super(context, R.layout.item_pop_menu_post_station);
        }

        @Override
        protected void bindData(BaseViewHolder holder, PostListInfoResult.PostStation postStation) {
            // Each row, inflated from item_pop_menu_post_station, shows only depositName in
            // title_tv.
            holder.setText(R.id.title_tv,postStation.depositName);
        }
    }
}
