/*
 * Connects PhotoActivity's @BindView fields and onViewClicked to the views under a root, by
 * default the window's decor view. Every lookup is required, so a layout missing one of these ids
 * makes binding throw with the field's name. The two bottom buttons and toolbar_back are kept in
 * fields so that unbind can remove their listeners.
 */
package com.jalvonex.module.edit.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View view2131689897;

  private View view2131689898;

  private View view2131689773;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * scrollableView and toolbarTitle only need the view itself; the other three also get a click
   * handler.
   */
  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.scrollableView = Utils.findRequiredViewAsType(source, R.id.scrollable_view, "field 'scrollableView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.photo_tv_bottom_left, "field 'photoTvBottomLeft' and method 'onViewClicked'");
    target.photoTvBottomLeft = Utils.castView(view, R.id.photo_tv_bottom_left, "field 'photoTvBottomLeft'", TextView.class);
    view2131689897 = view;
    // Each click listener ignores clicks that arrive before its posted re-enable runs, then
    // forwards to onViewClicked, whose switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_tv_bottom_right, "field 'photoTvBottomRight' and method 'onViewClicked'");
    target.photoTvBottomRight = Utils.castView(view, R.id.photo_tv_bottom_right, "field 'photoTvBottomRight'", TextView.class);
    view2131689898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a repeated unbind throw. The view fields and listeners are then
   * dropped so the views stop referencing the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollableView = null;
    target.photoTvBottomLeft = null;
    target.photoTvBottomRight = null;
    target.toolbarTitle = null;
    target.toolbarBack = null;

    view2131689897.setOnClickListener(null);
    view2131689897 = null;
    view2131689898.setOnClickListener(null);
    view2131689898 = null;
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
