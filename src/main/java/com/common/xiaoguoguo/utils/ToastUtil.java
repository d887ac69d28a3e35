/*
 * Shows toasts through the application context from any thread. Every public overload ends in the
 * private show(msg, duration), which shows the toast at once on the main thread and otherwise
 * posts it to the main looper.
 */
package com.common.xiaoguoguo.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.xiaoguoguo.components.MyApplication;

/**
 * Toasts with the application context; callable from any thread (shown on the main thread).
 */
public class ToastUtil {

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int stringResId) {
        show(MyApplication.getInstance().getString(stringResId));
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), msg, duration).show();
            }
        };
        // A toast needs a looper thread, so comparing loopers lets main-thread callers show it
        // synchronously while other threads hand it over.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
