/*
 * Connects an OrderDetailsFirstActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and sends back button clicks to the activity's
 * onViewClicked. unbind later undoes all of this. Because every lookup is required, a missing id
 * or a wrong view type fails while the binding is being built, so no field is left null. The
 * binding keeps the target and the clicked view until unbind, which may run only once.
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

public class OrderDetailsFirstActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here is how a second unbind call is detected.
   */
  private OrderDetailsFirstActivity target;

  /**
   * Holds the back button so that unbind can remove its click listener. This is the only view
   * given a listener in this binding.
   */
  private View view2131689773;

  @UiThread
  public OrderDetailsFirstActivity_ViewBinding(OrderDetailsFirstActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set and
    // must contain every id looked up below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsFirstActivity_ViewBinding(final OrderDetailsFirstActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCashStatus = Utils.findRequiredViewAsType(source, R.id.iv_cash_status, "field 'ivCashStatus'", ImageView.class);
    target.tvCashTime = Utils.findRequiredViewAsType(source, R.id.tv_cash_time, "field 'tvCashTime'", TextView.class);
    target.tvCashDetail = Utils.findRequiredViewAsType(source, R.id.tv_cash_detail, "field 'tvCashDetail'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvOrderTax = Utils.findRequiredViewAsType(source, R.id.tv_order_tax, "field 'tvOrderTax'", TextView.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.tvPersonnalName = Utils.findRequiredViewAsType(source, R.id.tv_personnal_name, "field 'tvPersonnalName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvPersonnalAccount = Utils.findRequiredViewAsType(source, R.id.tv_personnal_account, "field 'tvPersonnalAccount'", TextView.class);
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    // The back button is looked up only to attach a listener. This binding stores it in no field
    // of the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131689773 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap on back calls onViewClicked once.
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
    OrderDetailsFirstActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer keeps the activity reachable.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivCashStatus = null;
    target.tvCashTime = null;
    target.tvCashDetail = null;
    target.tvOrderName = null;
    target.tvOrderMoney = null;
    target.tvMoney = null;
    target.tvOrderTax = null;
    target.llTax = null;
    target.tvPersonnalName = null;
    target.llName = null;
    target.tvPersonnalAccount = null;
    target.llAccount = null;

    // Removing the listener drops the anonymous listener's captured reference to the target.
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
