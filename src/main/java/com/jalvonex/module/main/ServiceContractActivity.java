/*
 * Shows the service agreement, which is an HTML string resource, under a white status bar with the
 * toolbar back button hidden. Agreeing stores false under ShareUrl.SERVICE_RLUE, opens login and
 * finishes this screen. Disagreeing only shows a toast and stays on the page.
 */
package com.jalvonex.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.module.login.LoginActivity;
import com.jalvonex.utils.ShareUrl;
import com.jalvonex.utils.ToastUtils;

public class ServiceContractActivity extends BaseActivity {


  @Override protected BasePresenter createPresenter() {
    // Returns null because this screen sends no requests.
    return null;
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_service;
  }

  @Override protected void initView() {
    initToolBar(toolbar);
    setVisibility(toolbarBack,false);
    content = getStr(R.string.tv_service_content);
    toolbarTitle.setText(getStr(R.string.tv_service));
    // The string resource is rendered as HTML markup, not as plain text.
    tvMain.setText(Html.fromHtml(content));
    StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"),true);
  }

  @Override protected void initData() {

  }

  @BindView(R.id.toolbar_back) ImageView toolbarBack;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tv_main) TextView tvMain;
  @BindView(R.id.tv_unagree) TextView tvUnagree;
  @BindView(R.id.tv_agree) FrameLayout tvAgree;
  private String content;

  public static void newIntance(Context context){
    Intent intent = new Intent(context,ServiceContractActivity.class);
    // NEW_TASK with CLEAR_TASK clears the existing task, so this screen starts as the only
    // activity in it.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK );
    context.startActivity(intent);
  }

  @OnClick({R.id.tv_unagree, R.id.tv_agree})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_unagree:
        ToastUtils.show(this,getStr(R.string.tv_disagree_tip));
        break;
      case R.id.tv_agree:
        // Stores false before leaving, and the screen is finished once login is opened.
        AppDataManager.put(ShareUrl.SERVICE_RLUE,false);
        LoginActivity.newInstance(this);
        finish();
        break;
    }
  }
}
