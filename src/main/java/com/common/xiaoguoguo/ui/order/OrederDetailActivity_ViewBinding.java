/*
 * Connects OrederDetailActivity's view fields to the views found under a root view, by id and
 * expected type. It attaches click listeners to the cost text, cancel button and pay button, and
 * each listener forwards to the activity's onViewClicked. The three clickable views are kept so
 * unbind can remove their listeners later. unbind clears the activity's fields and these listeners
 * and can run only once per binding.
 */
package com.common.xiaoguoguo.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.view.Title;

public class OrederDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the binding has already
   * been released.
   */
  private OrederDetailActivity target;

  private View costTvView;
  private View cancelPayBtnView;
  private View payBtnView;

  @UiThread
  public OrederDetailActivity_ViewBinding(OrederDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrederDetailActivity_ViewBinding(final OrederDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of the wrong type, and the message
    // names the field, so a layout change fails here and not later with a null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.stateExplainTv = Utils.findRequiredViewAsType(source, R.id.state_explain_tv, "field 'stateExplainTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.piceRecyclerView = Utils.findRequiredViewAsType(source, R.id.pice_recycleview, "field 'piceRecyclerView'", RecyclerView.class);
    target.quIcon = Utils.findRequiredViewAsType(source, R.id.qu_icon, "field 'quIcon'", ImageView.class);
    target.quJianDiZhiTv = Utils.findRequiredViewAsType(source, R.id.quJian_di_zhi_tv, "field 'quJianDiZhiTv'", TextView.class);
    target.quJianNameTv = Utils.findRequiredViewAsType(source, R.id.quJian_name_tv, "field 'quJianNameTv'", TextView.class);
    target.quJianMobileTv = Utils.findRequiredViewAsType(source, R.id.quJian_mobile_tv, "field 'quJianMobileTv'", TextView.class);
    target.quJianLayout = Utils.findRequiredViewAsType(source, R.id.quJian_layout, "field 'quJianLayout'", RelativeLayout.class);
    target.shouIcon = Utils.findRequiredViewAsType(source, R.id.shou_icon, "field 'shouIcon'", ImageView.class);
    target.shouDiZhiTv = Utils.findRequiredViewAsType(source, R.id.shou_diZhi_tv, "field 'shouDiZhiTv'", TextView.class);
    target.shouNameTv = Utils.findRequiredViewAsType(source, R.id.shou_name_tv, "field 'shouNameTv'", TextView.class);
    target.shouMobileTv = Utils.findRequiredViewAsType(source, R.id.shou_mobile_tv, "field 'shouMobileTv'", TextView.class);
    target.shouLayout = Utils.findRequiredViewAsType(source, R.id.shou_layout, "field 'shouLayout'", RelativeLayout.class);
    target.playCostTv = Utils.findRequiredViewAsType(source, R.id.play_cost_tv, "field 'playCostTv'", TextView.class);
    // A clickable view is found once, cast to its field type and kept in costTvView for unbind,
    // and then gets a listener. Cancel and pay below follow the same steps.
    view = Utils.findRequiredView(source, R.id.cost_tv, "field 'costTv' and method 'onViewClicked'");
    target.costTv = Utils.castView(view, R.id.cost_tv, "field 'costTv'", TextView.class);
    costTvView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.peiSongNameTv = Utils.findRequiredViewAsType(source, R.id.peiSongName_tv, "field 'peiSongNameTv'", TextView.class);
    target.peiSongFuWuTv = Utils.findRequiredViewAsType(source, R.id.peiSongFuWu_tv, "field 'peiSongFuWuTv'", TextView.class);
    target.peiSongTimeTv = Utils.findRequiredViewAsType(source, R.id.peiSongTime_tv, "field 'peiSongTimeTv'", TextView.class);
    target.orderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number_tv, "field 'orderNumberTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.orderPlayTypeTv = Utils.findRequiredViewAsType(source, R.id.order_play_type_tv, "field 'orderPlayTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_pay_btn, "field 'cancelPayBtn' and method 'onViewClicked'");
    target.cancelPayBtn = Utils.castView(view, R.id.cancel_pay_btn, "field 'cancelPayBtn'", Button.class);
    cancelPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.operatorPayLayout = Utils.findRequiredViewAsType(source, R.id.operator_pay_layout, "field 'operatorPayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrederDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the activity's references to the views.
    target.title = null;
    target.stateTv = null;
    target.stateExplainTv = null;
    target.recyclerView = null;
    target.piceRecyclerView = null;
    target.quIcon = null;
    target.quJianDiZhiTv = null;
    target.quJianNameTv = null;
    target.quJianMobileTv = null;
    target.quJianLayout = null;
    target.shouIcon = null;
    target.shouDiZhiTv = null;
    target.shouNameTv = null;
    target.shouMobileTv = null;
    target.shouLayout = null;
    target.playCostTv = null;
    target.costTv = null;
    target.peiSongNameTv = null;
    target.peiSongFuWuTv = null;
    target.peiSongTimeTv = null;
    target.orderNumberTv = null;
    target.orderTimeTv = null;
    target.orderPlayTypeTv = null;
    target.cancelPayBtn = null;
    target.payBtn = null;
    target.operatorPayLayout = null;

    // Removing the listeners ends the views' hold on the activity through onViewClicked; the
    // stored views are then released.
    costTvView.setOnClickListener(null);
    costTvView = null;
    cancelPayBtnView.setOnClickListener(null);
    cancelPayBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
  }
}
