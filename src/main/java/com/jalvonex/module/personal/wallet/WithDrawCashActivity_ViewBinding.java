/*
 * Wires WithDrawCashActivity's view fields to views looked up by id, and routes clicks on
 * check-all, confirm and toolbar back to its onViewClicked. Each required lookup fails if the id
 * is absent or has the wrong type. Clicks go through DebouncingOnClickListener, which drops clicks
 * that come too quickly after one another. unbind reverses everything once: it nulls the target's
 * fields and detaches the three click listeners.
 */
package com.jalvonex.module.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithDrawCashActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses its null value to detect a second call.
   */
  private WithDrawCashActivity target;

  /**
   * Views that received listeners, kept so unbind can detach them.
   */
  private View btnCheckAllView;
  private View btnConfirmView;
  private View toolbarBackView;

  @UiThread
  public WithDrawCashActivity_ViewBinding(WithDrawCashActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawCashActivity_ViewBinding(final WithDrawCashActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // btn_check_all is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_check_all, "field 'btnCheckAll' and method 'onViewClicked'");
    target.btnCheckAll = Utils.castView(view, R.id.btn_check_all, "field 'btnCheckAll'", AppCompatImageView.class);
    btnCheckAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // toolbar_back has no field on the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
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
    WithDrawCashActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity is no longer referenced even if a later step
    // fails.
    this.target = null;

    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.btnCheckAll = null;
    target.btnConfirm = null;
    target.mSmartRefreshLayout = null;

    // Removing listeners drops the anonymous classes' captured reference to the activity.
    btnCheckAllView.setOnClickListener(null);
    btnCheckAllView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
