/*
 * Fills MainActivity's view fields from its layout and sends clicks on five views to
 * target.onViewClicked, then undoes both in unbind. The constructor looks up each view by id under
 * a source root, which is the window's decor view by default. It casts each view to its field's
 * type and keeps every clickable view in a view-prefixed field so unbind can remove its listener
 * later. A second unbind throws IllegalStateException, because the first call nulls target.
 */
package com.jalvonex.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, and the guard in unbind tests
   * exactly that.
   */
  private MainActivity target;

  /**
   * This field and the four like it hold the only references to the clickable views. Without them
   * unbind could not reach the views to detach their listeners.
   */
  private View view2131689840;

  private View view2131689773;

  private View view2131690272;

  private View view2131689774;

  private View view2131689838;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the decor view, so the activity's content view must be set before this runs.
    // Otherwise each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source. The description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_Add, "field 'mAddButton' and method 'onViewClicked'");
    // castView throws unless the view is an ImageView, and names the field in the message.
    target.mAddButton = Utils.castView(view, R.id.btn_Add, "field 'mAddButton'", ImageView.class);
    view2131689840 = view;
    // The debouncing listener filters repeated clicks and then calls doClick. All five clickable
    // views share one handler, which tells them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn' and method 'onViewClicked'");
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    view2131690272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onViewClicked'");
    target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view2131689774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivTriangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'ivTriangle'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // viewBase is bound as a plain View, so no type check is made.
    target.viewBase = Utils.findRequiredView(source, R.id.view_base, "field 'viewBase'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The title bar layout gets only a click handler and no field. view2131689838 is the sole
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.toolbar_layout_titlebar, "method 'onViewClicked'");
    view2131689838 = view;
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
    // Keeps the target in a local so its fields can still be cleared after the member is nulled.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first makes any later unbind call fail the guard above.
    this.target = null;

    target.mAddButton = null;
    target.toolbarBack = null;
    target.toolbarRightBtn = null;
    target.toolbar = null;
    target.titlebarTitle = null;
    target.mAppBarLayout = null;
    target.toolbarTitle = null;
    target.ivChange = null;
    target.mRecyclerView = null;
    target.ivTriangle = null;
    target.tvTips = null;
    target.viewBase = null;
    target.mSmartRefreshLayout = null;

    // Detaching listeners drops the anonymous listeners, which capture target, from these views.
    view2131689840.setOnClickListener(null);
    view2131689840 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131690272.setOnClickListener(null);
    view2131690272 = null;
    view2131689774.setOnClickListener(null);
    view2131689774 = null;
    view2131689838.setOnClickListener(null);
    view2131689838 = null;
  }
}
