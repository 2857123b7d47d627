/*
 * Connects PreViewActivity's annotated fields to views in its layout and routes taps on the back
 * and OK buttons to onViewClicked. The constructor must run after the activity's content view is
 * set, because it looks each id up under the given root and fails on a missing one. The choose
 * button is only bound here; its click handler is set in the activity itself. unbind clears the
 * fields and the two listeners this class attached, and may be called only once.
 */
package com.jalvonex.module.edit.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.MutipleTouchViewPager;

public class PreViewActivity_ViewBinding implements Unbinder {
  private PreViewActivity target;

  /**
   * Kept so unbind can remove the listeners attached here after the activity's own fields are
   * cleared.
   */
  private View toolbarBackView;
  private View tvOkView;

  @UiThread
  public PreViewActivity_ViewBinding(PreViewActivity target) {
    // Searches from the window's decor view, so all ids must be in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreViewActivity_ViewBinding(final PreViewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time with a message built from the description naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // Debounced, so a quick double tap on back triggers one onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitleLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarTitleLeft'", TextView.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MutipleTouchViewPager.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Only the view is bound; the activity sets its click listener in initFragment.
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // Debounced, so a double tap on OK opens EditActivity and posts the event only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutChoose = Utils.findRequiredViewAsType(source, R.id.layout_choose, "field 'layoutChoose'", FrameLayout.class);
    target.layoutCho = Utils.findRequiredViewAsType(source, R.id.layout_cho, "field 'layoutCho'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewActivity target = this.target;
    // Calling unbind twice throws, as target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitleLeft = null;
    target.toolbarRightBtn = null;
    target.vp = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.cbChoose = null;
    target.tvOk = null;
    target.layoutChoose = null;
    target.layoutCho = null;

    // Detaching listeners drops the views' references back to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
