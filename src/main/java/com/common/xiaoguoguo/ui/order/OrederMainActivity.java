/*
 * Shows the user's orders in three FragmentOrder pages (all, awaiting payment, delivered) behind
 * fixed tabs. The pages differ only by the type constant given to getInstance. init registers the
 * activity with EventBus and onDestroy unregisters it; in between, a KEY_REFRESH event makes every
 * held FragmentOrder call refresh.
 */
package com.common.xiaoguoguo.ui.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.ui.order.fragment.FragmentOrder;
import com.common.xiaoguoguo.view.MyFragmentPagerAdapter;
import com.common.xiaoguoguo.view.Title;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单: one FragmentOrder page per order type. Views are bound by the checked-in
 * OrederMainActivity_ViewBinding.
 */
public class OrederMainActivity extends BaseActivity {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.main_tab)
    TabLayout mTableLayout;
    @BindView(R.id.main_viewpager)
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_main;
    }

    @Override
    public BaseView createView() {
        // No presenter or view contract: the activity only wires pages and events.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // Paired with unregister in onDestroy; registering the same object a second time would
        // throw.
        EventBus.getDefault().register(this);
        title.setTitle("我的订单");
        title.setLeftButton(R.mipmap.icon_back, v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        // The second argument is passed empty for every page.
        fragments.add(FragmentOrder.getInstance(FragmentOrder.TYPE_ALL, ""));
        fragments.add(FragmentOrder.getInstance(FragmentOrder.TYPE_OBLIGATION, ""));
        fragments.add(FragmentOrder.getInstance(FragmentOrder.TYPE_DELIVERED, ""));
        // Titles are matched to pages by position: TYPE_ALL, TYPE_OBLIGATION, TYPE_DELIVERED.
        String[] titles = new String[]{"全部订单", "待支付", "已送达"};
        // Every page stays alive, so a refresh event reaches all of them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        mTableLayout.setupWithViewPager(mViewPager);
        // Fixed mode splits the width equally among the three tabs.
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEventData mEvent) {
        if (mEvent != null && mEvent.getEventKey().equals("KEY_REFRESH")) {
            // Only pages the fragment manager holds have their views, so only those are refreshed.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FragmentOrder) {
                    ((FragmentOrder) fragment).refresh();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
