/*
 * Binds and releases the four view fields of a ReceivingMessageAdapter. The constructor looks up
 * each required view by id under the source view and stores it on the target. unbind clears the
 * held target first and then nulls the same four fields, so a second unbind call throws.
 */
package com.common.xiaoguoguo.ui.express;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;

public class ReceivingMessageActivity$ReceivingMessageAdapter_ViewBinding implements Unbinder {
  private ReceivingMessageActivity.ReceivingMessageAdapter target;

  @UiThread
  public ReceivingMessageActivity$ReceivingMessageAdapter_ViewBinding(
      ReceivingMessageActivity.ReceivingMessageAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.tvShrName = Utils.findRequiredViewAsType(source, R.id.tv_shr_name, "field 'tvShrName'", TextView.class);
    target.tvShrPhone = Utils.findRequiredViewAsType(source, R.id.tv_shr_phone, "field 'tvShrPhone'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingMessageActivity.ReceivingMessageAdapter target = this.target;
    // The target is cleared before the fields are nulled, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShrName = null;
    target.tvShrPhone = null;
    target.tvAddressName = null;
    target.itemLayout = null;
  }
}
