package com.jalvonex.module.edit.record;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.widget.RecordViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the record screen's tests share: a signed-in user with a meeting, the screen opened as
 * MainActivity opens it, a finger swipe over the pages and the answer to a dialog.
 */
abstract class RecordScreenTest extends AppTest {

    static final String MOBILE = "13800001212";

    Store.Meeting meeting(String title, int pages) {
        signIn(MOBILE);
        return server.addMeeting(account(MOBILE), title, 0, 1, pages);
    }

    static Intent recordIntent(Store.Meeting m) {
        return new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("courseId", m.id + "");
    }

    static RecordActivity open(Intent intent) {
        return open(Robolectric.buildActivity(RecordActivity.class, intent).setup());
    }

    static RecordActivity open(ActivityController<RecordActivity> controller) {
        RecordActivity screen = controller.get();
        waitUntil(() -> !text(screen, R.id.toolbar_title).startsWith("0/"));
        return screen;
    }

    static RecordViewPager pager(RecordActivity screen) {
        return screen.findViewById(R.id.viewpager);
    }

    /** A finger moved across the pages: negative dx goes to the next page. */
    static void swipe(RecordActivity screen, int dx) {
        View v = pager(screen);
        // Robolectric keeps VelocityTracker's history from earlier tests while the clock starts
        // again; times far ahead of theirs keep those movements out of the fling.
        long t = SystemClock.uptimeMillis() + 1_000_000_000L;
        float x = dx < 0 ? 300 : 20;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    static void turn(RecordActivity screen) {
        swipe(screen, -280);
    }

    /** Records for the given seconds and pauses. */
    static void record(RecordActivity screen, int seconds) {
        tap(screen, R.id.iv_record);
        pass(java.time.Duration.ofSeconds(seconds));
        tap(screen, R.id.iv_record);
    }

    /** Waits for a dialog with this message and taps the button. */
    static void answer(String message, int button) {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d instanceof AlertDialog
                        && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        found[0].getButton(button).performClick();
        idle();
    }
}
