package com.jalvonex.http.rxjava.observable;

import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.result.HttpResponseResult;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a backend call on the io scheduler, delivers on the main thread and unwraps the envelope:
 * code 0 emits data (or just completes when data is null); any other code fails with
 * HttpResponseException(err, code). Transport errors pass through unchanged.
 */
public class ResultTransformer {

    private ResultTransformer() {
    }

    public static <T> ObservableTransformer<HttpResponseResult<T>, T> transformer() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .flatMap(result -> {
                    if (result.getCode() != 0) {
                        return Observable.<T>error(new HttpResponseException(result.getErr(), result.getCode()));
                    }
                    T data = result.getData();
                    return data == null ? Observable.<T>empty() : Observable.just(data);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
