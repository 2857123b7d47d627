package com.mylhyl.zxing.scanner.common;

import android.content.Context;

/**
 * Stand-in for zxing scanner's Scanner helpers (com.mylhyl.zxing.scanner, not served by any
 * registry).
 */
public final class Scanner {

    private Scanner() {
    }

    /** dp to pixels on the context's display, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
