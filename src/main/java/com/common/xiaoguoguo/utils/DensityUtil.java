package com.common.xiaoguoguo.utils;

import android.content.Context;

/**
 * Density conversion (same as ScreenUtil.dp2px).
 */
public class DensityUtil {

    public static int dip2px(Context context, float dip) {
        // Uses the same rounding as ScreenUtil.dp2px: 1.4 dp at density 1 gives 1 px.
        return ScreenUtil.dp2px(context, dip);
    }
}
