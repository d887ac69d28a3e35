/*
 * Hosts the agent's pick-up, delivery and finished order pages in a ViewPager with fixed tabs
 * titled 我的订单. init builds the three fragments and their tab titles in matching order and
 * registers with EventBus; onDestroy unregisters. A KEY_REFRESH event reloads whichever of the
 * three pages the fragment manager currently holds.
 */
package com.common.xiaoguoguo.ui.agency;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.ui.agency.fragment.AgencyDaiQuFragment;
import com.common.xiaoguoguo.ui.agency.fragment.AgencyDaiSongFragment;
import com.common.xiaoguoguo.ui.agency.fragment.AgencyFinishFragment;
import com.common.xiaoguoguo.view.MyFragmentPagerAdapter;
import com.common.xiaoguoguo.view.Title;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity form of AgencyFragment: the agent's three order lists. The pages only raise tab badges
 * when their parent is an AgencyFragment, so here they show no badges. Views are bound by the checked-in AgencyOrederMainActivity_ViewBinding.
 */
public class AgencyOrederMainActivity extends BaseActivity {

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
        // Null view: this screen keeps no presenter or view contract of its own.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        // Registered here and released in onDestroy. EventBus throws if the same object registers
        // twice, so init must run once per instance.
        EventBus.getDefault().register(this);
        title.setTitle("我的订单");
        title.setLeftButton(R.mipmap.icon_back, v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AgencyDaiQuFragment.getInstance("", ""));
        fragments.add(AgencyDaiSongFragment.getInstance("", ""));
        fragments.add(AgencyFinishFragment.getInstance("", ""));
        String[] titles = new String[]{"待取订单", "待送订单", "完成订单"};
        // A limit of 3 exceeds the two neighbours any page can have among three pages, so all
        // pages stay created and can receive refresh calls.
        mViewPager.setOffscreenPageLimit(3);
        // Tab titles are matched to fragments by position, so the order of titles must follow the
        // order of fragments.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        mTableLayout.setupWithViewPager(mViewPager);
        // MODE_FIXED gives the three tabs equal width instead of a scrolling strip.
        mTableLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * The pages post "KEY_REFRESH" after fetching or delivering; all held pages reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEventData mEvent) {
        if (mEvent != null && mEvent.getEventKey().equals("KEY_REFRESH")) {
            // The manager's list can also hold other fragments; the instanceof checks skip them.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AgencyDaiQuFragment) {
                    ((AgencyDaiQuFragment) fragment).refresh();
                } else if (fragment instanceof AgencyDaiSongFragment) {
                    ((AgencyDaiSongFragment) fragment).refresh();
                } else if (fragment instanceof AgencyFinishFragment) {
                    ((AgencyFinishFragment) fragment).refresh();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops refresh events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
