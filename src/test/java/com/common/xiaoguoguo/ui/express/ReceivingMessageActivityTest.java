package com.common.xiaoguoguo.ui.express;

import android.view.View;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.setting.SchoolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The recipient list of the express tab (J10) and its way to the school screen (J08). */
public class ReceivingMessageActivityTest extends AppTest {

    @Test
    public void noRecipientsShowsTheEmptyView() throws Exception {
        logIn("2", "S1", "");
        answer("{\"code\":0,\"data\":{\"spkReceivingList\":[]}}");
        ReceivingMessageActivity screen = Robolectric.buildActivity(ReceivingMessageActivity.class).setup().get();
        assertEquals("/api/receivingMessage?userId=2", request().getPath());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_iv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.xrecyleview).getVisibility());
    }

    @Test
    public void addingWithoutSchoolLeadsToTheSchoolScreen() throws Exception {
        logIn("2", "S1", "");
        ReceivingMessageActivity screen = Robolectric.buildActivity(ReceivingMessageActivity.class).setup().get();
        screen.findViewById(R.id.tv_add_shr).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        next(screen, SchoolActivity.class);
    }
}
