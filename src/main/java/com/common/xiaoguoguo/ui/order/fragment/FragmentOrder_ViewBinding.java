/*
 * Attaches the fragment's five annotated view fields to the views found in a layout and detaches
 * them again. The constructor looks each view up by id in source and fails if a view is missing or
 * of another type. unbind clears its own reference first, so a second call throws, then sets every
 * field to null so the fragment no longer holds the views.
 */
package com.common.xiaoguoguo.ui.order.fragment;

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

public class FragmentOrder_ViewBinding implements Unbinder {
  private FragmentOrder target;

  @UiThread
  public FragmentOrder_ViewBinding(FragmentOrder target, View source) {
    this.target = target;

    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyleview, "field 'mRecyclerView'", XRecyclerView.class);
    target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
    target.firstOrderMessageTv = Utils.findRequiredViewAsType(source, R.id.first_order_message_tv, "field 'firstOrderMessageTv'", TextView.class);
    target.quXiaDanBtn = Utils.findRequiredViewAsType(source, R.id.quXiaDan_btn, "field 'quXiaDanBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_layout = null;
    target.mRecyclerView = null;
    target.noDataIv = null;
    target.firstOrderMessageTv = null;
    target.quXiaDanBtn = null;
  }
}
