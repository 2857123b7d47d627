/*
 * Connects AdActivity's two views to its fields and routes clicks on both to onViewClicked, using
 * ButterKnife's helpers. The constructor looks each view up under the given root; the one-argument
 * form uses the window's decor view as that root. It keeps each view so that unbind can later
 * clear the fields and remove the listeners.
 */
package com.jalvonex.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View view2131689724;

  private View view2131689725;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, its message naming the field
    // and method the view serves.
    view = Utils.findRequiredView(source, R.id.v_ad, "field 'vAd' and method 'onViewClicked'");
    target.vAd = Utils.castView(view, R.id.v_ad, "field 'vAd'", ImageView.class);
    view2131689724 = view;
    // Debounced listener, so a second click arriving before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_tv_pass, "field 'adTvPass' and method 'onViewClicked'");
    target.adTvPass = Utils.castView(view, R.id.ad_tv_pass, "field 'adTvPass'", TextView.class);
    view2131689725 = view;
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
    AdActivity target = this.target;
    // Clearing target right after this check makes a second unbind call throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vAd = null;
    target.adTvPass = null;

    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
  }
}
