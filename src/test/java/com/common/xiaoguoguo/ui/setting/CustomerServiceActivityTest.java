/*
 * Opens the home screen's me tab for user 1, taps the customer service row and checks that the
 * contact reply fills the phone, QQ and email fields, and that confirming the phone dialog starts
 * the dialer with that number.
 */
package com.common.xiaoguoguo.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CustomerServiceActivityTest extends AppTest {

    @Test
    public void theServiceRowShowsTheContactsAndThePhoneRowOpensTheDialer() throws Exception {
        logIn("1", "S1", "1");
        MainActivity main = MeTab.open(server);
        // data is a JSON string nested in the reply, so it is parsed again to read the three
        // contact fields.
        answer("{\"code\":0,\"data\":\"{\\\"customerServicePhone\\\":\\\"400-800-1234\\\",\\\"customerServiceqq\\\":\\\"800012345\\\",\\\"customerServiceEmail\\\":\\\"kf@xgg.example\\\"}\"}");
        main.findViewById(R.id.ke_fu_tv).performClick();
        CustomerServiceActivity service = next(main, CustomerServiceActivity.class);
        // The contacts come from a request with no parameters.
        assertEquals("/api/consultationService", request().getPath());
        assertEquals("400-800-1234", ((TextView) service.findViewById(R.id.phoe_tv)).getText().toString());
        assertEquals("800012345", ((TextView) service.findViewById(R.id.qq_tv)).getText().toString());
        assertEquals("kf@xgg.example", ((TextView) service.findViewById(R.id.email_tv)).getText().toString());

        service.findViewById(R.id.ke_fu_phone_tv).performClick();
        idle();
        // Tapping the phone row opens a confirmation dialog, and nothing is dialled until it is
        // confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        // The dial intent is built from the phone number that was shown, as a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }
}
