/*
 * Walks from the Me tab's set row to SettingMainActivity, then clicks its feedback and about rows.
 * next checks that each click starts the expected activity; MeTab.open first drops the requests
 * the main screen sent.
 */
package com.common.xiaoguoguo.ui.setting;

import com.common.xiaoguoguo.AppTest;
import com.common.xiaoguoguo.R;
import com.common.xiaoguoguo.ui.home.MainActivity;

import org.junit.Test;

public class SettingMainActivityTest extends AppTest {

    @Test
    public void theSetRowOpensSettingsWhoseRowsOpenFeedbackAndAbout() throws Exception {
        logIn("1", "S1", "1");
        MainActivity main = MeTab.open(server);
        main.findViewById(R.id.set_tv).performClick();
        SettingMainActivity settings = next(main, SettingMainActivity.class);
        settings.findViewById(R.id.feedback_tv).performClick();
        next(settings, FeedbackActivity.class);
        settings.findViewById(R.id.about_tv).performClick();
        next(settings, AboutActivity.class);
    }
}
