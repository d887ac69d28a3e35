package com.common.xiaoguoguo.ui.setting;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.home.MainActivity;

import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** A customer's home screen with its tab "我的" selected as the user does; the requests it sent are dropped. */
final class MeTab {

    static MainActivity open(MockWebServer server) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_a", "S1")).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Runs the work the tab selection posted, so its requests are sent before they are
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        while (server.takeRequest(0, java.util.concurrent.TimeUnit.SECONDS) != null) ;
        return main;
    }
}
