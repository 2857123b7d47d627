package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AgentWeb (com.just.agentweb, not served by any registry): an android.webkit.WebView
 * put into a parent view, with an optional progress line on top, the middleware chrome and web
 * clients chained in the order they were given, and a UI controller for messages and choices.
 * <pre>
 * AgentWeb agentWeb = AgentWeb.with(fragment)
 *         .setAgentWebParent(container, new FrameLayout.LayoutParams(-1, -1))
 *         .useDefaultIndicator()
 *         .setAgentWebUIController(new UIController(activity))
 *         .useMiddlewareWebChrome(new MiddlewareChromeClient())
 *         .useMiddlewareWebClient(new MiddlewareWebViewClient())
 *         .createAgentWeb()
 *         .ready()
 *         .go(url);
 * agentWeb.back();                          // a step back in the page history, if there is one
 * agentWeb.getWebLifeCycle().onResume();    // onPause(), onDestroy()
 * </pre>
 */
public class AgentWeb {
    private static final String[] OPEN_ITEMS = {"打开", "取消"};

    private final WebView mWebView;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        final Activity activity = builder.activity;
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        FrameLayout container = new FrameLayout(activity);
        container.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar indicator = null;
        if (builder.defaultIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            int height = (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5f);
            container.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        if (builder.parent != null) {
            builder.parent.addView(container, builder.layoutParams);
        }

        AgentWebUIControllerImplBase controller = builder.uiController;
        if (controller != null) {
            controller.bindActivity(activity);
        }

        WebChromeClient chrome = new DefaultChromeClient(indicator, controller);
        for (int i = builder.webChromes.size() - 1; i >= 0; i--) {
            MiddlewareWebChromeBase middleware = builder.webChromes.get(i);
            middleware.setNext(chrome);
            chrome = middleware;
        }
        mWebView.setWebChromeClient(chrome);

        WebViewClient client = new DefaultWebClient(activity, controller);
        for (int i = builder.webClients.size() - 1; i >= 0; i--) {
            MiddlewareWebClientBase middleware = builder.webClients.get(i);
            middleware.setNext(client);
            client = middleware;
        }
        mWebView.setWebViewClient(client);

        mWebLifeCycle = new WebLifeCycle(mWebView, container);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /**
     * Goes one page back in the WebView's history.
     *
     * @return false when there is no earlier page
     */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Collects the settings of an AgentWeb. Middleware clients are chained in the order they are
     * given: the first one given sees each call first.
     */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean defaultIndicator;
        private AgentWebUIControllerImplBase uiController;
        private final List<MiddlewareWebChromeBase> webChromes = new ArrayList<>();
        private final List<MiddlewareWebClientBase> webClients = new ArrayList<>();

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A thin progress line over the top of the page while it loads. */
        public AgentBuilder useDefaultIndicator() {
            this.defaultIndicator = true;
            return this;
        }

        public AgentBuilder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            this.uiController = controller;
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            webChromes.add(middleware);
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            webClients.add(middleware);
            return this;
        }

        /** Makes the WebView and puts it into the parent. */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /**
     * An AgentWeb whose WebView is in place, before its first page.
     */
    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        /** Loads the page (nothing for an empty url). */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                agentWeb.mWebView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    /**
     * Hands the host's lifecycle on to the WebView.
     */
    public static class WebLifeCycle {
        private final WebView webView;
        private final View container;

        WebLifeCycle(WebView webView, View container) {
            this.webView = webView;
            this.container = container;
        }

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        /** Takes the WebView out of its parent and frees it. */
        public void onDestroy() {
            webView.stopLoading();
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            webView.destroy();
        }
    }

    /**
     * The last chrome client of the chain: moves the indicator and shows alerts through the UI
     * controller.
     */
    private static class DefaultChromeClient extends WebChromeClient {
        private final ProgressBar indicator;
        private final AgentWebUIControllerImplBase controller;

        DefaultChromeClient(ProgressBar indicator, AgentWebUIControllerImplBase controller) {
            this.indicator = indicator;
            this.controller = controller;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (controller == null) {
                return super.onJsAlert(view, url, message, result);
            }
            controller.onShowMessage(message, "onJsAlert");
            result.confirm();
            return true;
        }
    }

    /**
     * The last web client of the chain: web pages load in the WebView; a link of another scheme
     * is offered to the device's apps, after asking through the UI controller when there is one.
     */
    private static class DefaultWebClient extends WebViewClient {
        private final Activity activity;
        private final AgentWebUIControllerImplBase controller;

        DefaultWebClient(Activity activity, AgentWebUIControllerImplBase controller) {
            this.activity = activity;
            this.controller = controller;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handle(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handle(view, url);
        }

        private boolean handle(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                    || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)
                    || "data".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) {
                return false;
            }
            if (controller == null) {
                open(url);
            } else {
                controller.onSelectItemsPrompt(view, url, OPEN_ITEMS, message -> {
                    if (message.what == 0) {
                        open(url);
                    }
                    return true;
                });
            }
            return true;
        }

        private void open(String url) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                if (controller != null) {
                    controller.onShowMessage("没有可以打开此链接的应用", "open");
                }
            }
        }
    }
}
