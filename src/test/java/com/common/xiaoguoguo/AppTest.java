package com.common.xiaoguoguo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.common.xiaoguoguo.components.AppDefault;
import com.common.xiaoguoguo.network.Api;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against a MockWebServer: requests run at once on the test thread,
 * timers (countdowns, the splash) wait for {@link #clock}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final MockWebServer server = new MockWebServer();
    protected final TestScheduler clock = new TestScheduler();

    @Before
    public void startHost() throws Exception {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        server.start();
        // Set before any test builds a screen, so the app's requests go to this server.
        Api.baseUrl = server.url("/").toString();
        // Trampoline runs IO work synchronously on the calling thread. A request and its handling
        // are therefore done when the triggering call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Timers and intervals default to the computation scheduler. They fire only when the test
        // advances clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // observeOn(mainThread) also runs inline instead of posting to the looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void stopHost() throws Exception {
        idle(); // lets ButterKnife's click debounce re-enable clicks for the next test
        // A fresh EventBus, so screens left open by this test get no events of the next one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Restores the real schedulers, so a following test or runner starts unchanged.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.shutdown();
    }

    /** Queues the server's next answer. */
    protected void answer(String json) {
        // Answers are served first in, first out, one per request. Queue them in the order the app
        // sends its requests.
        server.enqueue(new MockResponse().setBody(json));
    }

    /** The next request the app sent. */
    protected RecordedRequest request() throws InterruptedException {
        // Requests are recorded in arrival order, including ones fail-fast answered with 404. Each
        // call takes the oldest one, waiting up to 1 s.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertNotNull("no request sent", request);
        return request;
    }

    /** Stores a logged-in user as the login screen does. */
    protected void logIn(String userId, String userType, String schoolId) {
        AppDefault appDefault = new AppDefault();
        appDefault.setUserid(userId);
        appDefault.setUserType(userType);
        appDefault.setUserSchoolId(schoolId);
    }

    /** A user's downward drag over the view, as pull-to-refresh takes it. */
    protected void pull(View view) {
        // All three events share one down time. The drag is 250 px (y 150 to 400) over 200 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 400, 0));
        // Lets the refresh's request run and its answer apply before the caller asserts.
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that {@code from} started last, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // Idles first, so a startActivity posted from a handler is recorded.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so extras arrive, just as the system would pass them. The
        // screen in from stays open.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
