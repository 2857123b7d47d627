/*
 * Hosts a single AgentWebFragment whose options are chosen by a type key. Every static
 * launchActivity overload fills in defaults and ends in the six-argument one, which packs url,
 * title, toolbar flags and key into a Bundle and starts the activity through ActivityLaunchUtils.
 * onCreate reads those extras back, and on a fresh start openFragment decides which of them the
 * fragment receives. Activity results and key events are forwarded to the fragment, and leaving
 * the last screen in the stack opens MainActivity first.
 */
package com.jalvonex.module.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.apkfuns.logutils.LogUtils;
import com.githang.statusbar.StatusBarCompat;
import com.hss01248.dialog.ActivityStackManager;
import com.jalvonex.R;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.utils.ActivityLaunchUtils;

public class CommonActivity extends AppCompatActivity {
    private AgentWebFragment mAgentWebFragment;
    private FragmentManager mFragmentManager;
    private String url = "";
    private String title = "";
    private boolean isShowToolBar;
    private boolean isToolBarClose;
    /**
     * Extra keys shared by launchActivity and onCreate; the back flag uses the literal
     * "toolbar_back" instead of a constant.
     */
    public static final String TOOLBAR_SHOW = "TOOLBAR_SHOW";
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";
    public static final String TYPE_KEY = "KEY";

    public static void launchActivity(Context context, String url, String title) {
        // Defaults to key 0, which passes only url and title to the fragment.
        launchActivity(context, url, title, 0);
    }

    public static void launchActivity(Context context, @AgentWebFragment.TYPE int key) {
        // Empty url and title, with only the type key chosen by the caller.
        launchActivity(context, "", "", key);
    }

    public static void launchActivity(Context context, String url, String title, @AgentWebFragment.TYPE int key) {
        // Both toolbar flags default to true.
        launchActivity(context, url, title, true, key, true);
    }

    public static void launchActivity(Context context,String url,
                                      String title,boolean isShowToolBar,@AgentWebFragment.TYPE int key){

        launchActivity(context,url,title,isShowToolBar,key,true);

    }


    /**
     *
     * @param isToolBarClose 传给页面的toolbar_back参数
     */
    public static void launchActivity(Context context, String url, String title, boolean isShowToolBar, @AgentWebFragment.TYPE int key, boolean isToolBarClose) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(TITLE, title);
        bundle.putBoolean(TOOLBAR_SHOW, isShowToolBar);
        bundle.putInt(TYPE_KEY, key);
        // This literal must match the key onCreate reads; if they differed, the flag would
        // silently fall back to true.
        bundle.putBoolean("toolbar_back",isToolBarClose);
        ActivityLaunchUtils.startActivity(context, CommonActivity.class,bundle);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("onCreate");
        setContentView(R.layout.activity_common);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);

        this.url = getIntent().getStringExtra(URL);
        this.title = getIntent().getStringExtra(TITLE);
        // Missing booleans default to true, matching the launch defaults.
        this.isShowToolBar = getIntent().getBooleanExtra(TOOLBAR_SHOW, true);
        this.isToolBarClose= getIntent().getBooleanExtra("toolbar_back",true);
        mFragmentManager = getSupportFragmentManager();
        // A recreated screen gets its page back from the fragment manager.
        if (savedInstanceState == null)
            openFragment(getIntent().getIntExtra(TYPE_KEY, 0));
        else
            mAgentWebFragment = (AgentWebFragment) mFragmentManager.findFragmentByTag(AgentWebFragment.class.getName());

    }

    /**
     * Each case creates the fragment and adds it under its class name, which is the tag onCreate
     * uses to find it after recreation. Key 0 passes url and title, 1 adds toolbar_show, 2 adds
     * toolbar_back, and 3 adds share=true and toolbar_back. A key outside 0 to 3 commits an empty
     * transaction and leaves mAgentWebFragment null.
     */
    private void openFragment(@AgentWebFragment.TYPE int key) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle = null;
        switch (key) {
            case 0:
                bundle = new Bundle();
                transaction.add(R.id.container_framelayout, mAgentWebFragment = AgentWebFragment.getInstance(bundle), AgentWebFragment.class.getName());
                bundle.putString("url_key", url);
                bundle.putString("title", title);
                break;
            case 1:
                bundle = new Bundle();
                transaction.add(R.id.container_framelayout, mAgentWebFragment = AgentWebFragment.getInstance(bundle), AgentWebFragment.class.getName());
                bundle.putString("url_key", url);
                bundle.putString("title", title);
                bundle.putBoolean("toolbar_show", isShowToolBar);
                break;
            case 2:
                bundle = new Bundle();
                transaction.add(R.id.container_framelayout, mAgentWebFragment = AgentWebFragment.getInstance(bundle), AgentWebFragment.class.getName());
                bundle.putString("url_key", url);
                bundle.putString("title", title);
                bundle.putBoolean("toolbar_back", isToolBarClose);
                break;
            case 3:
                bundle = new Bundle();
                transaction.add(R.id.container_framelayout, mAgentWebFragment = AgentWebFragment.getInstance(bundle), AgentWebFragment.class.getName());
                bundle.putString("url_key", url);
                bundle.putString("title", title);
                bundle.putBoolean("share",true);
                bundle.putBoolean("toolbar_back", isToolBarClose);
                break;
        }

        transaction.commit();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed to the fragment after the activity's own handling.
        mAgentWebFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first, and returning true consumes it. Otherwise the
        // activity's default handling runs, as it also does when no fragment exists.
        if (mAgentWebFragment != null) {
            if (mAgentWebFragment.onFragmentKeyDown(keyCode, event))
                return true;
            else
                return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * 栈中只剩当前页面时，返回前先打开主页
     */
    @Override
    public void onBackPressed() {
        // A size of 1 or less includes an empty stack. MainActivity is started before
        // super.onBackPressed finishes this screen.
        if(ActivityStackManager.getInstance().size()<=1){
            ActivityLaunchUtils.startActivity(this, MainActivity.class);
        }
        super.onBackPressed();
    }
}
