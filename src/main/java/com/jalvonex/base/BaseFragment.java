package com.jalvonex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the fragments. onCreateView inflates getLayoutId(), binds the views, creates and attaches
 * the presenter, then calls initView() and initData(). The streams bound with bindLifecycle() are
 * disposed, the presenter detached and EventBus left when the view is destroyed.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected Context mContext;

    private P presenter;
    private Unbinder unbinder;
    private final CompositeDisposable lifecycleDisposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        lifecycleDisposables.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Keeps the subscription of the stream and disposes it when this fragment's view is destroyed.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream.doOnSubscribe(lifecycleDisposables::add);
    }

    /**
     * Registers this fragment with EventBus once; further calls do nothing. It is unregistered in
     * onDestroyView.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
