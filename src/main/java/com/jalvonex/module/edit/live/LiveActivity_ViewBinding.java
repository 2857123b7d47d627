/*
 * The constructor runs on the UI thread and fills LiveActivity's view fields from the given root.
 * It gives the back arrow, the record button and the keyword-tip button click listeners that all
 * call the one onViewClicked. unbind reverses this by nulling every field it set and detaching
 * those three listeners, and it may run only once per binding. Lookups run in field order, so a
 * missing view throws with the fields before it already set.
 */
package com.jalvonex.module.edit.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.InterceptRelativeLayout;
import com.jalvonex.widget.RecordViewPager;

/**
 * Links LiveActivity's fields and click handlers to views in its layout. Each required lookup
 * throws if the id is absent or the view has another type.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here is how a second unbind is detected.
   */
  private LiveActivity target;

  /**
   * These fields keep the clicked views so unbind can detach their listeners.
   */
  private View viewToolbarBack;

  private View viewIvRecord;

  private View viewIvWordTip;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // The window's decor view is used as root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    viewToolbarBack = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread has
    // handled the first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onViewClicked, which tells them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout must declare RecordViewPager itself or a subclass, or the cast fails; the same
    // holds for InterceptRelativeLayout below.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", RecordViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", AppCompatImageView.class);
    viewIvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tvRecordTip'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", InterceptRelativeLayout.class);
    target.recordControl = Utils.findRequiredViewAsType(source, R.id.record_control, "field 'recordControl'", ConstraintLayout.class);
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_word_tip, "field 'ivWordTip' and method 'onViewClicked'");
    target.ivWordTip = Utils.castView(view, R.id.iv_word_tip, "field 'ivWordTip'", AppCompatImageView.class);
    viewIvWordTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutKeyword = Utils.findRequiredViewAsType(source, R.id.layout_keyword, "field 'layoutKeyword'", ConstraintLayout.class);
    target.tvOverTip = Utils.findRequiredViewAsType(source, R.id.tv_over_tip, "field 'tvOverTip'", TextView.class);
    target.layoutOverTip = Utils.findRequiredViewAsType(source, R.id.layout_over_tip, "field 'layoutOverTip'", LinearLayout.class);
    target.tvWatcherNumber = Utils.findRequiredViewAsType(source, R.id.tv_watcher_number, "field 'tvWatcherNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A second call finds target null and throws, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no views, so any later use of these fields throws
    // NullPointerException.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.viewpager = null;
    target.ivRecord = null;
    target.tvRecordTip = null;
    target.tvRecordTime = null;
    target.relativeLayout = null;
    target.recordControl = null;
    target.tvKeyword = null;
    target.ivWordTip = null;
    target.layoutKeyword = null;
    target.tvOverTip = null;
    target.layoutOverTip = null;
    target.tvWatcherNumber = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reach the activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewIvRecord.setOnClickListener(null);
    viewIvRecord = null;
    viewIvWordTip.setOnClickListener(null);
    viewIvWordTip = null;
  }
}
