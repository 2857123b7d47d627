package com.jalvonex.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvonex.event.NetAvailableEvent;
import com.jalvonex.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the connectivity broadcasts and posts NetAvailableEvent whenever the device is
 * connected, e.g. when the network comes back.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isConnected()) {
            EventBus.getDefault().post(new NetAvailableEvent());
        }
    }
}
