/*
 * Connects CashThirdElectronFragment to its layout. The email label and title are only looked up,
 * while the two copy labels also get debounced click listeners that forward to onViewClicked. The
 * copy labels are kept in fields so unbind can detach their listeners; unbind clears all four
 * fragment fields and may run only once.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class CashThirdElectronFragment_ViewBinding implements Unbinder {
  private CashThirdElectronFragment target;

  private View view2131690051;

  private View view2131690053;

  @UiThread
  public CashThirdElectronFragment_ViewBinding(CashThirdElectronFragment target, View source) {
    this.target = target;

    View view;
    // A plain lookup: the fragment writes this label's text but never handles its clicks.
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_email, "field 'tvCopyEmail' and method 'onViewClicked'");
    target.tvCopyEmail = Utils.castView(view, R.id.tv_copy_email, "field 'tvCopyEmail'", TextView.class);
    view2131690051 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CashThirdElectronFragment target = this.target;
    // Calling unbind twice throws, as the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.tvCopyEmail = null;
    target.tvEmailTitle = null;
    target.tvCopyTitle = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131690051.setOnClickListener(null);
    view2131690051 = null;
    view2131690053.setOnClickListener(null);
    view2131690053 = null;
  }
}
