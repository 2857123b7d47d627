/*
 * Connects CashSecondPersonnalFragment to its layout. The constructor looks up the two card images
 * and four labels by id, stores them in the fragment's fields and gives both images a click
 * listener that forwards to onViewClicked. The two clickable views are kept here so unbind can
 * detach their listeners and clear every reference; unbind may run only once.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class CashSecondPersonnalFragment_ViewBinding implements Unbinder {
  private CashSecondPersonnalFragment target;

  /**
   * Front image view, held only so unbind can remove its click listener.
   */
  private View view2131690042;

  private View view2131690045;

  @UiThread
  public CashSecondPersonnalFragment_ViewBinding(CashSecondPersonnalFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws at bind time when the layout lacks the id, and the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_idnumber_face, "field 'ivIdnumberFace' and method 'onViewClicked'");
    target.ivIdnumberFace = Utils.castView(view, R.id.iv_idnumber_face, "field 'ivIdnumberFace'", AppCompatImageView.class);
    view2131690042 = view;
    // DebouncingOnClickListener ignores taps until the main thread has handled the previous one,
    // so a quick double tap starts only one permission flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idnumber_back, "field 'ivIdnumberBack' and method 'onViewClicked'");
    target.ivIdnumberBack = Utils.castView(view, R.id.iv_idnumber_back, "field 'ivIdnumberBack'", AppCompatImageView.class);
    view2131690045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdnumberfaceMask = Utils.findRequiredViewAsType(source, R.id.tv_idnumberface_mask, "field 'tvIdnumberfaceMask'", TextView.class);
    target.tvIdnumberfaceFail = Utils.findRequiredViewAsType(source, R.id.tv_idnumberface_fail, "field 'tvIdnumberfaceFail'", TextView.class);
    target.tvIdnumberbackMask = Utils.findRequiredViewAsType(source, R.id.tv_idnumberback_mask, "field 'tvIdnumberbackMask'", TextView.class);
    target.tvIdnumberbackFail = Utils.findRequiredViewAsType(source, R.id.tv_idnumberback_fail, "field 'tvIdnumberbackFail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashSecondPersonnalFragment target = this.target;
    // A second unbind throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdnumberFace = null;
    target.ivIdnumberBack = null;
    target.tvIdnumberfaceMask = null;
    target.tvIdnumberfaceFail = null;
    target.tvIdnumberbackMask = null;
    target.tvIdnumberbackFail = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    view2131690042.setOnClickListener(null);
    view2131690042 = null;
    view2131690045.setOnClickListener(null);
    view2131690045 = null;
  }
}
