/*
 * Demo activity with no presenter: init puts two TestFragment pages in the pager and links the tab
 * strip to it.
 */
package com.common.xiaoguoguo.ui.test;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.view.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo: tabs over TestFragment pages. Views are bound by the checked-in
 * TestActivityTablayoutViewPager_ViewBinding.
 */
public class TestActivityTablayoutViewPager extends BaseActivity {

    @BindView(R.id.main_tab)
    TabLayout mTableLayout;
    @BindView(R.id.main_viewpager)
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.layout_tab_viewpager;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // Two fragments and two titles in matching order. setupWithViewPager then creates one tab
        // per adapter page and keeps tab selection and paging in step.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TestFragment());
        fragments.add(new TestFragment());
        // The activity's support fragment manager owns the pages, since this activity hosts them
        // directly.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"页面一", "页面二"}));
        mTableLayout.setupWithViewPager(mViewPager);
    }
}
