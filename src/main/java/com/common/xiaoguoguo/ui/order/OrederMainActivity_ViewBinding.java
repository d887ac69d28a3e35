/*
 * Connects OrederMainActivity's title, tab layout and view pager fields to views found by id under
 * a root view. It attaches no click listeners, so unbind only has to clear those three fields.
 */
package com.common.xiaoguoguo.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.view.Title;

public class OrederMainActivity_ViewBinding implements Unbinder {
  private OrederMainActivity target;

  @UiThread
  public OrederMainActivity_ViewBinding(OrederMainActivity target) {
    // The window's decor view is the root, so lookups search the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrederMainActivity_ViewBinding(OrederMainActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTableLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrederMainActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mTableLayout = null;
    target.mViewPager = null;
  }
}
