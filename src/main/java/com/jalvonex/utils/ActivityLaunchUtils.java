package com.jalvonex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities from any Context. A Context that is not an Activity (the application, for
 * instance) gets FLAG_ACTIVITY_NEW_TASK added to the flags the caller already set.
 */
public class ActivityLaunchUtils {

    private ActivityLaunchUtils() {
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, new Intent(context, cls));
    }

    /**
     * The bundle's entries become the intent's own extras, so the started activity reads them
     * with getStringExtra and friends.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        startActivity(context, intent);
    }
}
