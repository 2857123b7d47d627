/*
 * Shows a message as a short-duration Android toast from static code; the private constructor
 * prevents instances.
 */
package com.jalvonex.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
