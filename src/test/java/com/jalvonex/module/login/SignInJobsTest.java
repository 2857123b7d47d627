/*
 * Tests sign-in, phone binding and phone changes against the test server's accounts, reading SMS
 * codes from the server and checking the signed-in user in AppDataManager. Each test starts with
 * ShareUrl.SERVICE_RLUE stored as false, no OkHttp token, and RxJava's computation scheduler
 * replaced by a TestScheduler, so the get-code countdown moves only when seconds() advances it.
 * The real scheduler is restored after each test. sendCode is the shared step: it types a number,
 * taps get-code, waits for the sent toast and returns the code the server issued.
 */
package com.jalvonex.module.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.model.User;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.module.personal.me.PersonalInfoActivity;
import com.jalvonex.module.personal.setting.SettingActivity;
import com.jalvonex.utils.ShareUrl;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in by phone, third party and e-mail, the captcha help, binding and changing
 * the phone number and being sent back to sign-in; then the phone check and the countdown.
 */
public class SignInJobsTest extends AppTest {

    /** Drives Utils.countdown, which ticks on the computation scheduler. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void notFirstRun() {
        AppDataManager.put(ShareUrl.SERVICE_RLUE, false);
        OkHttpHelper.setToken(null);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void realClock() {
        // A null handler gives later tests RxJava's default computation scheduler back.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * Moves the test clock on n seconds and then runs the main looper, so ticks fired by the clock
     * reach the views; seconds(0) runs only what is already due.
     */
    private void seconds(int n) {
        clock.advanceTimeBy(n, TimeUnit.SECONDS);
        idle();
    }

    /** Types the number, taps "get code", waits for the sent notice and reads the SMS. */
    private String sendCode(Activity screen, int phone, int button, String mobile) {
        // Clearing toasts first keeps an earlier sent notice from ending the wait before this send
        // has finished.
        ShadowToast.reset();
        type(screen, phone, mobile);
        tap(screen, button);
        waitUntil(() -> screen.getString(R.string.tv_send_success).equals(toast()));
        return server.smsCode(mobile);
    }

