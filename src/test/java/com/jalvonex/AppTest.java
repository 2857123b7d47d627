package com.jalvonex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.model.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Store;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the replacement backend back at its seed data, the permissions granted,
 * and what a user does on the phone (tap, read, wait for the backend, follow the next screen).
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    /** The screens still alive, closed after each test so that none acts during the next. */
    private final List<Activity> screens = new ArrayList<>();

    @Before
    public void setUpPhone() throws Exception {
        server = BackendServer.start();
        server.reset();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                screens.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                screens.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // ButterKnife drops a second tap until the main looper has run; each test starts fresh.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void closeScreens() throws InterruptedException {
        // Calls still on their way are answered first, so that no answer of this test reaches
        // the next one (a stale sign-in error would send it to the sign-in screen).
        settleCalls();
        for (Activity screen : new ArrayList<>(screens)) {
            try {
                ActivityController.of(screen).destroy();
            } catch (RuntimeException e) {
                // A screen that cannot close cleanly no longer matters once the test is over.
            }
        }
        settleCalls();
    }

    /** Runs the main looper until no call to the backend has been on its way for a while. */
    private static void settleCalls() throws InterruptedException {
        Dispatcher calls = OkHttpHelper.getOkHttpClient().dispatcher();
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 5; i++) {
            idle();
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(10);
        }
        idle();
    }

    /** Signs in through the app's own calls, as LoginActivity does, and stores the user. */
    protected User signIn(String mobile) {
        if (server.account(mobile) == null) {
            server.addPhoneUser(mobile, "用户" + mobile.substring(mobile.length() - 4));
        }
        HttpClient.getApiService().getCaptcha(mobile, "0").blockingSubscribe();
        User user = HttpClient.getApiService().captchalogin(mobile, server.smsCode(mobile), 6)
                .blockingFirst().getData();
        OkHttpHelper.setToken(user.getToken());
        AppDataManager.getInstance().setUser(user);
        AppDataManager.getInstance().setLogin(true);
        return user;
    }

    protected Store.Account account(String mobile) {
        return server.account(mobile);
    }

    /** Runs the main looper until the condition holds, giving the backend real time to answer. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Lets the phone's clock run, e.g. for a countdown or a delayed step. */
    protected static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that {@code from} started next, asserted to be {@code screen}, started as the phone would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = nextIntent(from, screen);
        return start(screen, intent);
    }

    /** Waits for {@code from} to start {@code screen} and gives back the Intent. */
    protected static Intent nextIntent(Activity from, Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    protected static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** A single finger tap on the view, for views that read touches rather than clicks. */
    protected static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
