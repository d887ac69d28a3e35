/*
 * Binds two buttons and a text view of the fragment by id, and routes clicks on the first button
 * to the fragment's onViewClicked. unbind nulls the three fields and detaches the click listener,
 * so it must run at most once and only after the constructor.
 */
package com.common.xiaoguoguo.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;

public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View fragmentCheckBtnView;

  @UiThread
  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, hence the combined description used
    // in any error message.
    view = Utils.findRequiredView(source, R.id.fragment_check_btn, "field 'fragmentCheckBtn' and method 'onViewClicked'");
    target.fragmentCheckBtn = Utils.castView(view, R.id.fragment_check_btn, "field 'fragmentCheckBtn'", Button.class);
    fragmentCheckBtnView = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentCheckBtn2 = Utils.findRequiredViewAsType(source, R.id.fragment_check_btn2, "field 'fragmentCheckBtn2'", Button.class);
    target.fragmentMsgTv = Utils.findRequiredViewAsType(source, R.id.fragment_msg_tv, "field 'fragmentMsgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentCheckBtn = null;
    target.fragmentCheckBtn2 = null;
    target.fragmentMsgTv = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    fragmentCheckBtnView.setOnClickListener(null);
    fragmentCheckBtnView = null;
  }
}
