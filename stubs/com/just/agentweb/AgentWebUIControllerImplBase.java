package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * Stand-in for AgentWeb's AgentWebUIControllerImplBase (com.just.agentweb, not served by any
 * registry): how {@link AgentWeb} talks to the user. A message (a page's JavaScript alert) is
 * shown as a toast; a choice (whether to open a link in another app) is offered as a list dialog
 * whose chosen index goes to the callback as Message.what.
 */
public class AgentWebUIControllerImplBase {
    protected String TAG = getClass().getSimpleName();

    private Activity mActivity;

    public AgentWebUIControllerImplBase() {
    }

    void bindActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * @param from what the message comes from, for example "onJsAlert"
     */
    public void onShowMessage(String message, String from) {
        if (mActivity != null && !mActivity.isFinishing()) {
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onSelectItemsPrompt(WebView view, String url, String[] items, final Handler.Callback callback) {
        new AlertDialog.Builder(view.getContext())
                .setItems(items, (dialog, which) -> {
                    Message message = Message.obtain();
                    message.what = which;
                    callback.handleMessage(message);
                })
                .show();
    }
}
