/*
 * Binds the amount label and the account field by id, throwing if either is missing or has the
 * wrong type, and nulls both on unbind. A second unbind throws IllegalStateException because the
 * first call clears target.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class CashThirdPersonnalFragment_ViewBinding implements Unbinder {
  private CashThirdPersonnalFragment target;

  @UiThread
  public CashThirdPersonnalFragment_ViewBinding(CashThirdPersonnalFragment target, View source) {
    this.target = target;

    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    target.tvCashAlipay = Utils.findRequiredViewAsType(source, R.id.tv_cash_Alipay, "field 'tvCashAlipay'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashThirdPersonnalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCashMoney = null;
    target.tvCashAlipay = null;
  }
}
