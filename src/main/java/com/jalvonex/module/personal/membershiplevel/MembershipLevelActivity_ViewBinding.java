/*
 * Connects MembershipLevelActivity's annotated fields to views in its layout. The constructor
 * finds every view by id and stores it on the activity. Only the back button gets a debounced
 * click listener, which calls the activity's no-argument onViewClicked. unbind clears every field
 * and that listener, and may run only once.
 */
package com.jalvonex.module.personal.membershiplevel;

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

public class MembershipLevelActivity_ViewBinding implements Unbinder {
  private MembershipLevelActivity target;

  private View toolbarBackView;

  @UiThread
  public MembershipLevelActivity_ViewBinding(MembershipLevelActivity target) {
    // Lookups start at the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipLevelActivity_ViewBinding(final MembershipLevelActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an error carrying this field-and-method description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    // Kept so that unbind can detach the click listener after the activity's field is nulled.
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Every toolbar view is required, so a layout missing any of these ids fails at bind time
    // instead of leaving the field null.
    target.toolbarLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarRightBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_rightBtn, "field 'toolbarRightBtn'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivMembershipLevel = Utils.findRequiredViewAsType(source, R.id.iv_membership_level, "field 'ivMembershipLevel'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limitTime, "field 'tvLimitTime'", TextView.class);
    target.tvLimitMeet = Utils.findRequiredViewAsType(source, R.id.tv_limitMeet, "field 'tvLimitMeet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipLevelActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarLeft = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightBtn = null;
    target.toolbar = null;
    target.ivMembershipLevel = null;
    target.mRecyclerView = null;
    target.tvLimitTime = null;
    target.tvLimitMeet = null;

    // Removing the listener drops the anonymous class's hold on the activity, so the binding no
    // longer keeps it reachable.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
