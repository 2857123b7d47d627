package me.jeeson.android.socialsdk.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

import me.jeeson.android.socialsdk.listener.OnLoginListener;
import me.jeeson.android.socialsdk.model.BaseUser;
import me.jeeson.android.socialsdk.model.LoginResult;

/**
 * Stand-in for the social SDK's SocialLoginManager (me.jeeson.android.socialsdk, not served by any
 * registry). The platforms (34 WeChat, 35 Sina Weibo) are outside services, so the sign-in always
 * succeeds with an account made on the device: an id made once per platform and kept in the
 * stand-in's SharedPreferences, a nickname from the platform's name and the id's last four
 * characters, gender 1 and no head picture. The listener gets onStart and then onSuccess on the
 * main thread.
 */
public final class SocialLoginManager {
    private static final String TAG = "SocialLoginManager";
    private static final String PREFS = "me.jeeson.android.socialsdk.stand_in";

    private SocialLoginManager() {
    }

    public static void login(Activity activity, final int loginTarget, final OnLoginListener listener) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
        String key = "user_id_" + loginTarget;
        String userId = prefs.getString(key, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, userId).apply();
        }
        String platform = loginTarget == 34 ? "微信用户" : loginTarget == 35 ? "微博用户" : "用户";
        final BaseUser user = new BaseUser(userId, platform + userId.substring(userId.length() - 4), 1, "");
        Log.i(TAG, "login " + loginTarget + " as " + userId);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart();
            listener.onSuccess(new LoginResult(loginTarget, user));
        });
    }
}
