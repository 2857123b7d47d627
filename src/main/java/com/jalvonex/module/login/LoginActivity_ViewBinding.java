/*
 * Binds LoginActivity's annotated view fields to views found by id under a root view, and routes
 * clicks on eight of them to onViewClicked. Each clickable view is also kept in a field here so
 * that unbind can detach its listener. unbind is meant to run once after construction: it clears
 * the activity's fields and every listener, and a second call throws.
 */
package com.jalvonex.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.ContentWithSpaceEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the target's own fields are nulled
   * separately.
   */
  private View tvGetCaptchaView;
  private View tvLoginView;
  private View tvUnAcceptCaptchaView;
  private View ivWxView;
  private View ivSinaView;
  private View ivEmailView;
  private View ivCleanView;
  private View ivCleanCaptchaView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, lookups search the whole window through its decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, using the quoted description, when the id is missing or the
    // view has a different type.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edGetPhone = Utils.findRequiredViewAsType(source, R.id.ed_get_phone, "field 'edGetPhone'", ContentWithSpaceEditText.class);
    target.edGetCaptcha = Utils.findRequiredViewAsType(source, R.id.ed_get_captcha, "field 'edGetCaptcha'", EditText.class);
    // Clickable views are found once as plain View and then cast for the field, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onViewClicked'");
    target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    tvGetCaptchaView = view;
    // The debouncing listener ignores further clicks on debounced views until the main thread has
    // handled the current one, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method; onViewClicked tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_un_accept_captcha, "field 'tvUnAcceptCaptcha' and method 'onViewClicked'");
    target.tvUnAcceptCaptcha = Utils.castView(view, R.id.tv_un_accept_captcha, "field 'tvUnAcceptCaptcha'", TextView.class);
    tvUnAcceptCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "field 'ivWx' and method 'onViewClicked'");
    target.ivWx = Utils.castView(view, R.id.iv_wx, "field 'ivWx'", AppCompatImageView.class);
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sina, "field 'ivSina' and method 'onViewClicked'");
    target.ivSina = Utils.castView(view, R.id.iv_sina, "field 'ivSina'", AppCompatImageView.class);
    ivSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_email, "field 'ivEmail' and method 'onViewClicked'");
    target.ivEmail = Utils.castView(view, R.id.iv_email, "field 'ivEmail'", AppCompatImageView.class);
    ivEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", AppCompatImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean_captcha, "field 'ivCleanCaptcha' and method 'onViewClicked'");
    target.ivCleanCaptcha = Utils.castView(view, R.id.iv_clean_captcha, "field 'ivCleanCaptcha'", AppCompatImageView.class);
    ivCleanCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that runs late, such as a countdown tick, sees these fields as null
    // afterwards.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.edGetPhone = null;
    target.edGetCaptcha = null;
    target.tvGetCaptcha = null;
    target.tvLogin = null;
    target.tvUnAcceptCaptcha = null;
    target.ivWx = null;
    target.ivSina = null;
    target.ivEmail = null;
    target.ivClean = null;
    target.ivCleanCaptcha = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, which
    // reference the activity.
    tvGetCaptchaView.setOnClickListener(null);
    tvGetCaptchaView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvUnAcceptCaptchaView.setOnClickListener(null);
    tvUnAcceptCaptchaView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    ivSinaView.setOnClickListener(null);
    ivSinaView = null;
    ivEmailView.setOnClickListener(null);
    ivEmailView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    ivCleanCaptchaView.setOnClickListener(null);
    ivCleanCaptchaView = null;
  }
}
