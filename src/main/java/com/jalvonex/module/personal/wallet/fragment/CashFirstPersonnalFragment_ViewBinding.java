/*
 * Connects CashFirstPersonnalFragment to its layout. The constructor finds the name, ID number and
 * amount fields, the tax explanation text and the order container, assigns each to the fragment,
 * and routes clicks on the tax text to onViewClicked. unbind clears those references, detaches the
 * click listener, and may run only once.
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

public class CashFirstPersonnalFragment_ViewBinding implements Unbinder {
  private CashFirstPersonnalFragment target;

  /**
   * Held so unbind can still remove the click listener after the fragment's own field is cleared.
   */
  private View tvTaxExplainView;

  @UiThread
  public CashFirstPersonnalFragment_ViewBinding(final CashFirstPersonnalFragment target,
      View source) {
    this.target = target;

    View view;
    target.metName = Utils.findRequiredViewAsType(source, R.id.met_name, "field 'metName'", MaterialEditText.class);
    target.metIdNumber = Utils.findRequiredViewAsType(source, R.id.met_idnumber, "field 'metIdNumber'", MaterialEditText.class);
    target.metMoney = Utils.findRequiredViewAsType(source, R.id.met_money, "field 'metMoney'", MaterialEditText.class);
    // Looked up as a plain View because it serves both the field and the click binding; castView
    // then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_tax_explain, "field 'tvTaxExplain' and method 'onViewClicked'");
    target.tvTaxExplain = Utils.castView(view, R.id.tv_tax_explain, "field 'tvTaxExplain'", TextView.class);
    tvTaxExplainView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llCompanyInfo = Utils.findRequiredViewAsType(source, R.id.ll_company_info, "field 'llCompanyInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFirstPersonnalFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metName = null;
    target.metIdNumber = null;
    target.metMoney = null;
    target.tvTaxExplain = null;
    target.llCompanyInfo = null;

    tvTaxExplainView.setOnClickListener(null);
    tvTaxExplainView = null;
  }
}
