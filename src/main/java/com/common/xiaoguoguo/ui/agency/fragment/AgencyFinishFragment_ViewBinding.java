/*
 * Wires the views of an AgencyFinishFragment layout into that fragment's fields and routes taps on
 * one text view to its postStationOnClick handler. The constructor looks up each view by id in the
 * given root and fails if one is absent. unbind clears every field the constructor set and
 * detaches the click listener, so it can run only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AgencyFinishFragment_ViewBinding implements Unbinder {
  private AgencyFinishFragment target;

  /**
   * Kept so unbind can detach the listener without reading the fragment field, which unbind clears
   * first.
   */
  private View yiZhanTvView;

  @UiThread
  public AgencyFinishFragment_ViewBinding(final AgencyFinishFragment target, View source) {
    this.target = target;

    target.yiZhanTitleTv = Utils.findRequiredViewAsType(source, R.id.yiZhanTitle_tv, "field 'yiZhanTitleTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the description string names
    // both so a missing view reports each use.
    View view = Utils.findRequiredView(source, R.id.yiZhan_tv, "field 'yiZhanTv' and method 'postStationOnClick'");
    target.yiZhanTv = Utils.castView(view, R.id.yiZhan_tv, "field 'yiZhanTv'", TextView.class);
    yiZhanTvView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not call
    // postStationOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStationOnClick();
      }
    });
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
    AgencyFinishFragment target = this.target;
    // A second call finds target already null and throws, which is how unbinding twice is
    // reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the fragment afterwards.
    this.target = null;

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

    yiZhanTvView.setOnClickListener(null);
    yiZhanTvView = null;
  }
}
