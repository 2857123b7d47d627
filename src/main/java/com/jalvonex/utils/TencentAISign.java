package com.jalvonex.utils;

import java.security.SecureRandom;

/**
 * Random values for requests to Tencent AI's open platform.
 */
public class TencentAISign {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private TencentAISign() {
    }

    /**
     * A random letters-and-digits string, used as the request's nonce_str (1 to 32 characters).
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
