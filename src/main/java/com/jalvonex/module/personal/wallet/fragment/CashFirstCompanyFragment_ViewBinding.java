/*
 * Binds CashFirstCompanyFragment's fields to the views under the given root and sends clicks on
 * the tax explanation text to onViewClicked, which opens the tax dialog. Only the tax explanation
 * view gets a listener, and it is kept so that unbind can detach it. There is only the
 * two-argument constructor, so the caller must supply the fragment's root view.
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
import com.jalvonex.widget.MaterialEditText;

public class CashFirstCompanyFragment_ViewBinding implements Unbinder {
  private CashFirstCompanyFragment target;

  /**
   * The tax explanation view, kept so that unbind can detach its listener.
   */
  private View view2131690064;

  @UiThread
  public CashFirstCompanyFragment_ViewBinding(final CashFirstCompanyFragment target,
      View source) {
    this.target = target;

    View view;
    target.metCompany = Utils.findRequiredViewAsType(source, R.id.met_company, "field 'metCompany'", MaterialEditText.class);
    target.metBank = Utils.findRequiredViewAsType(source, R.id.met_bank, "field 'metBank'", MaterialEditText.class);
    target.metAccount = Utils.findRequiredViewAsType(source, R.id.met_account, "field 'metAccount'", MaterialEditText.class);
    target.metMoney = Utils.findRequiredViewAsType(source, R.id.met_money, "field 'metMoney'", MaterialEditText.class);
    target.llCompanyInfo = Utils.findRequiredViewAsType(source, R.id.ll_company_info, "field 'llCompanyInfo'", LinearLayout.class);
    // One lookup serves both the field and the click handler, and castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.tv_tax_explain, "field 'tvTaxExplain' and method 'onViewClicked'");
    target.tvTaxExplain = Utils.castView(view, R.id.tv_tax_explain, "field 'tvTaxExplain'", TextView.class);
    view2131690064 = view;
    // Debounced, so a quick double tap opens the dialog only once.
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
    CashFirstCompanyFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metCompany = null;
    target.metBank = null;
    target.metAccount = null;
    target.metMoney = null;
    target.llCompanyInfo = null;
    target.tvTaxExplain = null;

    // Removing the listener drops the reference it holds to the fragment.
    view2131690064.setOnClickListener(null);
    view2131690064 = null;
  }
}
