package com.just.agentweb;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for AgentWeb's MiddlewareWebClientBase (com.just.agentweb, not served by any
 * registry): one link of the chain of WebViewClients that {@link AgentWeb} sets on its WebView.
 * shouldOverrideUrlLoading, unless a subclass handles it, is handed on to the next link; the last
 * link is AgentWeb's own client, which lets the WebView load web pages and offers other schemes
 * (tel:, mailto:, app links) to the apps of the device.
 */
public class MiddlewareWebClientBase extends WebViewClient {
    private WebViewClient mNext;

    public MiddlewareWebClientBase() {
    }

    void setNext(WebViewClient next) {
        this.mNext = next;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return mNext != null && mNext.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mNext != null && mNext.shouldOverrideUrlLoading(view, url);
    }
}
