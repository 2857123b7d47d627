package lib.jg;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JG {

    public static void init(Context mContext, boolean isDebug) {
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(mContext);
    }

    public static void stopPush(Context mContext) {
        // Stopping is skipped when push is already stopped, so repeated calls make only one
        // stopPush request.
        if (!JPushInterface.isPushStopped(mContext))
            JPushInterface.stopPush(mContext);
    }

    public static void resumePush(Context mContext) {
        JPushInterface.resumePush(mContext);
    }

    public static String getRegistrationId(Context mContext) {
        return JPushInterface.getRegistrationID(mContext);
    }
}
