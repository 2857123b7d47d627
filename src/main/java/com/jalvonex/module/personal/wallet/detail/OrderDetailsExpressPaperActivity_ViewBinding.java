/*
 * Connects the views of OrderDetailsExpressPaperActivity's layout to its fields and sends taps on
 * the back button and the copy button to its onViewClicked(View). The constructor finds each view
 * under the root and assigns it to the activity. It keeps the two clickable views in private
 * fields so that unbind can remove their listeners. unbind is meant to run once; it clears the
 * activity's fields and listeners, and a repeat call throws.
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

public class OrderDetailsExpressPaperActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind sets this to null, which marks the bindings as cleared.
   */
  private OrderDetailsExpressPaperActivity target;

  private View view2131689773;

  private View view2131690036;

  @UiThread
  public OrderDetailsExpressPaperActivity_ViewBinding(OrderDetailsExpressPaperActivity target) {
    // Uses the window's decor view as the root, so the activity's content must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsExpressPaperActivity_ViewBinding(final OrderDetailsExpressPaperActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws an exception
    // naming the field, so the layout must include each of these ids.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tvReceiveName'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiveAddress, "field 'tvReceiveAddress'", TextView.class);
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tvExpressName'", TextView.class);
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'tvExpressNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyTax = Utils.findRequiredViewAsType(source, R.id.tv_company_tax, "field 'tvCompanyTax'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.tvCompanyBank = Utils.findRequiredViewAsType(source, R.id.tv_company_bank, "field 'tvCompanyBank'", TextView.class);
    target.tvCompanyAccount = Utils.findRequiredViewAsType(source, R.id.tv_company_account, "field 'tvCompanyAccount'", TextView.class);
    // toolbar_back is bound for clicks only and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131689773 = view;
    // The debouncing listener ignores rapid repeat taps before forwarding the tapped view, whose
    // id onViewClicked uses to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_copy is likewise bound for clicks only, so the activity keeps no reference to the copy
    // view itself.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    view2131690036 = view;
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
    OrderDetailsExpressPaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the null check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvReceiveName = null;
    target.tvReceiveAddress = null;
    target.tvExpressName = null;
    target.tvExpressNumber = null;
    target.tvMoney = null;
    target.llOrderDetail = null;
    target.tvCompanyName = null;
    target.tvCompanyTax = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.tvCompanyBank = null;
    target.tvCompanyAccount = null;

    // Removing the listeners releases the anonymous listeners' references to the activity.
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131690036.setOnClickListener(null);
    view2131690036 = null;
  }
}
