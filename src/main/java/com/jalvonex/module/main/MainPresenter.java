/*
 * Sends the main screen's network requests through HttpClient's API service and reports the
 * results to the attached view. Each request is piped through ResultTransformer, and all but
 * updateInfo through the view's lifecycle binding. Meeting lists, expire-time data and screen data
 * all arrive through the same onSuccess(Object), so the view has to tell them apart by type.
 * Failures run the base observer's handling first and then call onError with the exception's
 * message. updateInfo has no view callback and only stores the returned user in AppDataManager.
 */
package com.jalvonex.module.main;

import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.MeetInfo;
import com.jalvonex.model.ScreenEntity;
import com.jalvonex.model.UpdateInfo;
import com.jalvonex.model.User;
import com.jalvonex.module.edit.live.StarEntity;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {


    @Override
    public void getMeetingList(int pageNum,int pageSize,int isDatabase) {
        HttpClient.getApiService().getMeetingList(pageNum,pageSize,isDatabase)
                .compose(ResultTransformer.<MeetInfo>transformer())
                .compose(this.<MeetInfo>getView().bindLifecycle())
                .subscribe(new BaseObserver<MeetInfo>() {
                    @Override
                    protected void onSuccess(MeetInfo meetData) {
                        getView().onSuccess(meetData);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        // The base observer handles the failure before the view is told.
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    @Override
    public void deleteMeeting(long id,final int position) {
        // onSuccess ignores the body. The view is told from onComplete, and position is final so
        // the anonymous observer can capture it.
        HttpClient.getApiService().deleteMeeting(id)
                .compose(ResultTransformer.<MeetInfo>transformer())
                .compose(this.<MeetInfo>getView().bindLifecycle())
                .subscribe(new BaseObserver<MeetInfo>() {
                    @Override
                    protected void onSuccess(MeetInfo meetData) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onDeleteSuccess(position);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    @Override
    public void bindJPush(String jpushId) {
        // As in deleteMeeting, the reply string is ignored, and the view hears of success only
        // from onComplete.
        HttpClient.getApiService().bindJPush(jpushId)
                .compose(ResultTransformer.<String>transformer())
                .compose(this.<String>getView().bindLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String reply) {

                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccessBindJPush();
                    }
                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    @Override
    public void getNewVersion() {
        // Only the update payload is used; it goes straight to onSuccessUpdate.
        HttpClient.getApiService().getNewVersion()
                .compose(ResultTransformer.<UpdateInfo>transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<UpdateInfo>() {
                    @Override
                    protected void onSuccess(UpdateInfo info) {
                        getView().onSuccessUpdate(info);
                    }
                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });

    }

    @Override
    public void requestExpireTime(String courseId) {
        // Here the lifecycle binding is applied before ResultTransformer, the reverse of the order
        // in getMeetingList.
        HttpClient.getApiService().requestTime(courseId)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<StarEntity>transformer())
                .subscribe(new BaseObserver<StarEntity>() {
                    @Override
                    protected void onSuccess(StarEntity entity) {
                        getView().onSuccess(entity);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        // Uses getLocalizedMessage. For a Throwable that does not override it,
                        // this equals getMessage.
                        getView().onError(e.getLocalizedMessage());
                    }
                });
    }
    /**
     * This method is not part of MainContract.Presenter, so callers need a MainPresenter
     * reference. The ScreenEntity result reaches the view through the shared onSuccess(Object).
     */
    public void getRecordMsg(String courseId){
        HttpClient.getApiService().screenMsg(courseId)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<ScreenEntity>transformer())
                .subscribe(new BaseObserver<ScreenEntity>() {
                    @Override
                    protected void onSuccess(ScreenEntity screenEntity) {
                        getView().onSuccess(screenEntity);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getLocalizedMessage());
                    }
                });


    }
    public void updateInfo(){
        // No lifecycle binding is applied, so this subscription is not tied to the view. Failures
        // get only the base handling.
        HttpClient.getApiService().updateUserInfo()
                .compose(ResultTransformer.<User>transformer())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void onSuccess(User user) {
                        // Replaces the stored current user with the refreshed one.
                        AppDataManager.getInstance().setUser(user);
                    }
                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                    }
                });
    }

}
