/*
 * Converts dp to px by scaling with display density and rounding to nearest: 10dp at density 1.5
 * gives 15.
 */
package com.common.xiaoguoguo.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
