/*
 * Links BindPhoneActivity's annotated fields to views in its layout and sends clicks from six
 * views to its onViewClicked. The constructor looks up each view by id and fails with an exception
 * if a required id is absent from the source view. unbind reverses this by setting the activity's
 * fields to null and removing the listeners, and it may run only once.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind throws; so the binding is used for one bind and one
   * unbind.
   */
  private BindPhoneActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; tvUnReceiverView
   * has no matching field in the activity.
   */
  private View toolbarBackView;
  private View ivCleanView;
  private View tvCaptchaView;
  private View tvOkView;
  private View ivCleanCaptchaView;
  private View tvUnReceiverView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error message if the view is missing or has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // Butter Knife's debouncing listener drops clicks that come in quick succession; it passes the
    // clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are looked up only, with no click handling.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", ContentWithSpaceEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", AppCompatImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edGetCaptcha = Utils.findRequiredViewAsType(source, R.id.ed_get_captcha, "field 'edGetCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_captcha, "field 'tvCaptcha' and method 'onViewClicked'");
    target.tvCaptcha = Utils.castView(view, R.id.tv_captcha, "field 'tvCaptcha'", TextView.class);
    tvCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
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
    // This view gets a click route only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_un_receiver, "method 'onViewClicked'");
    tvUnReceiverView = view;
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
    BindPhoneActivity target = this.target;
    // Stops a double unbind, which would otherwise act on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null; that is why the countdown callback checks
    // tvCaptcha for null.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarRightBtn = null;
    target.toolbar = null;
    target.edPhone = null;
    target.ivClean = null;
    target.edGetCaptcha = null;
    target.tvCaptcha = null;
    target.tvOk = null;
    target.ivCleanCaptcha = null;

    // Removing the listeners stops the views from holding the activity after unbind.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    tvCaptchaView.setOnClickListener(null);
    tvCaptchaView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    ivCleanCaptchaView.setOnClickListener(null);
    ivCleanCaptchaView = null;
    tvUnReceiverView.setOnClickListener(null);
    tvUnReceiverView = null;
  }
}
