package com.jalvonex;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.allen.library.SuperTextView;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.module.personal.PersonalCenterActivity;
import com.jalvonex.module.personal.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import lib.jg.JG;
import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Push registers when the App starts, MainActivity binds the id and resumes push, exiting
 * stops it, and a pushed message or wallet change puts a red dot on the personal centre.
 */
public class PushTest extends AppTest {

    /** Whether a red dot shows over the row's right text. */
    private static boolean dot(PersonalCenterActivity centre, int row) {
        ViewGroup holder = (ViewGroup) ((SuperTextView) centre.findViewById(row)).getRightTextView().getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            if (holder.getChildAt(i) instanceof QBadgeView && holder.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    private static void push(String action, String code) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"code\":\"" + code + "\"}"));
        idle();
    }

    @Test
    public void pushRegistersBindsStopsOnExitAndShowsRedDots() {
        Application app = RuntimeEnvironment.getApplication();
        idle();
        String id = JG.getRegistrationId(app);
        assertFalse(id.isEmpty());
        assertEquals(id, AppDataManager.getInstance().getRegistrationId());

        signIn("13800000021");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> id.equals(account("13800000021").jpushRegistrationId));
        waitUntil(() -> !JPushInterface.isPushStopped(app));

        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        assertFalse(dot(centre, R.id.stv_personnal_message));
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "103");
        assertTrue(AppDataManager.getInstance().isRedPointMineMessage());
        assertTrue(dot(centre, R.id.stv_personnal_message));
        assertFalse(dot(centre, R.id.stv_personnal_wallet));
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "102");
        assertTrue(dot(centre, R.id.stv_personnal_wallet));
        // opening the wallet clears its dot
        tap(centre, R.id.stv_personnal_wallet);
        next(centre, WalletActivity.class);
        assertFalse(dot(centre, R.id.stv_personnal_wallet));
        assertFalse(AppDataManager.getInstance().isRedPointWalletMessage());
        // the message dot is still there on the next visit
        assertTrue(dot(start(PersonalCenterActivity.class), R.id.stv_personnal_message));

        // back twice leaves the app and stops push
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(JPushInterface.isPushStopped(app));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(JPushInterface.isPushStopped(app));

        // the main screen again binds the id and resumes push
        start(MainActivity.class);
        waitUntil(() -> !JPushInterface.isPushStopped(app));
    }
}
