/*
 * Connects the fragment's layout views to its fields and sends clicks on the station label to
 * postStationOnClick. unbind undoes this: it clears every bound field and removes the click
 * listener, and it may run only once per binding.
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

public class AgencyDaiQuFragment_ViewBinding implements Unbinder {
  private AgencyDaiQuFragment target;

  /**
   * Holds the station label so that unbind can remove its click listener after the fragment's
   * fields are cleared.
   */
  private View view2131231342;

  @UiThread
  public AgencyDaiQuFragment_ViewBinding(final AgencyDaiQuFragment target, View source) {
    this.target = target;

    View view;
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyleview, "field 'mRecyclerView'", XRecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
    target.firstOrderMessageTv = Utils.findRequiredViewAsType(source, R.id.first_order_message_tv, "field 'firstOrderMessageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yiZhan_tv, "field 'yiZhanTv' and method 'postStationOnClick'");
    target.yiZhanTv = Utils.castView(view, R.id.yiZhan_tv, "field 'yiZhanTv'", TextView.class);
    view2131231342 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a double tap does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postStationOnClick();
      }
    });
    target.quXiaDanBtn = Utils.findRequiredViewAsType(source, R.id.quXiaDan_btn, "field 'quXiaDanBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyDaiQuFragment target = this.target;
    // A second call to unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_layout = null;
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.firstOrderMessageTv = null;
    target.yiZhanTv = null;
    target.quXiaDanBtn = null;

    view2131231342.setOnClickListener(null);
    view2131231342 = null;
  }
}
