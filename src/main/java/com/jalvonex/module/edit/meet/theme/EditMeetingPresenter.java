/*
 * Sends each course-edit request to the API service and reports the outcome to the attached view.
 * Every method follows the same chain: build the call, pass it through ResultTransformer, compose
 * the view's bindLifecycle, then subscribe a BaseObserver. Successes reach View.onSuccess tagged
 * with an action string ("0", "1", "2", "setMeetingPassword" or "getMeetingPassword"). Failures
 * reach View.onError with the exception message. getView() is called while each chain is built, so
 * a view must be attached before any method runs.
 */
package com.jalvonex.module.edit.meet.theme;

import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.Password;
import com.jalvonex.model.ThemeMusicInfo;

public class EditMeetingPresenter extends BasePresenter<EditMeetingContract.View> implements EditMeetingContract.Presenter {


    @Override
    public void getMeetingThemeMusic(Integer type, Integer showType) {
        // Tagged "0": the fetched ThemeMusicInfo is forwarded as the result, with type and
        // showType passed to the API unchanged.
        HttpClient.getApiService().getMeetingThemeMusic(type,showType)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<ThemeMusicInfo>() {

                    @Override
                    protected void onSuccess(ThemeMusicInfo result) {
                        getView().onSuccess("0",result);
                    }

                    @Override
                    protected void onFailed(HttpResponseException responseException) {
                        // The base failure handling runs first, then the view receives only the
                        // message text.
                        super.onFailed(responseException);
                        getView().onError(responseException.getMessage());
                    }
                });
    }

    @Override
    public void updateMeetingTheme(String courseId,Integer imgId) {
        HttpClient.getApiService().updateMeetingTheme(courseId,imgId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<ThemeMusicInfo>() {
                    // Success is reported on completion rather than in onSuccess, so the view gets
                    // action "1" with a null result and any returned body is discarded.
                    @Override
                    public void onComplete() {
                        getView().onSuccess("1",null);
                    }

                    @Override
                    protected void onFailed(HttpResponseException responseException) {
                        super.onFailed(responseException);
                        getView().onError(responseException.getMessage());
                    }

                    @Override
                    protected void onSuccess(ThemeMusicInfo result) {

                    }
                });
    }

    @Override
    public void updateMeetingMusic(String courseId,Integer musicId, Integer vol) {
        HttpClient.getApiService().updateMeetingMusic(courseId,musicId,vol)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<ThemeMusicInfo>() {
                    @Override
                    public void onComplete() {
                        // Action "2" with a null result, sent once the music update stream
                        // completes without error.
                        getView().onSuccess("2",null);
                    }

                    @Override
                    protected void onFailed(HttpResponseException responseException) {
                        super.onFailed(responseException);
                        getView().onError(responseException.getMessage());
                    }

                    @Override
                    protected void onSuccess(ThemeMusicInfo result) {

                    }
                });
    }


    @Override
    public void setMeetingPassword(String courseId,Integer type, String password) {
        // type and password are forwarded as given; no checking happens here.
        HttpClient.getApiService().setMeetingPassword(courseId,type,password)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onComplete() {
                        // Password changes follow the same completion-based pattern but report
                        // under the method's own name instead of a numeric code.
                        getView().onSuccess("setMeetingPassword",null);
                    }

                    @Override
                    protected void onFailed(HttpResponseException responseException) {
                        super.onFailed(responseException);
                        getView().onError(responseException.getMessage());
                    }

                    @Override
                    protected void onSuccess(String result) {

                    }
                });
    }


    @Override
    public void getMeetingPassword(String courseId) {
        HttpClient.getApiService().getMeetingPassword(courseId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<Password>() {
                    // Here the data matters, so the Password object is passed in onSuccess, and
                    // onComplete is empty so the view is notified only once.
                    @Override
                    protected void onSuccess(Password result) {
                        getView().onSuccess("getMeetingPassword",result);
                    }

                    @Override
                    protected void onFailed(HttpResponseException responseException) {
                        super.onFailed(responseException);
                        getView().onError(responseException.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
