/*
 * Connects the views of OrderDetailsExpressElectronActivity's layout to its fields and sends taps
 * on four views to its onViewClicked(View). The constructor looks up every view under the given
 * root and stores it on the activity. It keeps each clickable view in its own private field so
 * that unbind can later detach that view's listener. unbind is meant to run once after binding: it
 * clears the activity's view fields and the listeners, and a second call throws.
 */
package com.jalvonex.module.personal.wallet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class OrderDetailsExpressElectronActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a repeated unbind call is
   * detected.
   */
  private OrderDetailsExpressElectronActivity target;

  private View view2131689773;

  private View view2131690051;

  private View view2131690053;

  private View view2131690036;

  @UiThread
  public OrderDetailsExpressElectronActivity_ViewBinding(OrderDetailsExpressElectronActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsExpressElectronActivity_ViewBinding(final OrderDetailsExpressElectronActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing under source
    // or the view has a different type, so the layout must contain every id bound here.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // tv_copy_email is both stored in a field and made clickable, and it is kept in view2131690051
    // so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_email, "field 'tvCopyEmail' and method 'onViewClicked'");
    target.tvCopyEmail = Utils.castView(view, R.id.tv_copy_email, "field 'tvCopyEmail'", TextView.class);
    view2131690051 = view;
    // All four listeners pass the tapped view to the same onViewClicked, which must tell them
    // apart by id. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_title, "field 'tvCopyTitle' and method 'onViewClicked'");
    target.tvCopyTitle = Utils.castView(view, R.id.tv_copy_title, "field 'tvCopyTitle'", TextView.class);
    view2131690053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_electron, tv_money and the company rows are bound as plain fields with no click handling.
    target.llElectron = Utils.findRequiredViewAsType(source, R.id.ll_electron, "field 'llElectron'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    view2131690036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyTax = Utils.findRequiredViewAsType(source, R.id.tv_company_tax, "field 'tvCompanyTax'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.tvCompanyBank = Utils.findRequiredViewAsType(source, R.id.tv_company_bank, "field 'tvCompanyBank'", TextView.class);
    target.tvCompanyAccount = Utils.findRequiredViewAsType(source, R.id.tv_company_account, "field 'tvCompanyAccount'", TextView.class);
    // toolbar_back gets a click handler only and has no matching activity field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131689773 = view;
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
    OrderDetailsExpressElectronActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvEmail = null;
    target.tvCopyEmail = null;
    target.tvEmailTitle = null;
    target.tvCopyTitle = null;
    target.llElectron = null;
    target.tvCopy = null;
    target.tvMoney = null;
    target.llOrderDetail = null;
    target.tvCompanyName = null;
    target.tvCompanyTax = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.tvCompanyBank = null;
    target.tvCompanyAccount = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    view2131690051.setOnClickListener(null);
    view2131690051 = null;
    view2131690053.setOnClickListener(null);
    view2131690053 = null;
    view2131690036.setOnClickListener(null);
    view2131690036 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
