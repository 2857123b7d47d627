package com.jalvonex.base;

import io.reactivex.ObservableTransformer;

/**
 * View side of a presenter contract. Its only member ties a request stream to the view's life, so
 * the stream is disposed when the screen goes away.
 */
public interface BaseView {

    <T> ObservableTransformer<T, T> bindLifecycle();
}
