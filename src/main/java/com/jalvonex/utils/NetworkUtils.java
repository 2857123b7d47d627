package com.jalvonex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device, read through the application context.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when an active network is connected. Needs ACCESS_NETWORK_STATE.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
