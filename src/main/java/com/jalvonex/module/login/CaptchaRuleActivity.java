/*
 * Shows a static help screen, opened from the bind screen's "not received" link, with a fixed
 * title and a white status bar. It has no presenter and makes no requests. Its back button, bound
 * in onCreate, closes the screen.
 */
package com.jalvonex.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;

public class CaptchaRuleActivity extends BaseActivity {

    public static void newInstance(Context context){
        context.startActivity(new Intent(context,CaptchaRuleActivity.class));
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * No presenter: this screen has no network or business logic.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_captcha_rule;
    }

    @Override
    protected void initView() {
        initToolBar(toolbar);
        toolbarTitle.setText(R.string.tv_un_accept_captcha);
        StatusBarCompat.setStatusBarColor(this,Color.parseColor("#ffffff"),true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the title, the toolbar and the back click to the views set up by super.onCreate.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.toolbar_back)
    public void onViewClicked() {
        // Back goes through onBackPressed, the same as the system back key.
        onBackPressed();
    }
}
