/*
 * Connects PassWordViewSettingActivity's @BindView fields and its onViewClicked handler to the
 * views of its layout. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root. Every lookup is required, so a missing id makes binding
 * fail with an exception naming the field. The three view fields keep the clicked views so that
 * unbind can detach their listeners.
 */
package com.jalvonex.module.edit.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.PasswordView;

public class PassWordViewSettingActivity_ViewBinding implements Unbinder {
  private PassWordViewSettingActivity target;

  private View view2131689880;

  private View view2131689881;

  private View view2131689773;

  @UiThread
  public PassWordViewSettingActivity_ViewBinding(PassWordViewSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * tv_psw_autocreate and tv_confirm are stored on the activity and wired to onViewClicked.
   * toolbar_back only gets the click handler, because the activity has no field for it.
   */
  @UiThread
  public PassWordViewSettingActivity_ViewBinding(final PassWordViewSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.tv_psw_autocreate, "field 'tvPswAutocreate' and method 'onViewClicked'");
    target.tvPswAutocreate = Utils.castView(view, R.id.tv_psw_autocreate, "field 'tvPswAutocreate'", TextView.class);
    view2131689880 = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a posted
    // re-enable runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131689881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the activity's view fields and removes the click listeners so the views no longer point
   * back to the activity. Clearing target first makes a second call throw rather than touch the
   * already-null view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    PassWordViewSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvLabel = null;
    target.passwordView = null;
    target.tvPswAutocreate = null;
    target.tvConfirm = null;

    view2131689880.setOnClickListener(null);
    view2131689880 = null;
    view2131689881.setOnClickListener(null);
    view2131689881 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
