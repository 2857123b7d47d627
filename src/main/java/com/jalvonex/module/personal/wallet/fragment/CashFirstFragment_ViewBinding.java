/*
 * Connects CashFirstFragment to its layout: the constructor finds the segmented control and the
 * scrollable view pager in the source view and stores them on the fragment, and unbind clears both
 * references. Each lookup is required, so a layout without either id fails at bind time rather
 * than later.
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

public class CashFirstFragment_ViewBinding implements Unbinder {
  private CashFirstFragment target;

  @UiThread
  public CashFirstFragment_ViewBinding(CashFirstFragment target, View source) {
    this.target = target;

    target.mSegmentedGroup = Utils.findRequiredViewAsType(source, R.id.SegmentedGroup, "field 'mSegmentedGroup'", SegmentedGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFirstFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSegmentedGroup = null;
    target.mViewPager = null;
  }
}
