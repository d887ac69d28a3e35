/*
 * Opens MainActivity with the user type in the key_a extra and checks the tabs built for that
 * type. S1 starts on ExpressFragment and S2 starts on AgencyFragment, each with a second tab.
 * Switching tabs hides and shows the same fragment instances. Back must be pressed twice within a
 * short window to finish the activity.
 */
package com.common.xiaoguoguo.ui.home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.home.fragment.AgencyFragment;
import com.common.xiaoguoguo.ui.home.fragment.ExpressFragment;
import com.common.xiaoguoguo.ui.home.fragment.MeFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    private MainActivity home(String userType) {
        // The tests also store the same type with logIn, so the extra and the stored user agree.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_a", userType)).setup().get();
    }

    private String tabText(MainActivity main, int i) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Each tab has a custom view, and this requires its icon drawable to be set as well as its
        // text.
        assertNotNull(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_icon)).getDrawable());
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString();
    }

    @Test
    public void aCustomerGetsTheExpressAndMeTabs() {
        logIn("1", "S1", "1");
        MainActivity main = home("S1");
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("快递", tabText(main, 0));
        assertEquals("我的", tabText(main, 1));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ExpressFragment);
    }

    @Test
    public void anAgentSwitchesTabsKeepingThemAndLeavesOnASecondBack() {
        logIn("3", "S2", "1");
        MainActivity main = home("S2");
        assertEquals("代取", tabText(main, 0));
        assertEquals("我的", tabText(main, 1));
        Fragment agency = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(agency instanceof AgencyFragment);

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        idle();
        assertTrue(agency.isHidden());
        // getFragments lists fragments in the order they were added, so index 1 is the one added
        // on the first switch.
        Fragment me = main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(me instanceof MeFragment && me.isVisible());
        tabs.getTabAt(0).select();
        idle();
        // assertSame shows the first fragment was hidden and shown again, not recreated.
        assertSame(agency, main.getSupportFragmentManager().getFragments().get(0));
        assertTrue(agency.isVisible() && me.isHidden());

        // Moving the clock 10 s ahead puts this press well past any earlier one, so it only warns.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 1.5 s later is inside the window, so this press finishes the activity.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
