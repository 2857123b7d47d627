/*
 * Connects CashSecondFragment to its layout. The constructor finds the copy button, the total
 * amount, the order container and six company detail views, assigns each to the fragment, and
 * routes clicks on the copy button to onViewClicked. Every lookup is required, so a layout missing
 * any of these ids fails at binding. unbind nulls all nine fields, detaches the copy listener and
 * clears its reference.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class CashSecondFragment_ViewBinding implements Unbinder {
  private CashSecondFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's tvCopy field is already null.
   */
  private View tvCopyView;

  @UiThread
  public CashSecondFragment_ViewBinding(final CashSecondFragment target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View because the same view serves the tvCopy field and the click binding;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    // Debouncing keeps quick repeated taps from calling onViewClicked more than once in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CashSecondFragment target = this.target;
    // Clearing twice is an error: the first call sets target to null, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopy = null;
    target.tvMoney = null;
    target.llOrderDetail = null;
    target.tvCompanyName = null;
    target.tvCompanyTax = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.tvCompanyBank = null;
    target.tvCompanyAccount = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
