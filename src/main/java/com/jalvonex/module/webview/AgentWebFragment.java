package com.jalvonex.module.webview;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.R;
import com.just.agentweb.AgentWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Web page of CommonActivity, shown through AgentWeb under an own toolbar. The arguments are the
 * Bundle given to getInstance, which CommonActivity fills after the call: "url_key", "title",
 * "toolbar_show" (false hides the toolbar) and "toolbar_back" (true: the toolbar's back closes
 * the page; false: it first goes back in the page's history).
 */
public class AgentWebFragment extends Fragment implements FragmentKeyDown {

    /**
     * What CommonActivity puts into the arguments: 0 url and title; 1 also toolbar_show; 2 also
     * toolbar_back; 3 also toolbar_back and share.
     */
    @IntDef({0, 1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
    }

    private AgentWeb mAgentWeb;
    private TextView toolbarTitle;

    /**
     * Keeps the given Bundle itself as the arguments, so what the caller adds to it afterwards is
     * read when the view is made.
     */
    public static AgentWebFragment getInstance(Bundle bundle) {
        AgentWebFragment fragment = new AgentWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        String url = bundle.getString("url_key");
        final String title = bundle.getString("title");
        final boolean toolbarClose = bundle.getBoolean("toolbar_back", true);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ImageView toolbarBack = view.findViewById(R.id.toolbar_back);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbar.setVisibility(bundle.getBoolean("toolbar_show", true) ? View.VISIBLE : View.GONE);
        toolbarTitle.setText(title);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarClose || !mAgentWeb.back()) {
                    getActivity().onBackPressed();
                }
            }
        });

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(view.findViewById(R.id.web_container),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setAgentWebUIController(new UIController(getActivity()))
                .useMiddlewareWebChrome(new MiddlewareChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String pageTitle) {
                        super.onReceivedTitle(view, pageTitle);
                        // Without a title from the caller the page's own title is shown.
                        if (TextUtils.isEmpty(title) && toolbarTitle != null) {
                            toolbarTitle.setText(pageTitle);
                        }
                    }
                })
                .useMiddlewareWebClient(new MiddlewareWebViewClient())
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * The back key goes back in the page's history; at its first page the key is left to the
     * activity.
     */
    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null) {
            return mAgentWeb.back();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
            mAgentWeb = null;
        }
        toolbarTitle = null;
        super.onDestroyView();
    }
}
