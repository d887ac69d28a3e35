package com.common.xiaoguoguo.utils;

import android.app.Activity;
import android.view.View;

/**
 * Status bar helpers.
 */
public class MyStateAppBar {

    /** Dark status bar icons, for a light status bar colour (API 23+). */
    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The flag is ORed in so system UI flags already set are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
