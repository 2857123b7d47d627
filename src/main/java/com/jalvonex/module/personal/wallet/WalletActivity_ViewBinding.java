/*
 * Binds WalletActivity's view fields from its layout and sends toolbar_back clicks to
 * onViewClicked through a debouncing listener. The first constructor uses the window's decor view
 * as the root, and the second does the lookups, each of which fails if the id is missing or the
 * view has the wrong type. unbind clears the fields and the click listener, and throws if it is
 * called a second time.
 */
package com.jalvonex.module.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Keeps the back button so unbind can detach its listener.
   */
  private View view2131689773;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131689773 = view;
    // Debouncing folds taps that come in quick succession into one call to onViewClicked.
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
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind hit the exception above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.mSmartRefreshLayout = null;

    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
