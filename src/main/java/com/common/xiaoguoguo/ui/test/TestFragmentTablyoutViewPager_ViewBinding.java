/*
 * Assigns the fragment's tab layout and view pager fields from the given source view, looking them
 * up by the ids main_tab and main_viewpager, and sets both back to null in unbind.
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

public class TestFragmentTablyoutViewPager_ViewBinding implements Unbinder {
  private TestFragmentTablyoutViewPager target;

  /**
   * There is no one-argument form here; the caller must pass the fragment's root view as the
   * source.
   */
  @UiThread
  public TestFragmentTablyoutViewPager_ViewBinding(TestFragmentTablyoutViewPager target,
      View source) {
    this.target = target;

    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTableLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragmentTablyoutViewPager target = this.target;
    // unbind may run only once per binding; after it target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableLayout = null;
    target.mViewPager = null;
  }
}
