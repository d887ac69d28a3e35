package com.common.xiaoguoguo.view.popwindow;

import android.content.Context;

/**
 * Menu popup of the express page. The page only creates it; no menu is shown yet.
 */
public class MenuPopWindow {

    /**
     * The context is not kept, and construction has no effect.
     */
    public MenuPopWindow(Context context) {
    }
}
