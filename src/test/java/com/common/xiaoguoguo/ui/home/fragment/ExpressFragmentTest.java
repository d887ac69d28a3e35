/*
 * Robolectric tests of the express tab's page load and its head row on MainActivity. They cover
 * the school title, default recipient, pick-up time and parcel cap, and what happens on code 201,
 * on other codes, or when data is missing. Other tests pick a station or a recipient in its list
 * activity and check that the choice is written back into the head row. They also check that
 * pick-up times are fetched once and reused. Answers are queued before the action that sends the
 * request, and recorded requests are read in order. open sets the main and express fields the
 * asserts use.
 */
package com.common.xiaoguoguo.ui.home.fragment;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.ui.express.PostStationActivity;
import com.common.xiaoguoguo.ui.express.ReceivingMessageActivity;
import com.common.xiaoguoguo.ui.home.MainActivity;
import com.common.xiaoguoguo.ui.setting.SchoolActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The express tab as MainActivity shows it to a customer. */
public class ExpressFragmentTest extends AppTest {

    /**
     * Full page answer: school, default recipient, default pick-up time and a cap of 5.
     */
    private static final String PAGE = "{\"code\":0,\"data\":{\"addExpressNum\":5,"
            + "\"spkSchool\":{\"sid\":\"1\",\"name\":\"东湖大学\"},"
            + "\"spkReceiving\":{\"sid\":\"1\",\"consigneeName\":\"张三\",\"phoneNumber\":\"13800000001\",\"receivingAddress\":\"桃园7栋502室\"},"
            + "\"spkReceivetime\":{\"timeSet\":\"12:00-13:00\"}}}";

    private MainActivity main;
    private ExpressFragment express;