    /**
     * Gives a six-digit code sure to differ from the real one: 000000, or 111111 when the real
     * code is 000000.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    private static User user() {
        return AppDataManager.getInstance().getUser();
    }

    /**
     * Waits until the latest alert dialog has exactly this message and returns it; an older dialog
     * with another message keeps the wait going.
     */
    private static AlertDialog waitForDialog(String message) {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void phoneSignIn() {
        Store.Account me = server.addPhoneUser("13800001111", "老王");
        LoginActivity login = start(LoginActivity.class);
        String code = sendCode(login, R.id.ed_get_phone, R.id.tv_get_captcha, "13800001111");
        type(login, R.id.ed_get_captcha, code);
        tap(login, R.id.tv_login);
        nextIntent(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(AppDataManager.getInstance().isLogin());
        // The token saved on the phone belongs to the very account made above.
        assertSame(me, server.accountOfToken(user().getToken()));
        assertEquals("老王", user().getNickName());
        assertEquals("PHONE", AppDataManager.get("LOGIN_FROM", ""));

        // After a sign-out the sign-in screen offers the number again.
        SettingActivity settings = start(SettingActivity.class);
        tap(settings, R.id.tv_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginActivity again = start(LoginActivity.class, nextIntent(settings, LoginActivity.class));
        // The number comes back spaced 3-4-4, as the phone field formats it.
        assertEquals("138 0000 1111", text(again, R.id.ed_get_phone));
    }

    @Test
    public void thirdPartySignIn() {
        LoginActivity login = start(LoginActivity.class);
        // A WeChat sign-in on an account without a phone goes to BindPhoneActivity, yet a token is
        // already saved, so the server account can be looked up.
        tap(login, R.id.iv_wx);
        nextIntent(login, BindPhoneActivity.class);
        Store.Account wx = server.accountOfToken(user().getToken());
        // The binding under key 1 holds the gender and nickname sent with the sign-in, and the
        // phone shows the same nickname.
        assertEquals("男", wx.bindings.get(1).gender);
        assertEquals(user().getNickName(), wx.bindings.get(1).nickName);
        assertTrue(user().getNickName().startsWith("微信用户"));

        tap(login, R.id.iv_sina);
        nextIntent(login, BindPhoneActivity.class);
        Store.Account sina = server.accountOfToken(user().getToken());
        assertTrue(sina.bindings.containsKey(2));
        // Without a phone, the login screen stays open behind the bind screen.
        assertFalse(login.isFinishing());

        // Once the account has a mobile, the same sign-in goes straight to MainActivity with that
        // number and closes the login screen.
        sina.mobile = "13800002222";
        tap(login, R.id.iv_sina);
        nextIntent(login, MainActivity.class);
        assertSame(sina, server.accountOfToken(user().getToken()));
        assertEquals("13800002222", user().getMobile());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emailSignIn() {
        Store.Account me = server.addEmailUser("wang@example.com", "secret1", "老王");
        me.mobile = "13800003333";
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.iv_email);
        EmailLoginActivity email = next(login, EmailLoginActivity.class);
        type(email, R.id.ed_email, "wang@example.com");
        type(email, R.id.ed_password, "secret2");
        tap(email, R.id.tv_login);
        // A wrong password gives the toast and leaves the user signed out.
        waitUntil(() -> "邮箱或密码错误".equals(toast()));
        assertFalse(AppDataManager.getInstance().isLogin());

        type(email, R.id.ed_password, "secret1");
        tap(email, R.id.tv_login);
        nextIntent(email, MainActivity.class);
        assertTrue(AppDataManager.getInstance().isLogin());
        assertSame(me, server.accountOfToken(user().getToken()));
    }

    @Test
    public void captchaHelp() {
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.tv_un_accept_captcha);
        CaptchaRuleActivity help = next(login, CaptchaRuleActivity.class);
        assertEquals("收不到验证码？", text(help, R.id.toolbar_title));
        // shows() searches the whole window for a TextView holding the full rule text.
        assertTrue(shows(help.getWindow().getDecorView(), help.getString(R.string.tv_captcha_rule_content)));
        tap(help, R.id.toolbar_back);
        assertTrue(help.isFinishing());
    }

    /**
     * Walks the views depth-first and returns true at the first TextView whose whole text equals
     * the given one; a view that is neither a TextView nor a ViewGroup counts as false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void bindPhoneAfterThirdPartySignIn() {
        // Two accounts are set up beforehand: one with a WeChat binding and 13800005555, and a
        // phone account at 13800006666, one for each merge outcome below.
        Store.Account taken = server.addThirdPartyUser(1, "wx-other", "别人");
        taken.mobile = "13800005555";
        Store.Account owner = server.addPhoneUser("13800006666", "老张");
        LoginActivity login = start(LoginActivity.class);
        tap(login, R.id.iv_wx);
        BindPhoneActivity bind = next(login, BindPhoneActivity.class);
        Store.Account me = server.accountOfToken(user().getToken());
        // While binding, the user is not yet counted as signed in, even though a token is saved.
        assertFalse(AppDataManager.getInstance().isLogin());

        // -1: a wrong code shows the backend's message; 2: the number's account has a WeChat too
        String code = sendCode(bind, R.id.ed_phone, R.id.tv_captcha, "13800005555");
        type(bind, R.id.ed_get_captcha, wrong(code));
        tap(bind, R.id.tv_ok);
        waitUntil(() -> "验证码错误".equals(toast()));
        type(bind, R.id.ed_get_captcha, code);
        tap(bind, R.id.tv_ok);
        // The right code for a number whose account already has a WeChat binding brings the
        // already-merged notice and binds nothing, so this account's mobile stays empty.
        waitForDialog(bind.getString(R.string.tv_already_merge_tip)).dismiss();
        assertEquals("", me.mobile);

        // 1: the number has an account of its own, which the user merges into
        code = sendCode(bind, R.id.ed_phone, R.id.tv_captcha, "13800006666");
        type(bind, R.id.ed_get_captcha, code);
        tap(bind, R.id.tv_ok);
        // Accepting the merge moves the key-1 binding onto the phone account and removes the
        // account made by this sign-in.
        tap(waitForDialog(bind.getString(R.string.tv_merget_action_tip)).getButton(DialogInterface.BUTTON_POSITIVE));
        nextIntent(bind, MainActivity.class);
        assertEquals(bind.getString(R.string.tv_merget_success), toast());
        assertTrue(bind.isFinishing());
        assertEquals("13800006666", user().getMobile());
        assertTrue(AppDataManager.getInstance().isLogin());
        assertTrue(owner.bindings.containsKey(1));
        assertFalse(server.accounts().contains(me));

        // 0: a new number is bound at once
        tap(login, R.id.iv_sina);
        bind = next(login, BindPhoneActivity.class);
        me = server.accountOfToken(user().getToken());
        code = sendCode(bind, R.id.ed_phone, R.id.tv_captcha, "13800007777");
        type(bind, R.id.ed_get_captcha, code);
        // a bind that fails on the network says so, and the user confirms again
        server.setOffline(true);
        tap(bind, R.id.tv_ok);
        // Offline, the bind fails with a network toast and leaves the screen open for another try.
        waitUntil(() -> "网络异常,请稍后重试".equals(toast()));
        server.setOffline(false);
        tap(bind, R.id.tv_ok);
        nextIntent(bind, MainActivity.class);
        // The retry binds the new number to the account signed in through Sina above.
        assertEquals("13800007777", me.mobile);
        assertTrue(AppDataManager.getInstance().isLogin());
    }

    @Test
    public void changePhoneFromPersonalInfo() {
        Store.Account me = account(signIn("13800008888").getMobile());
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        tap(info, R.id.stv_phone);
        BindPhoneActivity change = next(info, BindPhoneActivity.class);
        assertEquals("更改手机号", text(change, R.id.toolbar_title));
        String code = sendCode(change, R.id.ed_phone, R.id.tv_captcha, "13900009999");
        type(change, R.id.ed_get_captcha, code);
        tap(change, R.id.tv_ok);
        // A successful change closes the bind screen, and the personal info screen shows the new
        // number once it refreshes.
        waitUntil(change::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals("13900009999", me.mobile);
        SuperTextView phone = info.findViewById(R.id.stv_phone);
        waitUntil(() -> "13900009999".equals(phone.getRightTextView().getText().toString()));
        assertEquals("13900009999", user().getMobile());
    }

    @Test
    public void expiredSignInGoesBackToLogin() {
        signIn("13800001234");
        // quitLogin ends the session on the server while the phone still holds the token, so
        // MainActivity's requests meet an expired session.
        HttpClient.getApiService().quitLogin().blockingFirst();
        MainActivity main = start(MainActivity.class);
        Intent again = nextIntent(main, LoginActivity.class);
        // The login intent clears the task, so back cannot return to the signed-out screens.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("登录已过期，请重新登录(100)", toast());
        assertFalse(AppDataManager.getInstance().isLogin());
    }

    @Test
    public void accountProblemShowsItsDialogOnLogin() {
        // Freezing the account on the server sends MainActivity back to login, and the intent it
        // sends makes LoginActivity show the account error dialog.
        account(signIn("13800004321").getMobile()).frozen = true;
        MainActivity main = start(MainActivity.class);
        Intent problem = nextIntent(main, LoginActivity.class);
        assertFalse(AppDataManager.getInstance().isLogin());
        LoginActivity login = start(LoginActivity.class, problem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.tv_account_error), shadowOf(dialog).getTitle().toString());
        assertEquals(login.getString(R.string.tv_account_content), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void phoneCheckGatesBothButtons() {
        LoginActivity login = start(LoginActivity.class);
        View getCode = login.findViewById(R.id.tv_get_captcha);
        View signIn = login.findViewById(R.id.tv_login);
        assertFalse(getCode.isEnabled());
        assertFalse(signIn.isEnabled());
        type(login, R.id.ed_get_phone, "1380000111");
        // Ten digits are shown spaced 3-4-3 but enable neither button, even with a six-digit code
        // typed.
        assertEquals("138 0000 111", text(login, R.id.ed_get_phone));
        assertFalse(getCode.isEnabled());
        type(login, R.id.ed_get_captcha, "123456");
        assertFalse(signIn.isEnabled());

        // Non-digits are dropped and the number is cut to 11 digits, so 138-0000-1111x9 becomes
        // 138 0000 1111, which enables both buttons.
        type(login, R.id.ed_get_phone, "138-0000-1111x9");
        assertEquals("138 0000 1111", text(login, R.id.ed_get_phone));
        assertTrue(getCode.isEnabled());
        assertTrue(signIn.isEnabled());
        // A five-digit code turns sign-in off again.
        type(login, R.id.ed_get_captcha, "12345");
        assertFalse(signIn.isEnabled());
        // Typing alone never asks the server for a code.
        assertNull(server.smsCode("13800001111"));

        // 11 digits that are no mobile number: the backend's message, and no countdown
        type(login, R.id.ed_get_phone, "23800001111");
        tap(getCode);
        waitUntil(() -> "请输入正确的手机号".equals(toast()));
        // One second on the test clock would show a started countdown; instead the button stays
        // enabled with its first label.
        seconds(1);
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", text(login, R.id.tv_get_captcha));
    }

    @Test
    public void countdownHoldsGetCodeForSixtySeconds() {
        LoginActivity login = start(LoginActivity.class);
        String first = sendCode(login, R.id.ed_get_phone, R.id.tv_get_captcha, "13800001111");
        // seconds(0) runs the first tick, which is due at once, showing 60s and turning the button
        // off.
        seconds(0);
        assertEquals("60s", text(login, R.id.tv_get_captcha));
        assertFalse(login.findViewById(R.id.tv_get_captcha).isEnabled());
        // After 59 more seconds the label reads 1s, and the sixtieth second restores the button
        // with the retry label.
        seconds(59);
        assertEquals("1s", text(login, R.id.tv_get_captcha));
        assertFalse(login.findViewById(R.id.tv_get_captcha).isEnabled());
        seconds(1);
        assertEquals("重新获取", text(login, R.id.tv_get_captcha));
        assertTrue(login.findViewById(R.id.tv_get_captcha).isEnabled());

        tap(login, R.id.tv_get_captcha);
        // The resend issues a new code, and the countdown starts again from 60s.
        waitUntil(() -> !first.equals(server.smsCode("13800001111")));
        // The clock step runs inside the wait because the new countdown is only scheduled once the
        // send completes, and its first tick fires only when the test clock moves.
        waitUntil(() -> { seconds(0); return "60s".equals(text(login, R.id.tv_get_captcha)); });
    }
}
