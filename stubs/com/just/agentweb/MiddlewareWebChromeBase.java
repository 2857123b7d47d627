package com.just.agentweb;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's MiddlewareWebChromeBase (com.just.agentweb, not served by any
 * registry): one link of the chain of WebChromeClients that {@link AgentWeb} sets on its WebView.
 * Each method, unless a subclass handles it, is handed on to the next link; the last link is
 * AgentWeb's own client (progress indicator, alerts through the UI controller).
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
    private WebChromeClient mNext;

    public MiddlewareWebChromeBase() {
    }

    void setNext(WebChromeClient next) {
        this.mNext = next;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (mNext != null) {
            return mNext.onJsAlert(view, url, message, result);
        }
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mNext != null) {
            mNext.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mNext != null) {
            mNext.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }
}
