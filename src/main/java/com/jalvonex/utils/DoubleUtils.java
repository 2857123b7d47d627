package com.jalvonex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of amounts for display.
 */
public class DoubleUtils {

    private DoubleUtils() {
    }

    /**
     * Rounds half up to {@code scale} decimals and always prints them, e.g. 12.5 gives "12.50".
     */
    public static String roundByScale(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
