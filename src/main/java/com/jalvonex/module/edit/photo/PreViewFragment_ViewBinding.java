/*
 * Binds the PhotoView with id cardView from a given root view onto a PreViewFragment, and unbind
 * clears that field again so the fragment stops holding the view.
 */
package com.jalvonex.module.edit.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalvonex.R;

public class PreViewFragment_ViewBinding implements Unbinder {
  private PreViewFragment target;

  @UiThread
  public PreViewFragment_ViewBinding(PreViewFragment target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreViewFragment target = this.target;
    // A second unbind call fails here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
  }
}