    /**
     * Logs in, queues the page answer and builds MainActivity; the page request must come first,
     * then the fragment in the container is kept for field checks.
     */
    private void open(String page) throws Exception {
        logIn("1", "S1", "1");
        answer(page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_a", "S1");
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        assertEquals("/api/toExpressPage?userId=1", request().getPath());
        express = (ExpressFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Goes by adapter position rather than child index. Position 1 is the first entry, so position
     * 2 picks the second of two entries in the tests below.
     */
    private static void clickRow(Activity screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.xrecyleview);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pageLoadFillsTitleHeadRowAndCap() throws Exception {
        open(PAGE);
        assertEquals("东湖大学", express.title.getTitleView().getText().toString());
        assertEquals("东湖大学", new AppDefault().getUserSchoolName());
        assertEquals("桃园7栋502室", text(R.id.express_contact_et));
        // Name and phone are joined by two tabs.
        assertEquals("张三\t\t13800000001", text(R.id.express_contact_name_phone_tv));
        assertEquals("12:00-13:00", text(R.id.qu_jian_time_tv));
        assertEquals(5, express.maxAddExpressCount);
    }

    @Test
    public void withoutSchoolTheDialogOpensSchoolActivity() throws Exception {
        // Code 201 leaves the title at its placeholder and shows a dialog whose ok button leads to
        // SchoolActivity.
        open("{\"code\":201,\"msg\":\"请先设置学校\"}");
        assertEquals("未设置", express.title.getTitleView().getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_btn).performClick();
        next(main, SchoolActivity.class);
        assertFalse(dialog.isShowing());
    }

    /** The answer arrives on the main looper as on a device, where an exception there ends the app. */
    @Test
    public void aPageWithoutDataKeepsTheDefaults() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that reach RxJava's global handler are collected rather than thrown, so the
        // empty-list assert shows none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Drops any RxAndroid scheduler hook, so delivery goes through the main looper as the
        // method comment describes.
        RxAndroidPlugins.reset();
        open("{\"code\":0}");
        assertEquals("[]", crashes.toString());
        assertEquals("未设置", express.title.getTitleView().getText().toString());
        // Without data the cap keeps its default of 10.
        assertEquals(10, express.maxAddExpressCount);
    }

    @Test
    public void otherCodesAreToasted() throws Exception {
        open("{\"code\":500,\"msg\":\"服务器繁忙\"}");
        assertEquals("服务器繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChosenStationFillsTheHeadRow() throws Exception {
        open(PAGE);
        main.findViewById(R.id.yi_zhan_layout).performClick();
        answer("{\"code\":0,\"data\":{\"spkDepositList\":[{\"sid\":1,\"depositName\":\"菜鸟驿站(东门)\",\"depositAddress\":\"东门商业街12号\"},"
                + "{\"sid\":2,\"depositName\":\"丰巢快递柜(图书馆)\",\"depositAddress\":\"图书馆南侧\"}]}}");
        PostStationActivity station = next(main, PostStationActivity.class);
        assertEquals("/api/dePositMessage?schoolId=1", request().getPath());
        idle();
        clickRow(station, 2);
        idle();
        assertTrue(station.isFinishing());
        assertEquals("丰巢快递柜(图书馆)", text(R.id.yi_zhan_et));
        assertEquals("图书馆南侧", text(R.id.yi_zhan_dizhi_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.yi_zhan_dizhi_tv).getVisibility());
    }

    @Test
    public void theStationListEndsEveryLoadAndCanBePulledAgain() throws Exception {
        // An empty school id: right after setup the empty image shows.
        logIn("1", "S1", "");
        PostStationActivity station = Robolectric.buildActivity(PostStationActivity.class).setup().get();
        View content = station.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, station.findViewById(R.id.no_data_iv).getVisibility());
        new AppDefault().setUserSchoolId("1");
        // The first pull gets a 500 and must toast and end the load, or the later pulls would not
        // send.
        server.enqueue(new MockResponse().setResponseCode(500));
        pull(content);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        answer("{\"code\":0,\"data\":{\"spkDepositList\":[]}}");
        pull(content);
        answer("{\"code\":0,\"data\":{\"spkDepositList\":[{\"sid\":1,\"depositName\":\"菜鸟驿站(东门)\"}]}}");
        pull(content);
        // Each of the three pulls sent one request with the school id set after login.
        for (int i = 0; i < 3; i++) assertEquals("/api/dePositMessage?schoolId=1", request().getPath());
        // Only the last load had an entry, which hides the empty image.
        assertEquals(View.GONE, station.findViewById(R.id.no_data_iv).getVisibility());
    }

    @Test
    public void aChosenRecipientFillsTheHeadRow() throws Exception {
        open(PAGE);
        main.findViewById(R.id.shou_jian_layout).performClick();
        answer("{\"code\":0,\"data\":{\"spkReceivingList\":[{\"sid\":\"1\",\"consigneeName\":\"张三\",\"phoneNumber\":\"13800000001\",\"receivingAddress\":\"桃园7栋502室\"},"
                + "{\"sid\":\"2\",\"consigneeName\":\"李明\",\"phoneNumber\":\"13800000011\",\"receivingAddress\":\"梅园3栋213室\"}]}}");
        ReceivingMessageActivity recipients = next(main, ReceivingMessageActivity.class);
        assertEquals("/api/receivingMessage?userId=1", request().getPath());
        idle();
        clickRow(recipients, 2);
        idle();
        assertTrue(recipients.isFinishing());
        assertEquals("梅园3栋213室", text(R.id.express_contact_et));
        assertEquals("李明\t\t13800000011", text(R.id.express_contact_name_phone_tv));
    }

    @Test
    public void pickUpTimesLoadOnceAndTheChoiceShows() throws Exception {
        open(PAGE);
        // The time list is queued before the first tap, which is what sends receiveTime.
        answer("{\"code\":0,\"data\":{\"spkReceivetimeList\":[{\"sid\":1,\"timeSet\":\"12:00-13:00\"},{\"sid\":2,\"timeSet\":\"17:30-18:30\"}]}}");
        main.findViewById(R.id.qu_jian_time_tv).performClick();
        assertEquals("/api/receiveTime?schoolId=1", request().getPath());
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("17:30-18:30", text(R.id.qu_jian_time_tv));
        idle();
        main.findViewById(R.id.qu_jian_time_tv).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("12:00-13:00", text(R.id.qu_jian_time_tv));
        // Two requests in all, the page load and one time list; the second tap reuses the loaded
        // times.
        assertEquals(2, server.getRequestCount());
    }
}
