/*
 * Connects PreViewActivity2's annotated fields to views in its layout and routes taps on the back
 * and delete buttons to onViewClicked. The constructor must run after the activity's content view
 * is set, because it looks each id up under the given root and fails on a missing one. unbind
 * reverses this by clearing the fields and both click listeners, and may be called only once.
 */
package com.jalvonex.module.edit.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.MutipleTouchViewPager;

public class PreViewActivity2_ViewBinding implements Unbinder {
  private PreViewActivity2 target;

  /**
   * Held so unbind can detach the click listeners; the activity's own fields are nulled first.
   */
  private View toolbarBackView;
  private View toolbarRightBtnView;

  @UiThread
  public PreViewActivity2_ViewBinding(PreViewActivity2 target) {
    // Uses the window's decor view as the search root, so every bound id must be present somewhere
    // in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewActivity2_ViewBinding(final PreViewActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description naming the field and method when the id
    // is absent, which makes a layout mismatch fail at bind time.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // The debouncing listener ignores a tap that arrives too soon after the previous one, so a
    // double tap on delete removes one photo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitleLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn' and method 'onViewClicked'");
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    toolbarRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MutipleTouchViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.layoutChoose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'layoutChoose'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewActivity2 target = this.target;
    // A second unbind call throws instead of silently doing nothing, since target is cleared on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitleLeft = null;
    target.toolbarRightBtn = null;
    target.vp = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvOk = null;
    target.layoutChoose = null;

    // Listeners are removed so the views stop holding a reference back to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarRightBtnView.setOnClickListener(null);
    toolbarRightBtnView = null;
  }
}
