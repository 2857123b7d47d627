/*
 * Drives phone-and-captcha sign-in, with buttons for two social logins and an email screen. Text
 * and focus listeners on the two inputs re-run setViewEnable, which decides the login button and
 * the phone clear icon. The phone watcher also gates the captcha button, which countDown then
 * keeps disabled while a countdown started with 60 runs. Clicks hand space-stripped input to the
 * presenter, and its results return through onSuccess or onError. A User result stores the token,
 * the user and the login flag, then opens the main or the bind-phone screen. The newInstance
 * overloads that take an error clear the login flag, restart this screen in a fresh task and carry
 * extras that initData reads to show a dialog.
 */
package com.jalvonex.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.model.User;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.module.main.ServiceContractActivity;
import com.jalvonex.utils.ActivityLaunchUtils;
import com.jalvonex.utils.ShareUrl;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;
import com.jalvonex.widget.AlertDialogUtils;
import com.jalvonex.widget.ContentWithSpaceEditText;

import io.reactivex.functions.Consumer;

import me.jeeson.android.socialsdk.exception.SocialError;
import me.jeeson.android.socialsdk.listener.OnLoginListener;
import me.jeeson.android.socialsdk.manager.SocialLoginManager;
import me.jeeson.android.socialsdk.model.LoginResult;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed_get_phone)
    ContentWithSpaceEditText edGetPhone;
    @BindView(R.id.ed_get_captcha)
    EditText edGetCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView tvGetCaptcha;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_un_accept_captcha)
    TextView tvUnAcceptCaptcha;
    @BindView(R.id.iv_wx)
    AppCompatImageView ivWx;
    @BindView(R.id.iv_sina)
    AppCompatImageView ivSina;
    @BindView(R.id.iv_email)
    AppCompatImageView ivEmail;
    @BindView(R.id.iv_clean)
    AppCompatImageView ivClean;
    @BindView(R.id.iv_clean_captcha)
    AppCompatImageView ivCleanCaptcha;

    /**
     * True from the first countdown start until a tick reports 0. The phone watcher reads it so
     * that retyping the number cannot re-enable the captcha button mid-countdown.
     */
    private boolean isCondown = false;

    /**
     * Ids passed to getThirdLogin in place of the social SDK's own login type codes.
     */
    private static int WECHAT = 1;
    private static int SINA = 2;

    /**
     * Mirrors the phone field's focus, so the clear icon shows only while that field is focused
     * and non-empty.
     */
    private boolean fouce = false;

    /**
     * Filled from intent extras in initData; errorCode picks the dialog text in showErrorDialog.
     */
    private boolean iserror = false;
    private String errorCode = "";
    private String errorMessage = "";

    public static void newInstance(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * Clears the stored login flag before launching, so initView will not forward straight to the
     * main screen. NEW_TASK is required because the application context is not an activity, and
     * CLEAR_TASK drops every activity beneath it.
     */
    public static void newInstance(boolean error, String errCode) {
        AppDataManager.getInstance().setLogin(false);
        Intent intent = new Intent(Utils.getApp(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error", error);
        intent.putExtra("errorCode", errCode);
        ActivityLaunchUtils.startActivity(Utils.getApp(), intent);
    }

    /**
     * Same as the two-argument overload, plus an errorMessage extra.
     */
    public static void newInstance(boolean error, String errCode, String errMsg) {
        AppDataManager.getInstance().setLogin(false);
        Intent intent = new Intent(Utils.getApp(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error", error);
        intent.putExtra("errorCode", errCode);
        intent.putExtra("errorMessage", errMsg);
        ActivityLaunchUtils.startActivity(Utils.getApp(), intent);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"), true);
        // A stored session skips this screen, and none of the setup below runs.
        if (AppDataManager.getInstance().isLogin()) {
            ActivityLaunchUtils.startActivity(this, MainActivity.class);
            finish();
            return;
        }
        initToolBar(toolbar);
        setVisibility(toolbarBack, false);
        toolbarTitle.setText(getStr(R.string.tv_login));
        //显示使用协议
        if (AppDataManager.get(ShareUrl.SERVICE_RLUE, true)) {
            ServiceContractActivity.newIntance(this);
        }
        //判断是不是手机最后一次登录成功
        if (AppDataManager.get("LOGIN_FROM", "").equals("PHONE")) {
            edGetPhone.setText(AppDataManager.get("LAST_LOGIN_ACCOUNT", ""));
        }

    }

    @Override
    protected void initData() {
        // On a plain launch these extras are absent, so iserror is false and both strings stay
        // null; showErrorDialog is then skipped.
        iserror = getIntent().getBooleanExtra("error", false);
        errorCode = getIntent().getStringExtra("errorCode");
        errorMessage = getIntent().getStringExtra("errorMessage");
        // Both buttons start disabled; the watchers and the end of the countdown are what enable
        // them again.
        tvGetCaptcha.setEnabled(false);
        tvLogin.setEnabled(false);
        edGetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setViewEnable(edGetPhone);
                // 13 characters is the 3-4-4 grouping from setViewEnable plus two spaces, e.g.
                // "123 4567 8901". The button is enabled only at exactly that length, and not
                // while the countdown runs.
                if (s.length() == 13) {
                    tvGetCaptcha.setEnabled(!isCondown);
                    tvGetCaptcha.setTextColor(getResources().getColor(R.color.app_main_color));
                } else {
                    tvGetCaptcha.setEnabled(false);
                    tvGetCaptcha.setTextColor(getResources().getColor(R.color.main_20));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Focus changes re-run setViewEnable, so the clear icon hides when the field loses focus
        // even if text remains.
        edGetPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                fouce = hasFocus;
                setViewEnable(edGetPhone);
            }
        });

        edGetCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the phone field here too, so typing the sixth captcha character can
                // enable login without touching the phone field.
                setViewEnable(edGetPhone);
                // The icon's parent is toggled, so the whole container hides with it; INVISIBLE
                // keeps its space in the layout.
                if (s.length() > 0)
                    ((View) ivCleanCaptcha.getParent()).setVisibility(View.VISIBLE);
                else ((View) ivCleanCaptcha.getParent()).setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after the listeners are attached, and only when the error extra was set.
        if (iserror)showErrorDialog();
    }

    /**
     * Shared check behind both fields. It shows the phone clear icon when there is text and focus
     * is held. It enables login only when the space-stripped phone is exactly eleven digits and
     * the captcha is exactly six characters. Example: "111 2222 3333" strips to "11122223333",
     * which matches; with a captcha of "12345" login stays off, and with "123456" it turns on.
     */
    private void setViewEnable(EditText editText) {
        if (editText.length() > 0 && fouce)
            ((View) ivClean.getParent()).setVisibility(View.VISIBLE);
        else ((View) ivClean.getParent()).setVisibility(View.INVISIBLE);
        String account = editText.getText().toString().replaceAll(" ", "");
        //手机号匹配
        if (account.matches("(\\d{3})(\\d{4})(\\d{4})")) {
            //验证码需为6位
            if (edGetCaptcha.getText().length() == 6) {
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setEnabled(false);
            }
        } else {
            tvLogin.setEnabled(false);
        }
    }

    /**
     * Starts the timer only when none is running; bindLifecycle ties the subscription to this
     * screen's lifecycle.
     */
    private void countDown() {
        if (!isCondown) {
            Utils.countdown(60).compose(bindLifecycle()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer secondsLeft) throws Exception {
                    // unbind in the binding class sets this field to null, so a tick arriving
                    // after teardown is skipped.
                    if (tvGetCaptcha != null) {
                        // At 0 the button is re-enabled with retry text whatever the phone field
                        // holds; the phone watcher re-evaluates it on the next edit.
                        if (secondsLeft == 0) {
                            tvGetCaptcha.setText("重新获取");
                            tvGetCaptcha.setEnabled(true);
                            isCondown = false;
                        } else {
                            isCondown = true;
                            tvGetCaptcha.setEnabled(false);
                            tvGetCaptcha.setText(secondsLeft + "s");
                        }
                    }

                }
            });
        }
        // Set right after subscribing, not only on the first tick, so a second captcha success
        // before any tick cannot start a second timer.
        isCondown = true;
    }

    @Override
    public void onSuccess(String type, Object data) {
        // TYPE_CAPTCHA means the code was sent; any other type is treated as a login result.
        if (type.equals(LoginPresenter.TYPE_CAPTCHA)) {
            ToastUtils.show(this, getResources().getString(R.string.tv_send_success));
            countDown();
        } else {
            // Data that is not a User is ignored, and this screen stays as it is.
            if (data instanceof User) {
                User user = (User) data;
                // The token is handed to the HTTP helper before the user is saved and before the
                // next screen opens.
                OkHttpHelper.setToken(user.getToken());
                AppDataManager.getInstance().setUser(user);
                AppDataManager.getInstance().setLogin(true);
                if (!TextUtils.isEmpty(user.getMobile())) {
                    AppDataManager.put("LOGIN_FROM", "PHONE");
                    AppDataManager.put("LAST_LOGIN_ACCOUNT", user.getMobile());
                    MainActivity.newInstance(this);
                    finish();
                } else {
                    // Without a mobile number the last-login keys are not written and this screen
                    // is not finished, so it stays beneath the bind-phone screen.
                    BindPhoneActivity.newInstance(this);
                }
            }

        }


    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }

    @OnClick({R.id.iv_clean, R.id.tv_get_captcha, R.id.tv_login, R.id.tv_un_accept_captcha, R.id.iv_wx, R.id.iv_sina, R.id.iv_email, R.id.iv_clean_captcha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_captcha:
                // Spaces from the formatting field are stripped before the presenter sees the
                // number.
                String phoneNumber = edGetPhone.getText().toString().replaceAll(" ", "");
                getPresenter().getCaptcha(phoneNumber, "0");
                break;
            case R.id.tv_login:
                String account = edGetPhone.getText().toString().replaceAll(" ", "");
                getPresenter().captchaLogin(account, edGetCaptcha.getText().toString(), 6);
                break;
            case R.id.tv_un_accept_captcha:
                CaptchaRuleActivity.newInstance(this);
                break;
            //34: 微信登录
            case R.id.iv_wx:
                SocialLoginManager.login(this, 34, onLoginListener);
                break;
            //35: 新浪登录
            case R.id.iv_sina:
                SocialLoginManager.login(this, 35, onLoginListener);
                break;
            case R.id.iv_email:
                EmailLoginActivity.newInstance(this);
                break;
            // Clearing fires the phone watcher, which hides the icon and disables both the captcha
            // and the login buttons.
            case R.id.iv_clean:
                edGetPhone.setText("");
                break;
            case R.id.iv_clean_captcha:
                edGetCaptcha.setText("");
                break;
        }

    }

    /**
     * Receives the results of both social logins started in onViewClicked; failure and cancel only
     * log.
     */
    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(LoginResult result) {
            // Only types 34 and 35 produce a request, mapped to SINA or WECHAT. Gender 1 is sent
            // as 男 and anything else as 女, with country, province, city and district left
            // empty.
            if (result.getType() == 35) {
                getPresenter().getThirdLogin(SINA, result.getBaseUser().getUserId(),
                        result.getBaseUser().getUserNickName(), result.getBaseUser().getUserGender() == 1 ? "男" : "女", "", "", "", "", result.getBaseUser().getUserHeadUrl());
            } else if (result.getType() == 34) {
                getPresenter().getThirdLogin(WECHAT, result.getBaseUser().getUserId(),
                        result.getBaseUser().getUserNickName(), result.getBaseUser().getUserGender() == 1 ? "男" : "女", "", "", "", "", result.getBaseUser().getUserHeadUrl());
            }
            LogUtils.d("登录成功");
        }

        @Override
        public void onFailure(SocialError error) {
            LogUtils.d("登录失败");
        }

        @Override
        public void onCancel() {
            LogUtils.d("取消登录");
        }
    };

    /**
     * Codes other than "103" and "101" leave the title and message empty, and the dialog is still
     * shown; both of its callbacks do nothing.
     */
    public void showErrorDialog() {
        String title = "";
        String msg = "";

        if (errorCode.equals("103")) {
            title = getResources().getString(R.string.tv_account_error);
            msg = getResources().getString(R.string.tv_account_content);
        } else if (errorCode.equals("101")) {
            title = getResources().getString(R.string.tv_account_login_error);
            msg = getResources().getString(R.string.tv_account_login_content);
        }
        // The button label is read through the application context rather than this activity.
        AlertDialogUtils.singleBtnTip(this, title, msg, Utils.getApp().getApplicationContext().getResources().getString(R.string.tv_get_it), new AlertDialogUtils.AlertDialogCallback() {
            @Override
            public void positive() {

            }

            @Override
            public void negative() {

            }
        });
    }

}
