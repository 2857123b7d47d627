/*
 * Runs the three contribution queries against the API service and passes the results to the bound
 * view. Each method builds the same chain: the API call, ResultTransformer, the view's lifecycle
 * binding, then a BaseObserver. That observer forwards success data to View.onSuccess tagged "0",
 * "1" or "2", and forwards failures to View.onError with the exception message. The tags are how
 * MyContributionActivity tells the result types apart, so they must stay in step with its
 * onSuccess checks.
 */
package com.jalvonex.module.personal.contribution;

import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.Contribute;
import com.jalvonex.model.Platform;
import com.jalvonex.module.contribute.UnitEntity;

import java.util.List;

public class ContributionPresenter extends BasePresenter<ContributionContract.View> implements ContributionContract.Presenter {
    @Override
    public void getDeliveryHistory() {
        HttpClient.getApiService()
                .getDeliveryHistory()
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<List<Platform>>() {
                    @Override
                    protected void onSuccess(List<Platform> data) {
                        // Tag "0" marks the platform list; MyContributionActivity makes the first
                        // platform current and requests its history.
                        getView().onSuccess("0",data);
                    }

                    @Override
                    protected void onFailed(HttpResponseException exception) {
                        // The base observer's own failure handling runs first, then the message
                        // goes to the view so it can stop its loading indicators.
                        super.onFailed(exception);
                        getView().onError(exception.getMessage());
                    }
                });
    }

    @Override
    public void gethistoryList(Integer pageNum, Integer pageSize, Integer platformId) {
        HttpClient.getApiService()
                .getHistoryList(pageNum, pageSize, platformId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<List<UnitEntity>>() {
                    @Override
                    protected void onSuccess(List<UnitEntity> data) {
                        // Tag "1" marks one page of history entries; the caller's pageNum decides
                        // whether the page replaces or extends its list.
                        getView().onSuccess("1",data);
                    }

                    @Override
                    protected void onFailed(HttpResponseException exception) {
                        super.onFailed(exception);
                        getView().onError(exception.getMessage());
                    }
                });
    }

    @Override
    public void getDeliveryDetail(Integer pageNum, Integer pageSize, Integer acceptId, Integer platformId) {
        HttpClient.getApiService()
                .getDeliveryDetail(pageNum, pageSize, acceptId, platformId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<List<Contribute>>() {
                    @Override
                    protected void onSuccess(List<Contribute> data) {
                        // Tag "2" marks one page of delivery detail;
                        // UnitNumberContributionActivity does not read the tag and treats every
                        // success as this list.
                        getView().onSuccess("2",data);
                    }

                    @Override
                    protected void onFailed(HttpResponseException exception) {
                        super.onFailed(exception);
                        getView().onError(exception.getMessage());
                    }
                });

    }
}
