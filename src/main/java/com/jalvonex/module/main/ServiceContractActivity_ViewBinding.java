/*
 * Fills ServiceContractActivity's six view fields from its layout and sends clicks on the disagree
 * and agree views to onViewClicked. unbind clears both. Each required lookup throws if its id is
 * missing or its view has the wrong type. After the first unbind, target is null, and a second
 * call throws IllegalStateException.
 */
package com.jalvonex.module.main;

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

public class ServiceContractActivity_ViewBinding implements Unbinder {
  private ServiceContractActivity target;

  private View view2131689920;

  private View view2131689921;

  @UiThread
  public ServiceContractActivity_ViewBinding(ServiceContractActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceContractActivity_ViewBinding(final ServiceContractActivity target, View source) {
    this.target = target;

    View view;
    // These four views have no click handler and are found and cast in one call.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    // The disagree view needs both a field and a listener, so it is found once and then cast,
    // keeping the same view for the listener.
    view = Utils.findRequiredView(source, R.id.tv_unagree, "field 'tvUnagree' and method 'onViewClicked'");
    target.tvUnagree = Utils.castView(view, R.id.tv_unagree, "field 'tvUnagree'", TextView.class);
    // Kept so unbind can detach this view's listener.
    view2131689920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    // tvAgree is bound as a FrameLayout. castView throws if the view has any other type.
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", FrameLayout.class);
    view2131689921 = view;
    // Both listeners call the same onViewClicked, which switches on the clicked view's id.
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
    // Copied to a local before nulling, so the fields below can still be cleared.
    ServiceContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvMain = null;
    target.tvUnagree = null;
    target.tvAgree = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131689920.setOnClickListener(null);
    view2131689920 = null;
    view2131689921.setOnClickListener(null);
    view2131689921 = null;
  }
}
