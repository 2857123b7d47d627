/*
 * Sends the login-related requests for the login screen and reports each outcome back to the
 * attached view. Every request method uses the same chain. It calls HttpClient's API, binds to the
 * view's lifecycle and unwraps with ResultTransformer. A BaseObserver then calls the view's
 * onSuccess with a type tag, or its onError with a message. Only the password login also passes
 * through a DialogTransformer, which is what the held Activity is kept for. getServiceRule and
 * openAgreementDialog stand apart: one fetches a content string from a raw JSON response and logs
 * it, the other shows given content in a bottom dialog.
 */
package com.jalvonex.module.login;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.jalvonex.R;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.DialogTransformer;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.User;
import com.jalvonex.widget.TextItemDialogHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A view must be attached before any request method runs, because each one calls getView()
 * immediately to bind the lifecycle and again in its callbacks.
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    /**
     * Tag passed as the first argument of the view's onSuccess so its single callback can tell a
     * finished captcha request apart; it is sent together with an empty string as payload.
     */
    public static String TYPE_CAPTCHA = "TYPE_CAPTCHA";

    /**
     * Tag shared by all three login paths (password, third-party and captcha), each reporting the
     * resulting User with it, so the view handles them alike.
     */
    public static String TYPE_LOGIN = "LOGIN";

    /**
     * Used only by login, to build its DialogTransformer.
     */
    private final Activity mActivity;

    public LoginPresenter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void login(String userName, String password, int type) {
        // Password login: the lifecycle binding comes first, ResultTransformer then yields the
        // User that onSuccess receives, and failures that reach onFailed carry a status and a
        // message.
        HttpClient.getApiService()
                .login(userName, password, type)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<User>transformer())
                .compose(new DialogTransformer(mActivity).<User>transformer())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void onFailed(HttpResponseException exception) {
                        // Base handling runs first, then status and message are logged, and only
                        // the message is passed on to the view.
                        super.onFailed(exception);
                        LogUtils.e(exception.getStatus() + " , " + exception.getMessage());
                        getView().onError(exception.getMessage());
                    }

                    @Override
                    protected void onSuccess(User msg) {
                        // Reported under TYPE_LOGIN so the view treats it the same as the other
                        // login paths.
                        getView().onSuccess(TYPE_LOGIN, msg);
                    }
                });
    }

    @Override
    public void getThirdLogin(int thirdPartyId, String uniqueId, String nickName, String gender, String country, String province, String city, String district, String avatar) {
        // Third-party login forwards the profile fields unchanged to thirdLogin; unlike login
        // there is no DialogTransformer, so nothing here depends on mActivity.
        HttpClient.getApiService()
                .thirdLogin(thirdPartyId, uniqueId, nickName, gender, country, province, city, district, avatar)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<User>transformer())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void onSuccess(User msg) {
                        getView().onSuccess(TYPE_LOGIN, msg);
                    }

                    @Override
                    protected void onFailed(HttpResponseException exception) {
                        super.onFailed(exception);
                        getView().onError(exception.getMessage());
                    }
                });
    }

    @Override
    public void getCaptcha(String phoneNumber, String type) {
        // Captcha request for phoneNumber with type forwarded as-is; here ResultTransformer runs
        // before the lifecycle binding, the reverse order of login.
        HttpClient.getApiService()
                .getCaptcha(phoneNumber, type)
                .compose(ResultTransformer.<Object>transformer())
                .compose(getView().<Object>bindLifecycle())
                .subscribe(new BaseObserver<Object>() {
                    // Left empty on purpose: success is reported from onComplete, so the view
                    // hears only once the stream has finished and gets an empty string rather than
                    // the response body.
                    @Override
                    protected void onSuccess(Object msg) {
                    }

                    @Override
                    public void onComplete() {
                        // Super runs first so the base observer completes its own handling before
                        // the view reacts.
                        super.onComplete();
                        getView().onSuccess(TYPE_CAPTCHA, "");
                    }

                    @Override
                    protected void onFailed(HttpResponseException exception) {
                        super.onFailed(exception);
                        getView().onError(exception.getMessage());
                    }
                });

    }

    @Override
    public void captchaLogin(String phone, String code, int type) {
        // Phone and captcha login; errors are taken in onError rather than onFailed, so the view
        // gets the localized message of whatever Throwable ended the stream.
        HttpClient.getApiService()
                .captchalogin(phone, code, type)
                .compose(ResultTransformer.<User>transformer())
                .compose(getView().<User>bindLifecycle())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void onSuccess(User msg) {
                        getView().onSuccess(TYPE_LOGIN, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onError(e.getLocalizedMessage());
                    }
                });
    }

    //获取服务条款内容
    public void getServiceRule(final Context context) {
        // Fetches with a fixed id; subscribeOn puts the request on the io scheduler and observeOn
        // delivers onNext on the main thread, while the lifecycle binding ties it to the view.
        HttpClient.getApiService().getServiceRule("17110215475385132976")
                .compose(getView().bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The response arrives as a raw string instead of going through
                        // ResultTransformer, so code is checked by hand: only "0" goes on, and
                        // data is read as text and parsed a second time to reach content.
                        JSONObject result = JSON.parseObject(s);
                        if (result.getString("code").equals("0")) {
                            JSONObject data = JSONObject.parseObject(result.getString("data"));
                            String content = data.getString("content");
                            LogUtils.d(content);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Shows the given content in an iOS-style custom dialog built from a TextItemDialogHolder,
     * with 16-size message and button text and no shadow.
     */
    public void openAgreementDialog(Context context, String content) {
        TextItemDialogHolder holder = new TextItemDialogHolder(context);
        holder.assingDatasAndEvents(context, content);
        ConfigBean configBean = StyledDialog.buildCustomInIos(holder, new MyDialogListener() {
            @Override
            public void onFirst() {
                // Both buttons take this same path and only dismiss the dialog; which one was
                // pressed is not reported anywhere.
                onDismiss();
            }

            @Override
            public void onSecond() {
                onDismiss();
            }
        }).setMsgSize(16).setBtnSize(16).setBtnText("不同意", "同意并开始使用")
                .setForceWidthPercent(0.5f).setForceWidthPercent(1f).setHasShadow(false)
                .setBtnColor(R.color.text_333333, R.color.colorAccent, 0);
        // Gravity is set on the ConfigBean after building and before show(), so the dialog opens
        // anchored at the bottom of the screen.
        configBean.gravity = Gravity.BOTTOM;
        configBean.show();

    }
}
