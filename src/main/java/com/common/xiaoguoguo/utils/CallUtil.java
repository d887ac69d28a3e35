package com.common.xiaoguoguo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone helpers.
 */
public class CallUtil {

    /** Opens the dialer with phone filled in (no CALL_PHONE permission needed). */
    public static void callPhoneToDial(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
