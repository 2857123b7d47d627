package com.jalvonex.module.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.User;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.VerifyUtils;

/**
 * Login screen for e-mail plus password, opened from the e-mail icon of LoginActivity. The login
 * goes through LoginPresenter.login and its result is routed like the phone login; "忘记密码"
 * asks the server to mail a password reset to the address typed.
 */
public class EmailLoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView, View.OnClickListener {

    /**
     * thirdPartyId sent with an e-mail login. The other sources are WECHAT (1) and SINA (2) in
     * LoginActivity, and 6 for phone plus captcha.
     */
    private static int EMAIL = 5;

    private Toolbar toolbar;
    private ImageView toolbarBack;
    private EditText edEmail;
    private EditText edPassword;
    private TextView tvLogin;
    private TextView tvForgetPassword;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, EmailLoginActivity.class));
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_login;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbarBack = findViewById(R.id.toolbar_back);
        edEmail = findViewById(R.id.ed_email);
        edPassword = findViewById(R.id.ed_password);
        tvLogin = findViewById(R.id.tv_login);
        tvForgetPassword = findViewById(R.id.tv_forget_password);

        setDefaultStatusBarColor();
        initToolBar(toolbar);
        toolbarBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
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
            case R.id.tv_login:
                String email = edEmail.getText().toString().trim();
                String password = edPassword.getText().toString();
                if (checkEmail(email)) {
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.show(this, "请输入密码");
                    } else {
                        getPresenter().login(email, password, EMAIL);
                    }
                }
                break;
            case R.id.tv_forget_password:
                String account = edEmail.getText().toString().trim();
                if (checkEmail(account)) {
                    findPassword(account);
                }
                break;
        }
    }

    /**
     * Tells the user what is wrong with the address; true when it can be sent.
     */
    private boolean checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(this, "请输入邮箱");
            return false;
        }
        if (!VerifyUtils.isEmail(email)) {
            ToastUtils.show(this, "邮箱格式不正确");
            return false;
        }
        return true;
    }

    /**
     * The reply carries no data, so success is signalled from onComplete, which never follows an
     * error.
     */
    private void findPassword(String email) {
        HttpClient.getApiService().findPsw(email)
                .compose(bindLifecycle())
                .compose(ResultTransformer.<Object>transformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        ToastUtils.show(EmailLoginActivity.this, "重置密码的邮件已发送，请查收邮箱");
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        ToastUtils.show(EmailLoginActivity.this, e.getMessage());
                    }
                });
    }

    @Override
    public void onSuccess(String type, Object data) {
        if (data instanceof User) {
            User user = (User) data;
            // The token is set before the user is stored, so requests made after this carry it.
            OkHttpHelper.setToken(user.getToken());
            AppDataManager.getInstance().setUser(user);
            AppDataManager.getInstance().setLogin(true);
            // Accounts without a mobile number go on to bind one; this screen stays underneath.
            if (!TextUtils.isEmpty(user.getMobile())) {
                AppDataManager.put("LOGIN_FROM", "EMAIL");
                // LoginActivity lies under this screen too, so the task is cleared.
                MainActivity.newInstanceClearTask(this);
                finish();
            } else {
                BindPhoneActivity.newInstance(this);
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }
}
