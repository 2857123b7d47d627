/*
 * Binds CashThirdFragment's segmented group and pager fields to views found by id under the given
 * root, and clears both fields on unbind. findRequiredViewAsType throws if a view is absent or has
 * the wrong type, so the layout must contain both ids. A second unbind throws
 * IllegalStateException because the first call nulls target.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.ScrollableViewPager;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CashThirdFragment_ViewBinding implements Unbinder {
  private CashThirdFragment target;

  @UiThread
  public CashThirdFragment_ViewBinding(CashThirdFragment target, View source) {
    this.target = target;

    target.mSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.SegmentedGroup, "field 'mSegmentedGroup'", SegmentedGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashThirdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSegmentedGroup = null;
    target.mViewPager = null;
  }
}
