/*
 * Binds an OrderDetailsZeroActivity's fields to the views in its layout and sends back button
 * clicks to onViewClicked, which finishes the activity. The back button is both stored in
 * toolbarBack and given a listener, so it is looked up once and then cast. unbind clears every
 * field and the listener. It may run only once, and a second call throws.
 */
package com.jalvonex.module.personal.wallet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class OrderDetailsZeroActivity_ViewBinding implements Unbinder {
  private OrderDetailsZeroActivity target;

  /**
   * Kept only so that unbind can detach the listener from the back button.
   */
  private View view2131689773;

  @UiThread
  public OrderDetailsZeroActivity_ViewBinding(OrderDetailsZeroActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsZeroActivity_ViewBinding(final OrderDetailsZeroActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, which is why castView follows instead
    // of a second search.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view2131689773 = view;
    // Clicks pass through DebouncingOnClickListener, so repeated taps in quick succession call
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCashStatus = Utils.findRequiredViewAsType(source, R.id.iv_cash_status, "field 'ivCashStatus'", ImageView.class);
    target.tvCashTime = Utils.findRequiredViewAsType(source, R.id.tv_cash_time, "field 'tvCashTime'", TextView.class);
    target.tvCashDetail = Utils.findRequiredViewAsType(source, R.id.tv_cash_detail, "field 'tvCashDetail'", TextView.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsZeroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    target.toolbarBack = null;
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivCashStatus = null;
    target.tvCashTime = null;
    target.tvCashDetail = null;
    target.tvOrderName = null;
    target.tvOrderMoney = null;
    target.tvMoney = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
