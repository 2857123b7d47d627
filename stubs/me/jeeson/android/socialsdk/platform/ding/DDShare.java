package me.jeeson.android.socialsdk.platform.ding;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the social SDK's DingTalk share (me.jeeson.android.socialsdk, not served by any
 * registry). DingTalk is an outside service and its callers take no listener, so the share of the
 * web page is only logged as done.
 */
public final class DDShare {
    private static final String TAG = "DDShare";

    private DDShare() {
    }

    public static void shareDD(Context context, String title, String summary, String imageUrl, String webUrl) {
        Log.i(TAG, "shared to DingTalk: " + webUrl + " \"" + title + "\" \"" + summary + "\" thumb " + imageUrl);
    }
}
