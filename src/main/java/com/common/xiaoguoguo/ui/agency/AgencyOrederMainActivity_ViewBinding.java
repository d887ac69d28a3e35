/*
 * Connects the activity's title bar, tab strip and view pager fields to views found by id, and
 * clears those fields again on unbind. Each constructor fills all three fields at once, and unbind
 * may run only once per binding.
 */
package com.common.xiaoguoguo.ui.agency;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.view.Title;

public class AgencyOrederMainActivity_ViewBinding implements Unbinder {
  private AgencyOrederMainActivity target;

  @UiThread
  public AgencyOrederMainActivity_ViewBinding(AgencyOrederMainActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgencyOrederMainActivity_ViewBinding(AgencyOrederMainActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // type, and the quoted field name goes into that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mTableLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyOrederMainActivity target = this.target;
    // A second unbind call fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity reachable, even
    // while the fields below are being cleared.
    this.target = null;

    target.title = null;
    target.mTableLayout = null;
    target.mViewPager = null;
  }
}
