package com.jalvonex.utils;

import android.util.Base64;

/**
 * Base64 without line breaks, as the signed OCR request needs it.
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
