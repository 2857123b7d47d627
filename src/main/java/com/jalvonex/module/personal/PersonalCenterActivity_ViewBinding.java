/*
 * Connects PersonalCenterActivity to its layout. It looks up each view by id under a source view,
 * stores it in the activity's fields, and attaches click listeners that all forward to
 * onViewClicked. Each clickable view is also kept here so unbind can detach its listener. unbind
 * clears the activity's fields and this object's references, and it can run only once.
 */
package com.jalvonex.module.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.jalvonex.R;

import www.linwg.org.lib.LCardView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which relies on that to detect a second call.
   */
  private PersonalCenterActivity target;

  /**
   * Views kept only so unbind can remove their listeners. The advice view among them has no
   * matching field in the activity.
   */
  private View toolbarRightBtnView;
  private View ivPersonnalLabelView;
  private View toolbarBackView;
  private View cardviewView;
  private View stvPersonnalMessageView;
  private View stvPersonnalWalletView;
  private View stvPersonnalContributeView;
  private View stvPersonnalGuideView;
  private View stvPersonnalAdviceView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field, and its text appears in the failure raised when the
    // id is absent from source.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn' and method 'onViewClicked'");
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    toolbarRightBtnView = view;
    // The debouncing listener ignores a click that arrives while a previous click is still
    // pending, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPersonnalHeader = Utils.findRequiredViewAsType(source, R.id.iv_personnal_header, "field 'ivPersonnalHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_personnal_label, "field 'ivPersonnalLabel' and method 'onViewClicked'");
    target.ivPersonnalLabel = Utils.castView(view, R.id.iv_personnal_label, "field 'ivPersonnalLabel'", ImageView.class);
    ivPersonnalLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonnalName = Utils.findRequiredViewAsType(source, R.id.tv_personnal_name, "field 'tvPersonnalName'", TextView.class);
    target.tvPersonnalAccount = Utils.findRequiredViewAsType(source, R.id.tv_personnal_account, "field 'tvPersonnalAccount'", TextView.class);
    // toolbarBack is found and typed like the others, and its taps also reach onViewClicked, which
    // finishes the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cardview, "field 'cardview' and method 'onViewClicked'");
    target.cardview = Utils.castView(view, R.id.cardview, "field 'cardview'", LCardView.class);
    cardviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_personnal_message, "field 'stvPersonnalMessage' and method 'onViewClicked'");
    target.stvPersonnalMessage = Utils.castView(view, R.id.stv_personnal_message, "field 'stvPersonnalMessage'", SuperTextView.class);
    stvPersonnalMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_personnal_wallet, "field 'stvPersonnalWallet' and method 'onViewClicked'");
    target.stvPersonnalWallet = Utils.castView(view, R.id.stv_personnal_wallet, "field 'stvPersonnalWallet'", SuperTextView.class);
    stvPersonnalWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_personnal_contribute, "field 'stvPersonnalContribute' and method 'onViewClicked'");
    target.stvPersonnalContribute = Utils.castView(view, R.id.stv_personnal_contribute, "field 'stvPersonnalContribute'", SuperTextView.class);
    stvPersonnalContributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_personnal_guide, "field 'stvPersonnalGuide' and method 'onViewClicked'");
    target.stvPersonnalGuide = Utils.castView(view, R.id.stv_personnal_guide, "field 'stvPersonnalGuide'", SuperTextView.class);
    stvPersonnalGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached for this id, because the activity declares no field for the
    // advice row.
    view = Utils.findRequiredView(source, R.id.stv_personnal_advice, "method 'onViewClicked'");
    stvPersonnalAdviceView = view;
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
    PersonalCenterActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // After this, any use of these activity fields sees null, so code running after unbind must
    // not touch them.
    target.toolbarTitle = null;
    target.toolbarRightBtn = null;
    target.toolbar = null;
    target.ivPersonnalHeader = null;
    target.ivPersonnalLabel = null;
    target.tvPersonnalName = null;
    target.tvPersonnalAccount = null;
    target.toolbarBack = null;
    target.toolbarRight = null;
    target.cardview = null;
    target.stvPersonnalMessage = null;
    target.stvPersonnalWallet = null;
    target.stvPersonnalContribute = null;
    target.stvPersonnalGuide = null;

    // Each listener refers to the target, so removing them breaks the link from the views back to
    // the activity.
    toolbarRightBtnView.setOnClickListener(null);
    toolbarRightBtnView = null;
    ivPersonnalLabelView.setOnClickListener(null);
    ivPersonnalLabelView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    cardviewView.setOnClickListener(null);
    cardviewView = null;
    stvPersonnalMessageView.setOnClickListener(null);
    stvPersonnalMessageView = null;
    stvPersonnalWalletView.setOnClickListener(null);
    stvPersonnalWalletView = null;
    stvPersonnalContributeView.setOnClickListener(null);
    stvPersonnalContributeView = null;
    stvPersonnalGuideView.setOnClickListener(null);
    stvPersonnalGuideView = null;
    // The advice view is detached here too, even though no activity field was set for it.
    stvPersonnalAdviceView.setOnClickListener(null);
    stvPersonnalAdviceView = null;
  }
}
