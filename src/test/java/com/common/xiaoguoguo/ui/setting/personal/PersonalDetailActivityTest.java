/*
 * Tests the personal-detail screen. Each edit row opens a dialog or picker and sends one update
 * request; on success the screen shows the value, toasts, and updates the UserInfo row that the
 * dao holds. Most tests store user 1 through open and start the screen with that user as the key_a
 * extra. The nickname test goes through the Me tab instead, so it can check the name label there.
 * The avatar tests write a real PNG and run the selector and crop screens by hand. They point OSS
 * at the mock server through system properties, which cleanUp clears, restoring OSSConfig's base
 * URL as well.
 */
package com.common.xiaoguoguo.ui.setting.personal;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.components.MyApplication;
import com.common.xiaoguoguo.dao.UserInfoDao;
import com.common.xiaoguoguo.entity.UserInfo;
import com.common.xiaoguoguo.oss.OSSConfig;
import com.common.xiaoguoguo.ui.home.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDetailActivityTest extends AppTest {

    static final String OK = "{\"code\":0,\"msg\":\"ok\"}";
    /**
     * Profile reply whose single %s is the user name, formatted with the name before and after a
     * rename.
     */
    static final String PROFILE = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"spkUser\":{\"sid\":\"1\",\"userName\":\"%s\","
            + "\"sex\":\"男\",\"level\":\"2\",\"birthday\":\"2003-06-15 00:00:00\",\"maxim\":\"旧签名\"}}}";

    private ActivityController<MainActivity> main;
    /**
     * Captured per test instance so cleanUp can put this mutable static back, so a value set
     * during one test does not carry into the next.
     */
    private final String picBaseUrl = OSSConfig.OSS_PIC_BASE_RUL;

    @After
    public void cleanUp() {
        // Clears the properties that pickAndCrop sets.
        System.clearProperty("oss.endpoint");
        System.clearProperty("oss.picBaseUrl");
        OSSConfig.OSS_PIC_BASE_RUL = picBaseUrl;
    }

    private static UserInfoDao dao() {
        return MyApplication.getInstance().getDefaultSession().getUserInfoDao();
    }

    /** The user stored as the Me tab stores it, and this screen opened with it as the Me tab opens it. */
    private PersonalDetailActivity open() {
        logIn("1", "S1", "1");
        UserInfo user = new UserInfo();
        user.setSid("1");
        user.setUserName("张三");
        user.setBirthday("2003-06-15 00:00:00");
        user.setMaxim("旧签名");
        // Stored under sid 1, the key the tests load. The sex test's count of 1 shows that an
        // update replaces this row rather than adding one.
        dao().insertOrReplace(user);
        return Robolectric.buildActivity(PersonalDetailActivity.class, new Intent().putExtra("key_a", user)).setup().get();
    }

    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /**
     * Depth-first search returning the first view of type, checking the view itself before its
     * children, or null if none matches. It finds the EditText in the custom dialogs and the list
     * and button in the selector screens.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aNewNicknameIsSentShownAndReachesTheMeTab() throws Exception {
        logIn("1", "S1", "1");
        // Kept in the field so the Me tab's name label can be read after the rename.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key_a", "S1")).setup();
        idle();
        // Reply to the profile query the Me tab sends when selected. Its birthday 2003-06-15
        // 00:00:00 is shown cut to the date, 2003-06-15.
        answer(String.format(PROFILE, "张三"));
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        click(main.get(), R.id.person_tv);
        PersonalDetailActivity detail = next(main.get(), PersonalDetailActivity.class);
        assertEquals("2003-06-15", ((TextView) detail.findViewById(R.id.birth_year_tv)).getText().toString());

        click(detail, R.id.nickname_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("张三丰");
        answer(OK);
        answer(String.format(PROFILE, "张三丰"));
        confirm(dialog);

        // Skips the two requests sent before the rename.
        request();
        request();
        RecordedRequest update = request();
        assertEquals("/api/updateUserMessageForName", update.getRequestUrl().encodedPath());
        assertEquals("张三丰", update.getRequestUrl().queryParameter("userName"));
        // After the update the profile is read again, and that reply (with 张三丰) feeds both this
        // screen and the Me tab's name label.
        assertEquals("/api/personalInformation?userId=1", request().getPath());
        assertEquals("张三丰", ((TextView) detail.findViewById(R.id.nickname_text)).getText().toString());
        assertEquals("修改成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("张三丰", ((TextView) main.get().findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void theSexChosenIsSentAndKeptInTheStoredUser() throws Exception {
        PersonalDetailActivity detail = open();
        click(detail, R.id.sex_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioButton_female).performClick();
        answer(OK);
        confirm(dialog);
        assertEquals("女", request().getRequestUrl().queryParameter("sex"));
        assertEquals("女", ((TextView) detail.findViewById(R.id.sex_tv)).getText().toString());
        // The stored user now has 女, and a count of 1 shows it was updated in place.
        assertEquals("女", dao().load("1").getSex());
        assertEquals(1, dao().count());
    }

    @Test
    public void aFailedUpdateIsToldAndNotKept() throws Exception {
        PersonalDetailActivity detail = open();
        click(detail, R.id.signature_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("新签名");
        // No reply is queued for this request, and the test expects the network-error toast with
        // the stored signature unchanged.
        confirm(dialog);
        assertEquals("新签名", request().getRequestUrl().queryParameter("maxim"));
        assertEquals("修改失败:网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals("旧签名", dao().load("1").getMaxim());
    }

    @Test
    public void theBirthdayAndLocationPickersSendTheirValues() throws Exception {
        PersonalDetailActivity detail = open();
        click(detail, R.id.birth_year_rl);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker starts at the stored birthday: 2003 and JUNE, with Calendar months counted
        // from 0.
        assertEquals(2003, date.getDatePicker().getYear());
        assertEquals(Calendar.JUNE, date.getDatePicker().getMonth());
        date.updateDate(2004, Calendar.AUGUST, 9);
        answer(OK);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Sent and stored as yyyy-MM-dd: 2004, AUGUST (7) + 1 = 08, day 09.
        assertEquals("2004-08-09", request().getRequestUrl().queryParameter("birthday"));
        assertEquals("2004-08-09", dao().load("1").getBirthday());

        click(detail, R.id.location_rl);
        answer(OK);
        // Installed after the birthday request has gone, so only the location request is held.
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> network); // the location reply waits for triggerActions
        // Three successive lists, with item 0 picked in each; the three picks join into the
        // location value asserted below.
        for (int i = 0; i < 3; i++) {
            ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            list.performItemClick(null, 0, 0);
            idle();
        }
        click(detail, R.id.nickname_rl); // another edit begins before the reply
        network.triggerActions();
        assertEquals("广东省广州市天河区", request().getRequestUrl().queryParameter("location"));
        assertEquals("广东省广州市天河区", ((TextView) detail.findViewById(R.id.location_text)).getText().toString());
        assertEquals("广东省广州市天河区", dao().load("1").getLocation());
        // The nickname dialog left open does not change the stored name when the held location
        // reply lands.
        assertEquals("张三", dao().load("1").getUserName());
    }

    /** Grants the permissions, picks a real picture in the selector, crops it and returns to detail. */
    private void pickAndCrop(PersonalDetailActivity detail) throws Exception {
        // A 40x30 PNG in the public pictures folder gives the selector one real image to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both permissions are granted up front, so the head-portrait row goes straight to the
        // selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Points OSS uploads at the mock server; the picture URL becomes
        // server.url("/sample-bucket/") plus the object key.
        System.setProperty("oss.endpoint", "http://" + server.getHostName() + ":" + server.getPort());
        System.setProperty("oss.picBaseUrl", server.url("/sample-bucket/").toString());
        click(detail, R.id.head_portrait_rl);
        // Two screens are started for result in turn: step 0 is the selector, where item 0 is
        // picked, and step 1 is the crop screen, whose button confirms. Each result is handed back
        // to detail through receiveResult.
        for (int step = 0; step < 2; step++) {
            ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
            Activity screen = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), started.intent).setup().get();
            if (step == 0) find(screen.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
            else find(screen.getWindow().getDecorView(), android.widget.Button.class).performClick();
            shadowOf(detail).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
    }

    /** The OSS SDK calls back on its own thread; the app goes on on the main thread. */
    private void waitForRequests(int count) throws Exception {
        // Up to 250 rounds of 20 ms (about 5 s) until count requests have arrived, then a final
        // pause and idle to run the main-thread callbacks.
        for (int i = 0; i < 250 && server.getRequestCount() < count; i++) {
            idle();
            Thread.sleep(20);
        }
        Thread.sleep(100);
        idle();
    }

    @Test
    public void aPickedAvatarIsUploadedToOssAndItsUrlSaved() throws Exception {
        PersonalDetailActivity detail = open();
        // Replies in order: the STS token, the OSS PUT (an ETag header only), then the image-name
        // update.
        answer("{\"code\":0,\"data\":{\"AccessKeyId\":\"STS.id\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"token\"}}");
        server.enqueue(new MockResponse().setHeader("ETag", "\"E\""));
        answer(OK);
        pickAndCrop(detail);
        waitForRequests(3);

        assertEquals("/api/getAkToken", request().getPath());
        RecordedRequest put = request();
        assertEquals("PUT", put.getMethod());
        assertEquals("token", put.getHeader("x-oss-security-token"));
        // The path without its leading slashes is the object key.
        String key = put.getPath().replaceFirst("^/+", "");
        assertTrue(key.endsWith(".jpg"));
        String url = server.url("/sample-bucket/") + key;
        // The update sends the full picture URL, base plus key, and the same URL is stored.
        assertEquals(url, request().getRequestUrl().queryParameter("imageName"));
        assertEquals("修改成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(url, dao().load("1").getPicture());
    }

    @Test
    public void aRefusedUploadIsToldAndSavesNothing() throws Exception {
        PersonalDetailActivity detail = open();
        answer("{\"code\":0,\"data\":{\"AccessKeyId\":\"STS.id\",\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"token\"}}");
        // The PUT is refused with 403, and no update reply is queued.
        server.enqueue(new MockResponse().setResponseCode(403));
        pickAndCrop(detail);
        waitForRequests(3);
        assertEquals("上传失败~", ShadowToast.getTextOfLatestToast());
        // Only the token request and the PUT arrive, so waitForRequests(3) runs out its 5 s.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void deniedPermissionsOfferTheAppSettingsAndPickNothing() {
        PersonalDetailActivity detail = open();
        click(detail, R.id.head_portrait_rl);
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        // Denies both requested permissions.
        detail.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // The denial leads to an alert whose title is checked here.
        assertEquals("权限请求", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The only screen started is the system's permission request (no image selector).
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(detail).getNextStartedActivityForResult());
    }
}
