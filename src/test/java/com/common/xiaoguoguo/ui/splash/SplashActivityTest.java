/*
 * Tests where SplashActivity leads after its 2-second delay, with clock advanced instead of real
 * waiting. With no stored user it leads to LoginActivity2; with a stored user it leads to
 * MainActivity carrying that user's value as key_a. When the stored guide version marks the guide
 * as new, the guide pager shows and only its enter button moves on.
 */
package com.common.xiaoguoguo.ui.splash;

import android.view.View;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.ui.login.LoginActivity2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void withoutStoredUserTheSplashOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash navigates only after 2 seconds on clock.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        next(splash, LoginActivity2.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserGoesHomeWithItsType() {
        logIn("3", "S2", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        // key_a carries the second logIn argument, S2.
        assertEquals("S2", next(splash, MainActivity.class).getIntent().getStringExtra("key_a"));
    }

    @Test
    public void theGuideShowsWhenHasNewSaysSoAndItsEnterButtonOpensLogin() {
        // A version of -1 makes the guide count as new.
        new AppDefault().setGuidePicVersion(-1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.guide_viewpager).getVisibility());
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle();
        // With the guide showing, the 2-second delay starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.enter_btn).performClick();
        next(splash, LoginActivity2.class);
    }
}
