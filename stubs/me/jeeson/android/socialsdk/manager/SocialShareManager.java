package me.jeeson.android.socialsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import me.jeeson.android.socialsdk.listener.OnShareListener;
import me.jeeson.android.socialsdk.model.ShareObj;

/**
 * Stand-in for the social SDK's SocialShareManager (me.jeeson.android.socialsdk, not served by any
 * registry). The platforms (49 QQ, 51 WeChat, 52 WeChat Moments, 54 Sina Weibo) are outside
 * services, so the share is only logged and reported as done: the listener gets onStart and then
 * onSuccess on the main thread.
 */
public final class SocialShareManager {
    private static final String TAG = "SocialShareManager";

    private SocialShareManager() {
    }

    public static void share(Context context, final int shareTarget, final ShareObj obj, final OnShareListener listener) {
        Log.i(TAG, "share to " + shareTarget + ": " + obj);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(shareTarget, obj);
            listener.onSuccess();
        });
    }
}
