/*
 * Routes JPush broadcasts to four abstract hooks that subclasses implement, choosing one by intent
 * action and pulling the matching payload from the extras first. Every broadcast's extras are also
 * logged as a readable dump built by printBundle. Actions other than these four are logged and
 * otherwise ignored.
 */
package lib.jg.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJPushReceiver extends BroadcastReceiver {
    private final String TAG = BaseJPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // The dump is built and logged before dispatch, for every action, including ones that
        // match no branch.
        Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "接收Registration Id : " + regId);
            onRegistrationId(context, regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {

            // The EXTRA payload takes priority, and the MESSAGE body is used when EXTRA is null or
            // empty, so the subclass gets whichever one is present.
            String msg = bundle.getString("cn.jpush.android.EXTRA");
            if (TextUtils.isEmpty(msg)) {
                msg = bundle.getString("cn.jpush.android.MESSAGE");
            }
            String title = bundle.getString("cn.jpush.android.TITLE");

            Log.d(TAG, "接收到推送下来的自定义消息: message " + msg);
            Log.d(TAG, "接收到推送下来的自定义消息: title " + title);

            onMessage(context,msg);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {

            // Uses the same EXTRA-then-MESSAGE fallback as custom messages.
            String msg = bundle.getString("cn.jpush.android.EXTRA");
            if (TextUtils.isEmpty(msg)) {
                msg = bundle.getString("cn.jpush.android.MESSAGE");
            }
            // The notification ID is only logged and is not passed to onNotification.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "接收到推送下来的通知的ID: " + notificationId);
            Log.d(TAG, "onReceive: msg = "+msg);

            onNotification(context,msg);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            Log.d(TAG, "用户点击打开了通知");
            // The opened hook gets no payload, only the context.
            onOpenNotification(context);

        }
    }

    protected abstract void onOpenNotification(Context context);

    protected abstract void onNotification(Context context, String msg);

    protected abstract void onMessage(Context context, String msg);

    protected abstract void onRegistrationId(Context context, String regId);

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {

        // Each key gets a typed getter because the notification ID is stored as an int and the
        // connection flag as a boolean, while other keys are read as strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds nothing to the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.d("printBundle", "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field gets its own line, so {"a":1} yields
                    // "key:cn.jpush.android.EXTRA, value: [a - 1]". On a parse error the EXTRA
                    // entry is left out and the rest of the bundle still prints.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String jsonKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                jsonKey + " - " + json.optString(jsonKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.d("printBundle", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


}
