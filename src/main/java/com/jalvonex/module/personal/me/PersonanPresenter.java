/*
 * Runs the two profile requests for PersonalInfoActivity through HttpClient's API service and
 * reports back through the view's onSuccess and onFailed. Each request passes through the view's
 * bindLifecycle transformer and then ResultTransformer before a BaseObserver handles it. getView()
 * is called when the request is built and again in the callbacks, so a view must be attached at
 * both times.
 */
package com.jalvonex.module.personal.me;

import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.User;

public class PersonanPresenter extends BasePresenter<PersonalContract.PersonalView> implements PersonalContract.PersonalPresenter {


    /***
     * 更改绑定状态
     * @param thirdCode      第三方id  ，解绑时为空
     * @param thirdPartyId   第三方类型 ： 1=微信 2=新浪
     */
    @Override
    public void changeBindStatus(final String thirdCode, int thirdPartyId,String nickName,String sex,String pic) {
        // Success is reported from onComplete, not onSuccess, and carries thirdCode rather than
        // the response data, so the view tells a bind (non-null code) from an unbind (null) by it.
        HttpClient.getApiService().changeBindStatus(thirdCode, thirdPartyId, nickName, sex, pic)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.transformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess(PersonalContract.TYPE_BIND,thirdCode);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onFailed(e.getLocalizedMessage());
                    }

                    @Override
                    protected void onSuccess(Object data) {

                    }
                });
    }

    @Override
    public void updateInfo() {
        // Fetches the current user; the view receives the User as TYPE_INFO and replaces its
        // cached user with it.
        HttpClient.getApiService().updateUserInfo()
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.transformer())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void onSuccess(User user) {
                        getView().onSuccess(PersonalContract.TYPE_INFO,user);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onFailed(e.getLocalizedMessage());
                    }
                });
    }




}
