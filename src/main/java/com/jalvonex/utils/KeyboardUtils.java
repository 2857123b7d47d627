package com.jalvonex.utils;

import android.app.Activity;
import android.view.View;

/**
 * Soft keyboard helpers for a whole screen.
 */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Hides the keyboard of the activity's focused view, or of its window when nothing has focus.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        Utils.hideSoftKeyboard(view);
    }
}
