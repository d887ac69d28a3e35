/*
 * Binds PaySuccessActivity's title, money_tv and submit fields to views found by id, and routes
 * submit clicks to toOrderMainActivity. The constructor must run before the fields are used, and
 * unbind may run only once.
 */
package com.common.xiaoguoguo.ui.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.view.Title;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * Keeps the submit view so that unbind can detach its click listener after the field on the
   * target has been cleared.
   */
  private View view2131231257;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Searches for the views under the activity window's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups fail right away when an id is missing from the layout or the view has
    // the wrong type, instead of leaving a field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'toOrderMainActivity'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131231257 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not post the
    // event or start the order screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderMainActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind throws, because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.moneyTv = null;
    target.submit = null;

    // Removes the click listener so the view no longer holds the activity through the listener.
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
  }
}
