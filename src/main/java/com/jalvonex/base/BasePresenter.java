package com.jalvonex.base;

import java.lang.ref.WeakReference;

/**
 * Base of the presenters. The screen attaches itself after creating the presenter and detaches on
 * destroy; getView() is null once detached, so late callbacks can test for it.
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
