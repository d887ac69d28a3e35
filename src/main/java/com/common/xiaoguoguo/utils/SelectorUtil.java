/*
 * Builds a background that shows pressedColor while pressed and normalColor otherwise.
 */
package com.common.xiaoguoguo.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Builds state-dependent backgrounds.
 */
public class SelectorUtil {

    public static void setBackgroundColorSelector(View view, int normalColor, int pressedColor) {
        StateListDrawable selector = new StateListDrawable();
        // The pressed state must be added before the empty state set, since states are matched in
        // order and the empty set matches anything.
        selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        selector.addState(new int[]{}, new ColorDrawable(normalColor));
        view.setBackground(selector);
    }
}
