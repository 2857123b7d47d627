/*
 * Binds CashThirdPaperFragment's five view fields by id and routes scan-button clicks to
 * onViewClicked, then undoes both on unbind. Each lookup throws if the id is missing from the
 * layout or the view has another type. The scan view is kept in its own field so unbind can still
 * remove its click listener after the fragment's references are cleared.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class CashThirdPaperFragment_ViewBinding implements Unbinder {
  private CashThirdPaperFragment target;

  private View btnScanView;

  @UiThread
  public CashThirdPaperFragment_ViewBinding(final CashThirdPaperFragment target, View source) {
    this.target = target;

    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tvReceiveName'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiveAddress, "field 'tvReceiveAddress'", TextView.class);
    target.metExpressName = Utils.findRequiredViewAsType(source, R.id.met_express_name, "field 'metExpressName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", AppCompatImageView.class);
    btnScanView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.metExpressNumber = Utils.findRequiredViewAsType(source, R.id.met_express_number, "field 'metExpressNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashThirdPaperFragment target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReceiveName = null;
    target.tvReceiveAddress = null;
    target.metExpressName = null;
    target.btnScan = null;
    target.metExpressNumber = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    btnScanView.setOnClickListener(null);
    btnScanView = null;
  }
}
