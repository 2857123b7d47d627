/*
 * Tells whether the screen has a notch, trying the platform cut-out API first and then a
 * vendor-specific check chosen by Build.MANUFACTURER. Any exception from the reflective calls is
 * printed and counts as no notch.
 */
package com.jalvonex.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * Screen shape checks.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * True on a screen with a notch (cut-out): the API 28 display cut-out when the window already
     * has insets, otherwise the Huawei, Xiaomi, Oppo and Vivo markers. False on any error.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                // getRootWindowInsets is null until the decor view is attached, so early calls
                // fall through to the vendor checks even on API 28 and up.
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                if (insets != null && insets.getDisplayCutout() != null) {
                    return true;
                }
            }
            // Lower-cased for the contains matching; a null manufacturer becomes an empty string,
            // matches no vendor and gives false.
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
            ClassLoader loader = activity.getClassLoader();
            if (manufacturer.contains("huawei")) {
                Class<?> util = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method method = util.getMethod("hasNotchInScreen");
                return (Boolean) method.invoke(util);
            } else if (manufacturer.contains("xiaomi")) {
                Class<?> properties = loader.loadClass("android.os.SystemProperties");
                Method method = properties.getMethod("getInt", String.class, int.class);
                // SystemProperties.getInt is reached by reflection with a default of 0, and only a
                // value of 1 counts as a notch.
                return (Integer) method.invoke(properties, "ro.miui.notch", 0) == 1;
            } else if (manufacturer.contains("oppo")) {
                return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } else if (manufacturer.contains("vivo")) {
                Class<?> feature = loader.loadClass("android.util.FtFeature");
                Method method = feature.getMethod("isFeatureSupport", int.class);
                return (Boolean) method.invoke(feature, 0x00000020);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
