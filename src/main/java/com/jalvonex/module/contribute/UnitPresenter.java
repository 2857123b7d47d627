/*
 * Loads the hot unit list and a page of contribution history from the API and hands each result to
 * the attached UnitView. Each call passes the response through ResultTransformer and the view's
 * lifecycle binding. It then reports success or failure tagged with TYPE_HOT or TYPE_HIS, so the
 * view can tell which request answered.
 */
package com.jalvonex.module.contribute;

import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;

import java.util.List;

public class UnitPresenter extends BasePresenter<ContributeContract.UnitView> implements ContributeContract.UnitPresenter {
    /**
     * Action tags sent with every callback; the view compares them with equals to choose the
     * target list.
     */
    public static String TYPE_HOT="hot";
    public static String TYPE_HIS="his";
    @Override
    public void getHotList() {
        HttpClient.getApiService().getHotList()
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<List<UnitEntity>>() {
                    @Override
                    protected void onSuccess(List<UnitEntity> unitEntities) {
                        getView().onSuccess(TYPE_HOT,unitEntities);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onFailed(TYPE_HOT,e.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void gethistoryList(Integer pageNum, Integer pageSize) {
        HttpClient.getApiService().getContributeHistory(pageNum,pageSize)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<List<UnitEntity>>() {
                    @Override
                    protected void onSuccess(List<UnitEntity> unitEntities) {
                        getView().onSuccess(TYPE_HIS,unitEntities);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onFailed(TYPE_HIS,e.getLocalizedMessage());
                    }
                });
    }
}
