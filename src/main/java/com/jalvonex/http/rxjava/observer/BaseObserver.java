/*
 * Base RxJava observer for API calls: onNext passes each value to the abstract onSuccess, and
 * onError turns any throwable into an HttpResponseException before onFailure routes it by status.
 * Status 100 and 103 lead to the login screen, and every other status reaches onFailed, which
 * subclasses override.
 */
package com.jalvonex.http.rxjava.observer;

import android.content.Intent;
import android.support.annotation.CallSuper;
import android.util.Log;

import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.module.login.LoginActivity;
import com.jalvonex.utils.ActivityLaunchUtils;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }


    @Override
    public void onError(Throwable e) {
        Log.e("onError： ", "" + e.getLocalizedMessage());
        HttpResponseException httpException;
        if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            // A Retrofit HttpException keeps its HTTP code as the status, so a 404 response
            // arrives in onFailed with status 404 and the generic message.
            httpException = new HttpResponseException("网络请求出错", exception.code());
        } else {
            if (e instanceof HttpResponseException)
                httpException = (HttpResponseException) e;
            else
                httpException = new HttpResponseException("网络异常,请稍后重试", -1024);
        }
        onFailure(httpException);
    }

    private void onFailure(HttpResponseException e) {
        if (e.getStatus() == 100) {
            ToastUtils.show(Utils.getApp(), e.getMessage() + "(" + e.getStatus() + ")");
            AppDataManager.getInstance().setLogin(false);
            Intent intent = new Intent(Utils.getApp(), LoginActivity.class);
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, and
            // CLEAR_TASK removes the existing activities so back cannot return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityLaunchUtils.startActivity(Utils.getApp(), intent);
        } else if (e.getStatus() == 103) {
            LoginActivity.newInstance(true, "103");
        } else {
            onFailed(e);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    /**
     * CallSuper makes lint flag overrides that don't call super.
     */
    @CallSuper
    protected void onFailed(HttpResponseException e) {

    }
}
