/*
 * Tests the invite screen: the share reply fills six invitation-code boxes and gives the QR image
 * URL, which points at the mock server; a long press with storage permission saves the downloaded
 * image, a failed download toasts failure, and a long press without permission asks for it.
 * answerShare queues the share reply and a set number of image bodies, and longPressToSave drives
 * the save and waits for its toast.
 */
package com.common.xiaoguoguo.ui.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.home.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InviteFriendsActivityTest extends AppTest {

    /**
     * Bytes served as the QR image and then compared byte for byte with the saved file.
     */
    private static final byte[] QR = {(byte) 0x89, 'P', 'N', 'G', 'q', 'r'};

    /** The share answer, then the QR image for that many loads (any further load fails). */
    private void answerShare(int images) {
        // data is a nested JSON string; downloadCode is the mock server's own URL, so image loads
        // are recorded alongside the API calls.
        answer("{\"code\":0,\"data\":\"{\\\"InvitationCode\\\":\\\"XG8A3K\\\",\\\"downloadCode\\\":\\\"" + server.url("/files/qrcode.png") + "\\\"}\"}");
        for (int i = 0; i < images; i++) server.enqueue(new MockResponse().setBody(new Buffer().write(QR)));
    }

    /** Long-presses the QR image with storage granted; the save runs off the main thread until its toast. */
    private String longPressToSave(int images) throws Exception {
        logIn("1", "S1", "1");
        // With the permission already granted, the long press goes straight to saving instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerShare(images);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        RxJavaPlugins.setIoSchedulerHandler(null); // Glide's blocking download must run off the main thread
        invite.findViewById(R.id.ivQRCode).performLongClick();
        // Polls at most 100 times, 50 ms apart (about 5 seconds), running main-thread work each
        // time, until a toast appears; it returns null if none appears in time.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theRecommendRowShowsTheInvitationCodeAndLoadsTheQrImage() throws Exception {
        logIn("1", "S1", "1");
        MainActivity main = MeTab.open(server);
        answerShare(2);
        main.findViewById(R.id.recommend_tv).performClick();
        InviteFriendsActivity invite = next(main, InviteFriendsActivity.class);
        // The share request carries user 1 and type 2.
        assertEquals("/api/recommendShare?userId=1&type=2", request().getPath());
        int[] boxes = {R.id.invite_code1_tv, R.id.invite_code2_tv, R.id.invite_code3_tv, R.id.invite_code4_tv, R.id.invite_code5_tv, R.id.invite_code6_tv};
        StringBuilder code = new StringBuilder();
        // Each box holds one character; joined in order they give the code.
        for (int box : boxes) code.append(((TextView) invite.findViewById(box)).getText());
        assertEquals("XG8A3K", code.toString());
        // The next request fetches the QR image from the downloadCode URL.
        assertEquals("/files/qrcode.png", request().getPath());
    }

    @Test
    public void longPressWithStoragePermissionSavesTheServersQrImage() throws Exception {
        assertEquals("保存成功,请在相册中查看~", longPressToSave(2));
        // The image is saved as QRCode.jpg in the public pictures directory, holding exactly the
        // served bytes.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QRCode.jpg");
        assertArrayEquals(QR, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedQrDownloadIsToldToTheUser() throws Exception {
        // With no image queued, the download fails and the failure is toasted.
        assertEquals("保存失败~", longPressToSave(0));
    }

    @Test
    public void longPressWithoutPermissionAsksAndADenialPointsToTheAppSettings() {
        logIn("1", "S1", "1");
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        invite.findViewById(R.id.ivQRCode).performLongClick();
        // Without a grant, the long press asks only for write-storage permission.
        String[] asked = shadowOf(invite).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Denying it shows the dialog titled 权限请求.
        invite.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限请求", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
