/*
 * Connects the image-crop activity to its layout: it finds the toolbar, the photo view and the
 * crop overlay, and stores them in the activity's fields. The back button and the right toolbar
 * button both get debounced listeners that forward the clicked view to onViewClicked(View). unbind
 * clears every field and detaches both listeners, and can only be called once.
 */
package com.jalvonex.module.personal.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.circleimagecrop.cropoverlay.CropOverlayView;
import com.circleimagecrop.photoview.PhotoView;
import com.jalvonex.R;

public class CropImageActivity_ViewBinding implements Unbinder {
  private CropImageActivity target;

  /**
   * Each click target is kept in its own field so that unbind can remove its listener.
   */
  private View view2131689773;

  private View view2131690272;

  @UiThread
  public CropImageActivity_ViewBinding(CropImageActivity target) {
    // The window's decor view is the lookup root, so this constructor only works after the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropImageActivity_ViewBinding(final CropImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view2131689773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onViewClicked can tell the back button and the right
        // button apart by id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
    target.cropOverlay = Utils.findRequiredViewAsType(source, R.id.cropOverlay, "field 'cropOverlay'", CropOverlayView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn' and method 'onViewClicked'");
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    view2131690272 = view;
    // The right button shares the same handler as the back button, so any new button wired this
    // way must also be handled inside onViewClicked.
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
    CropImageActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.photoView = null;
    target.cropOverlay = null;
    target.toolbarRightBtn = null;

    // Both listeners are removed so that neither anonymous listener keeps a reference to the
    // activity.
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131690272.setOnClickListener(null);
    view2131690272 = null;
  }
}
