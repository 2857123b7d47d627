/*
 * Drives the personal centre screen against the test server. The first test signs in, checks the
 * profile header and sends simulated push broadcasts that put red dots on the message and wallet
 * rows. It then taps each row and checks that the dot clears and which screen the tap starts. The
 * second test goes from the centre's toolbar button into settings and confirms sign-out in the
 * alert dialog. It then checks that the login screen opens with the task cleared, that the server
 * drops the token and that the stored user is cleared.
 */
package com.jalvonex.module.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.allen.library.SuperTextView;
import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.model.User;
import com.jalvonex.module.login.LoginActivity;
import com.jalvonex.module.personal.contribution.MyContributionActivity;
import com.jalvonex.module.personal.me.PersonalInfoActivity;
import com.jalvonex.module.personal.message.MessageListActivity;
import com.jalvonex.module.personal.setting.SettingActivity;
import com.jalvonex.module.personal.wallet.WalletActivity;
import com.jalvonex.module.webview.CommonActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import q.rorbin.badgeview.QBadgeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal centre and signing out from its settings.
 */
public class PersonalCenterTest extends AppTest {

    @Test
    public void centreShowsProfileBadgesAndEntries() {
        signIn("13800000029");
        // The nickname is set on the server account after sign-in, so it can only reach the header
        // if the centre loads the account from the server.
        account("13800000029").nickName = "小周";
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        // Polled rather than asserted at once, so the check still holds if the header is filled
        // after start returns.
        waitUntil(() -> text(centre, R.id.tv_personnal_name).equals("小周"));
        assertEquals("13800000029", text(centre, R.id.tv_personnal_account));
        // The locally stored user carries the same nickname, so the centre's load also updated
        // AppDataManager's copy.
        assertEquals("小周", AppDataManager.getInstance().getUser().getNickName());

        // Pushes about a new message and about the wallet put red dots on their rows.
        assertNull(badge(centre, R.id.stv_personnal_message));
        // The code "103" is followed by the message-row check and "102" by the wallet-row check.
        push("103");
        assertEquals(View.VISIBLE, badge(centre, R.id.stv_personnal_message).getVisibility());
        push("102");
        assertEquals(View.VISIBLE, badge(centre, R.id.stv_personnal_wallet).getVisibility());

        // The tap hides the dot (GONE, not removed, so badge() still finds it), clears the stored
        // message flag and opens the row's screen.
        tap(centre, R.id.stv_personnal_message);
        assertEquals(View.GONE, badge(centre, R.id.stv_personnal_message).getVisibility());
        assertFalse(AppDataManager.getInstance().isRedPointMineMessage());
        nextIntent(centre, MessageListActivity.class);
        tap(centre, R.id.stv_personnal_wallet);
        assertEquals(View.GONE, badge(centre, R.id.stv_personnal_wallet).getVisibility());
        nextIntent(centre, WalletActivity.class);

        // The profile card as a whole opens the personal info screen.
        tap(centre, R.id.cardview);
        nextIntent(centre, PersonalInfoActivity.class);
        tap(centre, R.id.stv_personnal_contribute);
        nextIntent(centre, MyContributionActivity.class);
        tap(centre, R.id.stv_personnal_guide);
        Intent guide = nextIntent(centre, CommonActivity.class);
        // The guide opens the shared web page, and its title is searched in the string form of the
        // extras because no extra key is named here.
        assertTrue(guide.getExtras().toString().contains("新手指引"));
    }

    @Test
    public void settingsSignOut() {
        User user = signIn("13800000030");
        account("13800000030").nickName = "小吴";
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        waitUntil(() -> text(centre, R.id.tv_personnal_name).equals("小吴"));
        tap(centre, R.id.toolbar_rightBtn);
        SettingActivity settings = next(centre, SettingActivity.class);
        // The logout tap only raises a confirmation; the positive button on the next line is what
        // signs out.
        tap(settings, R.id.tv_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = nextIntent(settings, LoginActivity.class);
        // Tested with a mask because other flags may be set on the same intent.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        // After sign-out the old token no longer maps to any account on the server.
        assertNull(server.accountOfToken(user.getToken()));
        assertFalse(AppDataManager.getInstance().isLogin());
        assertNull(AppDataManager.getInstance().getUser());
    }

    /**
     * Builds a JPush MESSAGE_RECEIVED broadcast limited to this app's package, with a JSON extra
     * holding only the code. For example, code "103" gives {"code":"103"}.
     */
    private static void push(String code) {
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"code\":\"" + code + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // idle() runs the looper, so the receiver has handled the push before the caller checks
        // the badge.
        idle();
    }

    /** The red dot laid over the row's right text, or null while there is none. */
    private static QBadgeView badge(PersonalCenterActivity centre, int row) {
        // The QBadgeView is expected to be the last child of the right text's parent. Any other
        // last child yields null, which is what the first assertNull relies on.
        ViewGroup parent = (ViewGroup) ((SuperTextView) centre.findViewById(row)).getRightTextView().getParent();
        View last = parent.getChildAt(parent.getChildCount() - 1);
        return last instanceof QBadgeView ? (QBadgeView) last : null;
    }
}
