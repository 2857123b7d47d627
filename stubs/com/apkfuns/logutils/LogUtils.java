package com.apkfuns.logutils;

import android.util.Log;

/**
 * Stand-in for the LogUtils library: writes one object to android.util.Log under the tag
 * "LogUtils" (a Throwable with its stack trace).
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object object) {
        Log.d(TAG, text(object));
    }

    public static void i(Object object) {
        Log.i(TAG, text(object));
    }

    public static void e(Object object) {
        Log.e(TAG, text(object));
    }

    private static String text(Object object) {
        if (object instanceof Throwable) {
            return Log.getStackTraceString((Throwable) object);
        }
        return String.valueOf(object);
    }
}
