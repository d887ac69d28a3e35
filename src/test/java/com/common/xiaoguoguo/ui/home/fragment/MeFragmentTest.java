/*
 * Robolectric tests of the Me tab on MainActivity. The tab shows the profile from
 * personalInformation and writes it to the local UserInfo store. With no profile answer queued it
 * shows the stored user instead, and tapping the avatar opens a full-screen pager. openMeTab
 * builds a customer home, selects tab 1 and returns the MeFragment's view; store seeds the
 * database row the fragment falls back to.
 */
package com.common.xiaoguoguo.ui.home.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.MyApplication;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.ui.test.banner.TestImagePagerActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends AppTest {

    static final String PROFILE = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"spkUser\":{\"sid\":\"1\",\"userName\":\"张三\","
            + "\"sex\":\"女\",\"level\":\"3\",\"picture\":\"http://img.example/a.png\",\"birthday\":\"2003-06-15 00:00:00\"}}}";

    private ActivityController<MainActivity> main;

    /** A customer's home screen (its express tab's requests fail), then the Me tab, which gets profile. */
    private View openMeTab(String profile) {
        logIn("1", "S1", "1");
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_a", "S1"));
        TabLayout tabs = (TabLayout) main.setup().get().findViewById(R.id.tabLayout);
        idle();
        // With null no profile answer is queued, so the Me tab has only the stored user.
        if (profile != null) answer(profile);
        tabs.getTabAt(1).select();
        idle();
        // The Me tab's fragment is found by type among the manager's fragments.
        return main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().getView();
    }

    /**
     * Writes user sid 1 into the default DAO session; insertOrReplace overwrites any earlier row
     * with that sid.
     */
    private static void store(String name, String sex, String level) {
        UserInfo user = new UserInfo();
        user.setSid("1");
        user.setUserName(name);
        user.setSex(sex);
        user.setLevel(level);
        MyApplication.getInstance().getDefaultSession().insertOrReplace(user);
    }

    /**
     * The resource a drawable was created from, so icons can be compared by id.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void theMeTabShowsTheServersProfileAndKeepsIt() throws Exception {
        store("旧名", "男", "1");
        View me = openMeTab(PROFILE);
        // Skips the express tab's page request sent when the home screen opened.
        request();
        assertEquals("/api/personalInformation?userId=1", request().getPath());
        assertEquals("张三", ((TextView) me.findViewById(R.id.name_tv)).getText().toString());
        // Sex 女 gives the girl icon; level 3 gives the level-3 drawable at compound slot 2.
        assertEquals(R.mipmap.icon_girl, resId(((ImageView) me.findViewById(R.id.sex_iv)).getDrawable()));
        assertEquals(R.drawable.icon_user_level3, resId(((TextView) me.findViewById(R.id.rank_tv)).getCompoundDrawables()[2]));
        // The server's name replaced the stored one in the database.
        assertEquals("张三", MyApplication.getInstance().getDefaultSession().getUserInfoDao().load("1").getUserName());
    }

    @Test
    public void withoutTheServerTheStoredProfileShowsWithDefaultIcons() {
        // A null sex and a level of "abc" fall back to the man icon and level 1.
        store("旧名", null, "abc");
        View me = openMeTab(null);
        assertEquals("旧名", ((TextView) me.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(R.mipmap.icon_man, resId(((ImageView) me.findViewById(R.id.sex_iv)).getDrawable()));
        assertEquals(R.drawable.icon_user_level1, resId(((TextView) me.findViewById(R.id.rank_tv)).getCompoundDrawables()[2]));
    }

    @Test
    public void tappingTheAvatarShowsItFullScreen() {
        openMeTab(PROFILE).findViewById(R.id.head_portrait_iv).performClick();
        TestImagePagerActivity pager = next(main.get(), TestImagePagerActivity.class);
        // The avatar URL goes as a one-item list in key_a, so the pager has one page.
        assertEquals(Collections.singletonList("http://img.example/a.png"), pager.getIntent().getStringArrayListExtra("key_a"));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.image_viewpager)).getAdapter().getCount());
    }
}
