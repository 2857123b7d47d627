package com.jalvonex.utils;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Asks runtime permissions through AndPermission and reports the outcome to a Callback: exactly
 * one of its methods is called per request, permissionSuccess() when every permission is granted
 * (at once when they were granted already), permissionFailed() otherwise.
 */
public class PermissionManager {

    private PermissionManager() {
    }

    public interface Callback {
        void permissionSuccess();

        void permissionFailed();
    }

    public static void requestPermission(Context context, final Callback callback, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        callback.permissionSuccess();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        callback.permissionFailed();
                    }
                })
                .start();
    }
}
