package com.jalvonex.utils;

/**
 * Masking of identity and account numbers for display.
 */
public class StringReplaceUtils {

    private StringReplaceUtils() {
    }

    /**
     * Keeps the first and last four characters and stars the rest, keeping the length:
     * "6222021234567890" gives "6222********7890". Callers pass more than 8 characters.
     */
    public static String idCardReplaceWithStar(String s) {
        StringBuilder sb = new StringBuilder(s.substring(0, 4));
        for (int i = 4; i < s.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - 4)).toString();
    }
}
