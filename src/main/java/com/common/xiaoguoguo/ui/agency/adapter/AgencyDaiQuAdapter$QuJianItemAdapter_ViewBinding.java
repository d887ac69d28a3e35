/*
 * Connects the nested package-row adapter's two text fields to views under the given source view,
 * and nulls them on unbind. Unlike the activity binding, this class has no single-argument
 * constructor, so the caller must always pass the row view.
 */
package com.common.xiaoguoguo.ui.agency.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;

public class AgencyDaiQuAdapter$QuJianItemAdapter_ViewBinding implements Unbinder {
  private AgencyDaiQuAdapter.QuJianItemAdapter target;

  @UiThread
  public AgencyDaiQuAdapter$QuJianItemAdapter_ViewBinding(AgencyDaiQuAdapter.QuJianItemAdapter target,
      View source) {
    // Both lookups throw if the source view lacks the id or holds a different view type.
    this.target = target;

    target.baoGuoQuJianInfoTv = Utils.findRequiredViewAsType(source, R.id.bao_guo_qu_jian_info_tv, "field 'baoGuoQuJianInfoTv'", TextView.class);
    target.completeStateTv = Utils.findRequiredViewAsType(source, R.id.complete_state_tv, "field 'completeStateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyDaiQuAdapter.QuJianItemAdapter target = this.target;
    // Guards against a repeated unbind; the second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baoGuoQuJianInfoTv = null;
    target.completeStateTv = null;
  }
}
