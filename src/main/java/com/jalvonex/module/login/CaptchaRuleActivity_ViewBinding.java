/*
 * Links CaptchaRuleActivity's title and toolbar fields to views in its layout and sends
 * toolbar_back clicks to onViewClicked through a debouncing listener. Lookups throw if a required
 * id is absent from the source view. unbind clears the fields and the listener, and it may run
 * only once.
 */
package com.jalvonex.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class CaptchaRuleActivity_ViewBinding implements Unbinder {
  private CaptchaRuleActivity target;

  /**
   * Kept only so unbind can remove the back button's listener; the activity has no field for that
   * view.
   */
  private View toolbarBackView;

  @UiThread
  public CaptchaRuleActivity_ViewBinding(CaptchaRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptchaRuleActivity_ViewBinding(final CaptchaRuleActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back button gets a click route only, with no field, because the activity never reads it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaRuleActivity target = this.target;
    // A second unbind throws here, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
