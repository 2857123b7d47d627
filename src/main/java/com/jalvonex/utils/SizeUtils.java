package com.jalvonex.utils;

import android.content.res.Resources;

/**
 * Unit conversion with the screen's density.
 */
public class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp to whole pixels, rounded: 15 dp at density 3 gives 45 px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
