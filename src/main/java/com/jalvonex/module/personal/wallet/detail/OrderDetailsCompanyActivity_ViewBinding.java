/*
 * Connects OrderDetailsCompanyActivity to its layout. The constructor looks up each view by id,
 * casts it into the matching activity field, and routes clicks on the tax-type label and the back
 * button to onViewClicked. The two clickable views are also kept here, so unbind can detach their
 * listeners before clearing every field. The bindings are valid only between construction and
 * unbind, and unbind may run once.
 */
package com.jalvonex.module.personal.wallet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class OrderDetailsCompanyActivity_ViewBinding implements Unbinder {
  private OrderDetailsCompanyActivity target;

  private View view2131689865;

  private View view2131689773;

  /**
   * With no explicit root, lookups run against the activity window's decor view, so the content
   * layout must already be set when this runs.
   */
  @UiThread
  public OrderDetailsCompanyActivity_ViewBinding(OrderDetailsCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsCompanyActivity_ViewBinding(final OrderDetailsCompanyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type. A layout change that drops one of these views therefore fails at binding
    // time, not on first use.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.ivCashStatus = Utils.findRequiredViewAsType(source, R.id.iv_cash_status, "field 'ivCashStatus'", ImageView.class);
    target.tvCashTime = Utils.findRequiredViewAsType(source, R.id.tv_cash_time, "field 'tvCashTime'", TextView.class);
    target.tvCashDetail = Utils.findRequiredViewAsType(source, R.id.tv_cash_detail, "field 'tvCashDetail'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvCompayName = Utils.findRequiredViewAsType(source, R.id.tv_compay_name, "field 'tvCompayName'", TextView.class);
    target.tvCompanyBank = Utils.findRequiredViewAsType(source, R.id.tv_company_bank, "field 'tvCompanyBank'", TextView.class);
    target.tvCompanyAccount = Utils.findRequiredViewAsType(source, R.id.tv_company_account, "field 'tvCompanyAccount'", TextView.class);
    // The tax-type view is both a field and a click target, so it is found once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tax_type, "field 'tvTaxType' and method 'onViewClicked'");
    target.tvTaxType = Utils.castView(view, R.id.tv_tax_type, "field 'tvTaxType'", TextView.class);
    view2131689865 = view;
    // The debouncing listener drops rapid repeated taps and forwards the remaining ones to
    // onViewClicked; the activity later replaces this listener with its own once data has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tvExpressName'", TextView.class);
    target.llExpressName = Utils.findRequiredViewAsType(source, R.id.ll_express_name, "field 'llExpressName'", LinearLayout.class);
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'tvExpressNumber'", TextView.class);
    target.llExpressNumber = Utils.findRequiredViewAsType(source, R.id.ll_express_number, "field 'llExpressNumber'", LinearLayout.class);
    // The back button has no field in the activity and is bound only for its click.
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
    OrderDetailsCompanyActivity target = this.target;
    // A second unbind finds target already cleared and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvMoney = null;
    target.ivCashStatus = null;
    target.tvCashTime = null;
    target.tvCashDetail = null;
    target.tvOrderName = null;
    target.tvOrderMoney = null;
    target.tvCompayName = null;
    target.tvCompanyBank = null;
    target.tvCompanyAccount = null;
    target.tvTaxType = null;
    target.tvExpressName = null;
    target.llExpressName = null;
    target.tvExpressNumber = null;
    target.llExpressNumber = null;

    // Listeners are removed from the kept views so they stop referring to the activity.
    view2131689865.setOnClickListener(null);
    view2131689865 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
