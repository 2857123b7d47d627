package com.jalvonex.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request signature of Tencent AI's open platform: the parameters sorted by key ascending,
 * joined as key=URL-encoded value with "&", then "&app_key=" and the app key appended, MD5 of
 * that, in upper-case hex.
 */
public class TencentAISignSort {

    /** The app key that belongs to the app_id the request sends. */
    private static final String APP_KEY = "YOUR_TENCENT_APP_KEY";

    private TencentAISignSort() {
    }

    public static String getSignature(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                    .append('&');
        }
        sb.append("app_key=").append(APP_KEY);
        return md5UpperHex(sb.toString());
    }

    private static String md5UpperHex(String s) throws UnsupportedEncodingException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
