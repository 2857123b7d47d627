/*
 * Sends the phone-binding requests through HttpClient's API service and reports each result to the
 * view, either as onSuccess with a TYPE_ key and data or as onError with a message. Each chain is
 * tied to the view's lifecycle. Three methods go through ResultTransformer and BaseObserver;
 * bindPhone reads the raw JSON string itself, so it can pass the server's result code on to the
 * view. getView() is called in every callback, so the view must still be attached when results
 * arrive.
 */
package com.jalvonex.module.login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.User;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BindPhonePresenter extends BasePresenter<LoginContract.BindPhoneView> implements LoginContract.BindPresenter {

    /**
     * The activity compares these keys with equals() in onSuccess; they are not final, so changing
     * one changes which branch runs.
     */
    public static String TYPE_BIND = "BIND";
    public static String TYPE_CAPTCHE = "CAPTCHA";
    public static String TYPE_MERGE = "MERGE";
    public static String TYPE_CHANGE = "CHANGE";

    @Override
    public void getCaptcha(String num) {
        // Success is reported from onComplete and the payload is ignored, so the view is told
        // once, after the stream ends without error.
        HttpClient.getApiService().getCaptcha(num, "1")
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess(TYPE_CAPTCHE, "");
                    }

                    @Override
                    protected void onSuccess(Object o) {

                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        // The failure's message text is what the activity shows as a toast.
                        getView().onError(e.getMessage());
                    }
                });
    }

    @Override
    public void bindPhone(String num, String captcha) {
        // The network call runs on the io scheduler and the results are delivered on the Android
        // main thread, where the view is updated.
        HttpClient.getApiService().bindPhone(num, captcha)
                .compose(getView().bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // A "code" of "-1" sends the body's "err" text to onError. Any other code
                        // is passed on as a string; for example, {"code":"1"} sends "1", which
                        // makes the activity show the merge prompt.
                        JSONObject jsonObject = JSON.parseObject(s);
                        String code = jsonObject.getString("code");
                        if (code.equals("-1")) {
                            getView().onError(jsonObject.getString("err"));
                        } else {
                            getView().onSuccess(TYPE_BIND, code + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error, such as a network failure or a JSON parse failure in
                        // onNext, is shown as the same fixed network-error message.
                        getView().onError("网络异常,请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void mergeAccount(String num) {
        HttpClient.getApiService().mergeAccount(num)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.transformer())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void onSuccess(User user) {
                        // The User produced by the transformer goes to the activity, which stores
                        // it and marks the user as logged in.
                        getView().onSuccess(TYPE_MERGE,user);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    /**
     * Used in change-number mode; success is reported in onComplete as TYPE_CHANGE with empty
     * data.
     */
    public void changeBind(String mobile,String code){
        HttpClient.getApiService().bindMobile(mobile,code)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.transformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess(TYPE_CHANGE,"");
                    }

                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        // Here the localized message is used, where the other methods use
                        // getMessage().
                        getView().onError(e.getLocalizedMessage());
                    }
                });
    }
}
