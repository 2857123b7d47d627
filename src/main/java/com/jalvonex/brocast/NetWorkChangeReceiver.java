package com.jalvonex.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvonex.event.NetAvailableEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the connectivity broadcasts and posts NetAvailableEvent whenever the device is
 * connected, e.g. when the network comes back.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            EventBus.getDefault().post(new NetAvailableEvent());
        }
    }
}
