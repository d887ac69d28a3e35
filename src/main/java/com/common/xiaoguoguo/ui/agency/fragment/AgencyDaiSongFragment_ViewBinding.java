/*
 * Connects the fragment's annotated view fields to the views of its inflated layout and later
 * releases them. The constructor looks up each view in the source by id and stores it on the
 * target. unbind clears the stored target first and then nulls every field, so it can run only
 * once.
 */
package com.common.xiaoguoguo.ui.agency.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AgencyDaiSongFragment_ViewBinding implements Unbinder {
  private AgencyDaiSongFragment target;

  @UiThread
  public AgencyDaiSongFragment_ViewBinding(AgencyDaiSongFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout and the field types must stay in step.
    target.yiZhanTitleTv = Utils.findRequiredViewAsType(source, R.id.yiZhanTitle_tv, "field 'yiZhanTitleTv'", TextView.class);
    target.yiZhanTv = Utils.findRequiredViewAsType(source, R.id.yiZhan_tv, "field 'yiZhanTv'", TextView.class);
    target.timeTitleTv = Utils.findRequiredViewAsType(source, R.id.timeTitle_tv, "field 'timeTitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.topConditionLayout = Utils.findRequiredViewAsType(source, R.id.top_condition_layout, "field 'topConditionLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyleview, "field 'mRecyclerView'", XRecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
    target.firstOrderMessageTv = Utils.findRequiredViewAsType(source, R.id.first_order_message_tv, "field 'firstOrderMessageTv'", TextView.class);
    target.quXiaDanBtn = Utils.findRequiredViewAsType(source, R.id.quXiaDan_btn, "field 'quXiaDanBtn'", Button.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyDaiSongFragment target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.yiZhanTitleTv = null;
    target.yiZhanTv = null;
    target.timeTitleTv = null;
    target.timeTv = null;
    target.topConditionLayout = null;
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.firstOrderMessageTv = null;
    target.quXiaDanBtn = null;
    target.emptyLayout = null;
  }
}
