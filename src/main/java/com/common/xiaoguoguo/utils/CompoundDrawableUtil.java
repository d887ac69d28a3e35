/*
 * Two ways of sizing: the intrinsic-bounds variants use the drawable's own size, and the width and
 * height variants set explicit bounds first, because setCompoundDrawables draws with whatever
 * bounds the drawable already has.
 */
package com.common.xiaoguoguo.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Sets the compound drawables of a TextView.
 */
public class CompoundDrawableUtil {

    public static void setCompoundDrawableOfLeft(TextView tv, Drawable drawable) {
        tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public static void setCompoundDrawableOfLeft(TextView tv, Drawable drawable, int width, int height) {
        // Bounds must be set before setCompoundDrawables; a width and height of 24 draw a 24 x 24
        // px icon.
        drawable.setBounds(0, 0, width, height);
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setCompoundDrawableOfRight(TextView tv, Drawable drawable) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /** view must be a TextView; both drawables get width x height px. */
    public static void setCompoundDrawableOfLeftAndRight(View view, Drawable left, Drawable right, int width, int height) {
        left.setBounds(0, 0, width, height);
        right.setBounds(0, 0, width, height);
        ((TextView) view).setCompoundDrawables(left, null, right, null);
    }

    public static void setCompoundDrawablePadding(TextView tv, int px) {
        tv.setCompoundDrawablePadding(px);
    }
}
