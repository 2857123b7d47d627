package com.jalvonex.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.jalvonex.R;
import com.jalvonex.event.FinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of every screen. onCreate sets the layout from getLayoutId(), binds the views, creates and
 * attaches the presenter, then calls initView() and initData(). onDestroy disposes the streams
 * bound with bindLifecycle(), detaches the presenter, leaves EventBus and unbinds the views.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    private P presenter;
    private Unbinder unbinder;
    private final CompositeDisposable lifecycleDisposables = new CompositeDisposable();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        lifecycleDisposables.dispose();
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
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Keeps the subscription of the stream and disposes it when this activity is destroyed. A
     * disposed stream calls none of its observer's methods.
     */
    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream.doOnSubscribe(lifecycleDisposables::add);
    }

    protected String getStr(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Same as initToolBar(toolbar, true).
     */
    protected void initToolBar(Toolbar toolbar) {
        initToolBar(toolbar, true);
    }

    /**
     * Makes the toolbar the action bar without the default title; the layouts carry their own
     * title and back views. With defaultStyle the toolbar gets the white background of the light
     * screens; screens that pass false colour it themselves.
     */
    protected void initToolBar(Toolbar toolbar, boolean defaultStyle) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        if (defaultStyle) {
            toolbar.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * White status bar with dark icons.
     */
    protected void setDefaultStatusBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
    }

    /**
     * Lays a shadow strip over the content, right under the anchor (a toolbar or a bar layout).
     */
    protected void setViewShadow(final View anchor) {
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        final AppCompatImageView shadow = new AppCompatImageView(this);
        shadow.setBackgroundResource(R.drawable.ic_tool_shadow);
        decorView.addView(shadow, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                int top = location[1] + anchor.getHeight();
                shadow.layout(0, top, shadow.getWidth(), top + shadow.getHeight());
            }
        });
    }

    protected void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setToolBarImageView(ImageView imageView, int drawableRes) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(drawableRes);
    }

    protected void setToolBarTextView(TextView textView, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Registers this activity with EventBus once; further calls do nothing. It is unregistered in
     * onDestroy.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * FinishEvent entry point inherited by every registered screen. It does nothing here: the
     * event is posted while the main screen and others are registered, and only the screens that
     * override this method (or subscribe to the event themselves) close on it.
     */
    @Subscribe
    public void finishEvent(FinishEvent event) {
    }
}
