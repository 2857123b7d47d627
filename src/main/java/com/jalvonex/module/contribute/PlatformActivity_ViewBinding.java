/*
 * Binds PlatformActivity's back arrow, title, toolbar and list fields from the layout, and
 * forwards back-arrow clicks to onViewClicked through a debouncing listener. unbind nulls those
 * fields and removes the listener, and it throws if called a second time.
 */
package com.jalvonex.module.contribute;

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

public class PlatformActivity_ViewBinding implements Unbinder {
  private PlatformActivity target;

  private View toolbarBackView;

  @UiThread
  public PlatformActivity_ViewBinding(PlatformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformActivity_ViewBinding(final PlatformActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is found once as a plain view, so the same instance is cast into the field,
    // given the click listener and kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.platformList = Utils.findRequiredViewAsType(source, R.id.platform_list, "field 'platformList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformActivity target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException rather
    // than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.platformList = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
