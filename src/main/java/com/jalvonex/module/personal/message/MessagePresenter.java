/*
 * Sends the two message requests through the shared API service and reports each outcome to the
 * attached view. Both follow the same chain: ResultTransformer unwraps the response, the
 * subscription is tied to the view's lifecycle, then the data goes out with a tag naming the
 * request, or an error message goes out instead. Views tell results apart by that tag, so the
 * strings must match the ones the activities check.
 */
package com.jalvonex.module.personal.message;

import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.Message;
import com.jalvonex.model.MessageInfo;

public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {
    @Override
    public void getUserMsgList(Integer pageNum, Integer pageSize) {
        HttpClient.getApiService()
                .getUserMsgList(pageNum,pageSize)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<Message>() {
                    @Override
                    protected void onSuccess(Message data) {
                        // This tag is the one MessageListActivity compares against before casting
                        // to Message.
                        getView().onSuccess("getUserMsgList",data);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        // The base failure handling runs first, then the view receives only the
                        // exception's message.
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    @Override
    public void getUserMsgInfo(String id) {
        HttpClient.getApiService()
                .getUserMsgInfo(id)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<MessageInfo>() {
                    @Override
                    protected void onSuccess(MessageInfo data) {
                        // This tag is the one MessgeDetailActivity compares against before casting
                        // to MessageInfo.
                        getView().onSuccess("getUserMsgInfo",data);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }
}
