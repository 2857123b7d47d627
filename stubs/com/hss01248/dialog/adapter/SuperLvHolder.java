package com.hss01248.dialog.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Stand-in for DialogUtil's SuperLvHolder: the content of a custom dialog. The constructor
 * inflates setLayoutRes() into rootView and then calls findViews(); assingDatasAndEvents fills
 * the views.
 */
public abstract class SuperLvHolder<T> {

    protected View rootView;

    public SuperLvHolder(Context context) {
        rootView = View.inflate(context, setLayoutRes(), null);
        findViews();
    }

    protected abstract void findViews();

    protected abstract int setLayoutRes();

    public abstract void assingDatasAndEvents(Context context, @Nullable T bean);

    /**
     * The inflated content, which the dialog shows.
     */
    public View getRootView() {
        return rootView;
    }
}
