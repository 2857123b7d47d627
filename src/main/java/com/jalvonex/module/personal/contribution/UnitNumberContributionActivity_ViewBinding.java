/*
 * Connects the contribution screen's activity to its layout by finding each required view in a
 * source view and storing it in the matching activity field. The toolbar back button also gets a
 * debounced click listener that calls the activity's no-argument onViewClicked. The constructors
 * run on the UI thread after the layout exists, and unbind later reverses the work by nulling
 * every field and detaching the listener.
 */
package com.jalvonex.module.personal.contribution;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.AppCompatImageView;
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

public class UnitNumberContributionActivity_ViewBinding implements Unbinder {
  private UnitNumberContributionActivity target;

  /**
   * Holds the back-button view so that unbind can remove its click listener after the activity's
   * own field has been cleared.
   */
  private View view2131689773;

  @UiThread
  public UnitNumberContributionActivity_ViewBinding(UnitNumberContributionActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitNumberContributionActivity_ViewBinding(final UnitNumberContributionActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivUnitnum = Utils.findRequiredViewAsType(source, R.id.iv_unitnum, "field 'ivUnitnum'", AppCompatImageView.class);
    target.tvUnitnumName = Utils.findRequiredViewAsType(source, R.id.tv_unitnum_name, "field 'tvUnitnumName'", TextView.class);
    target.tvUnitnumSign = Utils.findRequiredViewAsType(source, R.id.tv_unitnum_sign, "field 'tvUnitnumSign'", TextView.class);
    target.viewBase = Utils.findRequiredView(source, R.id.view_base, "field 'viewBase'");
    target.toolbarLayoutUnitnum = Utils.findRequiredView(source, R.id.toolbar_layout_unitnum, "field 'toolbarLayoutUnitnum'");
    // The view is found untyped first because it serves two purposes: it is cast into the field
    // and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", AppCompatImageView.class);
    view2131689773 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap on back calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitNumberContributionActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUnitnum = null;
    target.tvUnitnumName = null;
    target.tvUnitnumSign = null;
    target.viewBase = null;
    target.toolbarLayoutUnitnum = null;
    target.toolbarBack = null;
    target.toolbarRightBtn = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Detaching the listener releases the anonymous class's captured reference to the activity.
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
