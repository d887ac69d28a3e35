/*
 * Drives the real app under Robolectric. start() builds the launcher screen, and follow() keeps
 * running the main looper and building each activity a screen starts until none starts for a
 * while. report() prints the screen's class, latest toast and shown texts, and saves a PNG of its
 * decor view. Each step from the start.do property then types or clicks on the current screen
 * before following and reporting again, so later steps act on wherever earlier ones led.
 */
package com.common.xiaoguoguo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.xiaoguoguo.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts MyApplication and the launcher SplashActivity in Robolectric, follows every
 * screen they start, and reports the screen reached (visible texts, toast, screenshot under
 * target/screens). -Dstart.do="mobile=13800000001;click=verification_code_tv" plays a user's input
 * (view id = text, or click = view id) on the screen reached, one step after another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        report(screen);
        // A missing property gives an empty string, whose single empty step is skipped below.
        for (String step : System.getProperty("start.do", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            // Limit 2 keeps any further '=' inside the value, so typed text may itself contain
            // one.
            String[] kv = step.trim().split("=", 2);
            boolean click = kv[0].equals("click");
            // The name is resolved at run time to an id in the app's own package, so steps name
            // views as layouts do.
            View view = screen.findViewById(screen.getResources().getIdentifier(click ? kv[1] : kv[0], "id", screen.getPackageName()));
            if (click) view.performClick(); else ((TextView) view).setText(kv[1]);
            System.out.println("> " + step.trim());
            screen = follow(screen);
            report(screen);
        }
    }

    /** Lets the main looper run until no new screen starts for 3 s, and returns the last screen. */
    private Activity follow(Activity screen) throws Exception {
        long quietSince = System.currentTimeMillis();
        // quietSince resets whenever a new screen is built. A chain of screens started one after
        // another is therefore followed until 3 s of real time pass with none.
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The new screen is built with the started intent itself, so its extras arrive as
                // the system would deliver them.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
                quietSince = System.currentTimeMillis();
            }
            // Real sleeps give work on other threads time to post back to the main looper before
            // the next idle.
            Thread.sleep(50);
        }
        return screen;
    }

    private void report(Activity screen) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + (ShadowToast.getTextOfLatestToast() == null ? "" : "  (toast: " + ShadowToast.getTextOfLatestToast() + ")"));
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the screen class, so reaching the same screen twice overwrites
        // its earlier shot.
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private void printTexts(View view) {
        // isShown skips views hidden themselves or under a hidden ancestor, so only on-screen
        // texts print.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
