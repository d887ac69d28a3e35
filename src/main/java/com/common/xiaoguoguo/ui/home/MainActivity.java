/*
 * Hosts the home screen. It picks tab fragments from the user type passed in the launching intent,
 * builds one custom tab per fragment, and swaps fragments in a single container as tabs change.
 * Type S1 puts an ExpressFragment first, S2 an AgencyFragment, and MeFragment is always added
 * last, so the list holds one or two fragments. Bus events from other screens are routed to the
 * fragment that must refresh. Back must be pressed twice within two seconds to leave.
 */
package com.common.xiaoguoguo.ui.home;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.base.BaseActivity;
import com.common.xiaoguoguo.base.BaseFragment;
import com.common.xiaoguoguo.base.BasePresenter;
import com.common.xiaoguoguo.base.BaseView;
import com.common.xiaoguoguo.components.BusEventData;
import com.common.xiaoguoguo.entity.PostListInfoResult;
import com.common.xiaoguoguo.entity.ReceivingListInfoResult;
import com.common.xiaoguoguo.ui.home.fragment.AgencyFragment;
import com.common.xiaoguoguo.ui.home.fragment.ExpressFragment;
import com.common.xiaoguoguo.ui.home.fragment.MeFragment;
import com.common.xiaoguoguo.utils.MyStateAppBar;
import com.common.xiaoguoguo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;


    List<BaseFragment> fragments;
    ExpressFragment expressFragment;

    MeFragment meFragment;

    /**
     * Index of the fragment now shown; it starts at 0, the tab selected while initTab builds the
     * tabs.
     */
    int lastPosition;
    String userType;

    /**
     * red_point is the badge view of the first tab and red_point2 that of the second; both are
     * looked up in initTab.
     */
    View red_point;

    View red_point2;

    @Override
    public int getLayoutId() {
        EventBus.getDefault().register(this);
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // The key_a extra must be present, since calling equals on a missing value throws.
        userType = getIntent().getStringExtra("key_a");
        fragments = new ArrayList<>();

        if (userType.equals("S1")) {

            expressFragment = new ExpressFragment();
            fragments.add(expressFragment);

        } else if (userType.equals("S2")) {

            AgencyFragment agencyFragment = new AgencyFragment();
            fragments.add(agencyFragment);

        }

        meFragment = new MeFragment();

        fragments.add(meFragment);

        initTab();

        // Only the first fragment is placed at startup, and the others are added the first time
        // their tab is picked.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                fragments.get(0)).commit();


    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * 初始化tab
     */

    private void initTab() {

        LayoutInflater mInflater = LayoutInflater.from(this);

        int count = fragments.size();

        for (int i = 0; i < count; i++) {
            BaseFragment fragment = fragments.get(i);
            View tabView = mInflater.inflate(R.layout.tab_with_icon, null, false);
            // Only the first two tabs have their badge views kept.
            if (i == 0) {
                red_point = tabView.findViewById(R.id.red_point);
            } else if (i == 1) {
                red_point2 = tabView.findViewById(R.id.red_point);
            }
            ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
            tabIcon.setImageResource(fragment.getTabImageId());
            TextView tabText = tabView.findViewById(R.id.tab_text);
            tabText.setText(fragment.getTabTextId());
            // The second argument selects only the first tab, and that happens before the listener
            // below is attached, so no switch runs for it.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView), i == 0);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // lastPosition starts at 0, the tab that addTab selected before this listener was
                // added.
                if (pos == lastPosition) {
                    return;
                }

                // A fragment already in the container is just shown; otherwise it is added, and in
                // both cases the previous one is only hidden, so each visited fragment stays in
                // place.
                if (fragments.get(pos).isAdded()) {
                    // Position 0 gets a white bar with light-mode icons and position 1 the fixed
                    // color below; other positions keep the current color.
                    if (pos == 0) {
                        StateAppBar.setStatusBarColor(MainActivity.this, ContextCompat.getColor
                                (MainActivity.this, R.color.white));
                        MyStateAppBar.StatusBarLightMode(MainActivity.this);
                    } else if (pos == 1) {
                        StateAppBar.setStatusBarColor(MainActivity.this, Color.parseColor
                                ("#FF1630"));
                    }

                    getSupportFragmentManager().beginTransaction().hide(fragments.get
                            (lastPosition))
                            .show(fragments.get(pos)).commit();
                } else {
                    // A fragment shown for the first time always gets this fixed bar color,
                    // whatever its position.
                    StateAppBar.setStatusBarColor(MainActivity.this, Color.parseColor
                            ("#FF1630"));
                    getSupportFragmentManager().beginTransaction().hide(fragments.get
                            (lastPosition)
                    ).add(R.id.container, fragments.get(pos)).commit();
                }
                // Updated only after the transaction, so the next switch hides the fragment shown
                // now.
                lastPosition = pos;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEventData mEvent) {
        // Events are matched by key, and an unknown key or a null event does nothing.
        if (mEvent != null && mEvent.getEventKey().equals("KEY_APP_UPDATE")) {
            // 应用更新事件在此不做处理
        } else if (mEvent != null && mEvent.getEventKey().equals("KEY_USER_REFRESH")) {
            // meFragment has a presenter only once its tab has been shown.
            if (meFragment.getPresenter() != null) {
                // The presenter is null until MeFragment has been shown, so the reload is skipped
                // before then.
                meFragment.getPresenter().getPersonalInformation();
            }
        } else if (mEvent != null && mEvent.getEventKey().equals("KEY_USER_REFRESH_SCHOOL")) {
            //刷新选择学校
            if (expressFragment != null) {
                expressFragment.refreshSchool();
            }
        } else if (mEvent != null && mEvent.getEventKey().equals("KEY_USER_REFRESH_POST_STATION")) {
            //刷新选择代领点
            PostListInfoResult.PostStation postStation = (PostListInfoResult.PostStation) mEvent
                    .getObject();
            // expressFragment is set only for user type S1, and this call and the two below use it
            // without a null check.
            expressFragment.refreshPostStation(postStation);
        } else if (mEvent != null && mEvent.getEventKey().equals("KEY_USER_REFRESH_RECIPIENTS")) {
            //刷新选择收件人
            ReceivingListInfoResult.ReceivingInfo receivingInfo = (ReceivingListInfoResult
                    .ReceivingInfo) mEvent.getObject();
            expressFragment.refreshRecipients(receivingInfo);
        } else if (mEvent != null && mEvent.getEventKey().equals("KEY_USER_ADD_EXPRESS")) {
            //新增快递刷新列表
            expressFragment.refreshExpress((Map<String, String>) mEvent.getObject(), mEvent
                    .getAction());
        } else if (mEvent != null && mEvent.getEventKey().equals("KEY_REFRESH")) {
            // The AgencyFragment is found among the manager's fragments because init keeps it only
            // in a local variable.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AgencyFragment) {
                    ((AgencyFragment) fragment).refresh();
                }
            }
        }
    }


    /**
     * Time of the back press that last showed the exit hint, in elapsedRealtime milliseconds; 0
     * means no press yet.
     */
    private long pressedTime = 0;

    @Override
    public void onBackPressed() {
        long now = SystemClock.elapsedRealtime();//为防止设备调时间

        // For example, a press at 10,000 ms shows the hint; a second press at 11,500 ms, 1,500 ms
        // later, exits, while one at 12,500 ms shows the hint again and restarts the window.
        if (now - pressedTime > 2000) {
            ToastUtil.show(R.string.press_to_exit);
            pressedTime = now;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in getLayoutId.
        EventBus.getDefault().unregister(this);
    }

}
