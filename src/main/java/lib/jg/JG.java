/*
 * Static wrapper over JPushInterface that turns on debug mode before init and calls stopPush only
 * when push is running.
 */
package lib.jg;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JG {

    public static void init(Context context, boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);
    }

    public static void stopPush(Context context) {
        // Checking first avoids a repeated stop request when push is already stopped.
        if (!JPushInterface.isPushStopped(context))
            JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static String getRegistrationId(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
