/*
 * Wires the activity's tab layout and view pager fields to the views with ids main_tab and
 * main_viewpager, and clears both again on unbind.
 */
package com.common.xiaoguoguo.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;

public class TestActivityTablayoutViewPager_ViewBinding implements Unbinder {
  private TestActivityTablayoutViewPager target;

  @UiThread
  public TestActivityTablayoutViewPager_ViewBinding(TestActivityTablayoutViewPager target) {
    // With no source view given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivityTablayoutViewPager_ViewBinding(TestActivityTablayoutViewPager target,
      View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, naming the field
    // in the message.
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTableLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivityTablayoutViewPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of clearing twice.
    this.target = null;

    target.mTableLayout = null;
    target.mViewPager = null;
  }
}
