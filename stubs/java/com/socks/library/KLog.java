// Stand-in for the KLog logging library (com.socks.library.KLog):
// static log calls written through android.util.Log.
package com.socks.library;

import android.util.Log;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void d(Object msg) {
        // Adds no caller location, unlike KLog.
        Log.d(TAG, String.valueOf(msg));
    }

    /** Logs the messages joined by spaces under the given tag. */
    public static void d(String tag, Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object m : msgs) {
            sb.append(sb.length() == 0 ? "" : " ").append(m);
        }
        Log.d(tag, sb.toString());
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
