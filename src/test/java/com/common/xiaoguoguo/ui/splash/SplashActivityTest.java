package com.common.xiaoguoguo.ui.splash;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.ui.login.LoginActivity2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

    @Test
    public void withoutStoredUserTheSplashOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        next(splash, LoginActivity2.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserGoesHomeWithItsType() {
        logIn("3", "S2", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals("S2", next(splash, MainActivity.class).getIntent().getStringExtra("key_a"));
    }
}
