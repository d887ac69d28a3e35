/*
 * Checks the About screen's version label and that its agreement row opens the browser with the
 * edition agreement URL as key_a and the page title as key_b.
 */
package com.common.xiaoguoguo.ui.setting;

import android.content.Intent;
import android.widget.TextView;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.network.ApiService;
import com.common.xiaoguoguo.ui.browser.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AboutActivityTest extends AppTest {

    @Test
    public void showsTheVersionAndOpensTheEditionAgreement() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V.1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        about.findViewById(R.id.agreement_tv).performClick();
        Intent page = next(about, BrowserActivity.class).getIntent();
        // The URL is checked both by its path ending and against the ApiService constant.
        assertTrue(page.getStringExtra("key_a").endsWith("/editionAgreement"));
        assertEquals(ApiService.editionAgreement, page.getStringExtra("key_a"));
        assertEquals("关于校裹裹", page.getStringExtra("key_b"));
    }
}
