/*
 * UI controller that keeps AgentWeb's base behaviour, adding a log line for each message shown.
 */
package com.jalvonex.module.webview;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.AgentWebUIControllerImplBase;

public class UIController extends AgentWebUIControllerImplBase {
    private Activity mActivity;
    public UIController(Activity activity) {
        this.mActivity = activity;
    }


    @Override
    public void onShowMessage(String message, String from) {
        super.onShowMessage(message, from);
        // TAG is inherited from the base class, and the message is logged after the base has
        // handled it.
        Log.i(TAG, "message:" + message);
    }


    @Override
    public void onSelectItemsPrompt(WebView view, String url, String[] items, Handler.Callback callback) {
        super.onSelectItemsPrompt(view, url, items, callback);
    }

}
