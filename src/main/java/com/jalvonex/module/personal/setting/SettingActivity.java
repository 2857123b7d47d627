package com.jalvonex.module.personal.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.module.login.LoginActivity;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.AlertDialogUtils;

import lib.jg.JG;

/**
 * 设置页, opened from the toolbar of the personal centre. Signing out tells the server, forgets
 * the stored user and the login flag, stops push and leaves only the login screen in the task.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ImageView toolbarBack;
    private TextView tvLogout;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this screen calls the API service directly.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarBack = findViewById(R.id.toolbar_back);
        tvLogout = findViewById(R.id.tv_logout);

        setDefaultStatusBarColor();
        initToolBar(toolbar);
        setViewShadow(toolbar);
        toolbarBack.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.tv_logout:
                AlertDialogUtils.commomAlertNOTitle(this, "确定退出登录吗?", new AlertDialogUtils.AlertDialogCallback() {
                    @Override
                    public void positive() {
                        quitLogin();
                    }

                    @Override
                    public void negative() {

                    }
                });
                break;
        }
    }

    /**
     * The reply carries no data, so the sign-out finishes from onComplete, which never follows an
     * error.
     */
    private void quitLogin() {
        HttpClient.getApiService().quitLogin()
                .compose(bindLifecycle())
                .compose(ResultTransformer.<String>transformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The server has dropped the token, so requests go without it from now on.
                        OkHttpHelper.setToken(null);
                        AppDataManager.getInstance().setUser(null);
                        JG.stopPush(getApplicationContext());
                        // Clears the login flag and opens sign-in on a new task, dropping every
                        // screen behind it.
                        LoginActivity.newInstance(false, null);
                        finish();
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        ToastUtils.show(SettingActivity.this, e.getMessage());
                    }
                });
    }
}
