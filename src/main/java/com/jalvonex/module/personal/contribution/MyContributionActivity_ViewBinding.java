/*
 * Connects MyContributionActivity's annotated fields to views found by id and wires the back
 * button to onViewClicked, in the ButterKnife Unbinder form. The one-argument constructor searches
 * the activity's decor view. unbind clears every bound field and the back button's listener, and
 * it may run only once per binding.
 */
package com.jalvonex.module.personal.contribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyContributionActivity_ViewBinding implements Unbinder {
  private MyContributionActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131689773;

  @UiThread
  public MyContributionActivity_ViewBinding(MyContributionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyContributionActivity_ViewBinding(final MyContributionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view2131689773 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerViewPlatform = Utils.findRequiredViewAsType(source, R.id.RecyclerView_Platform, "field 'mRecyclerViewPlatform'", RecyclerView.class);
    target.mRecyclerViewUnitNumber = Utils.findRequiredViewAsType(source, R.id.RecyclerView_UnitNumber, "field 'mRecyclerViewUnitNumber'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContributionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mRecyclerViewPlatform = null;
    target.mRecyclerViewUnitNumber = null;
    target.mSmartRefreshLayout = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
