/*
 * Connects a RecordActivity to its views. Each required view is looked up by id under a root view,
 * which is the window decor view by default. The view is cast to its field's type and stored on
 * the activity, and clicks on five of the views go to onViewClicked through debouncing listeners.
 * Those five views are also kept here so that unbind can detach their listeners. Every lookup is
 * required, so binding must happen after the layout is set; unbind clears the fields and listeners
 * and may run only once.
 */
package com.jalvonex.module.edit.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.InterceptRelativeLayout;
import com.jalvonex.widget.RecordViewPager;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RecordActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it; the same holds for the four
   * other *View fields below.
   */
  private View toolbarBackView;

  private View ivAuditionView;

  private View ivRecordView;

  private View ivRerecordView;

  private View ivWordTipView;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the decor view so that ids anywhere in the activity's window can be found. The content
    // view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result so that the view can be cast
    // for the field and also stored for later listener removal.
    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", RecordViewPager.class);
    // The description string is used only in the error message thrown when source lacks this id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share onViewClicked, and the view v passed in is the only thing
        // that tells their clicks apart.
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_audition, "field 'ivAudition' and method 'onViewClicked'");
    target.ivAudition = Utils.castView(view, R.id.iv_audition, "field 'ivAudition'", AppCompatImageView.class);
    ivAuditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", AppCompatImageView.class);
    ivRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rerecord, "field 'ivRerecord' and method 'onViewClicked'");
    target.ivRerecord = Utils.castView(view, R.id.iv_rerecord, "field 'ivRerecord'", AppCompatImageView.class);
    ivRerecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tvRecordTip'", TextView.class);
    target.recordControl = Utils.findRequiredViewAsType(source, R.id.record_control, "field 'recordControl'", ConstraintLayout.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_max_time, "field 'tvMaxTime'", TextView.class);
    target.layoutSeekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'layoutSeekbar'", LinearLayout.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.layoutRemindTip = Utils.findRequiredViewAsType(source, R.id.layout_remind_tip, "field 'layoutRemindTip'", RelativeLayout.class);
    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
    target.layoutKeyword = Utils.findRequiredViewAsType(source, R.id.layout_keyword, "field 'layoutKeyword'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_word_tip, "field 'ivWordTip' and method 'onViewClicked'");
    target.ivWordTip = Utils.castView(view, R.id.iv_word_tip, "field 'ivWordTip'", AppCompatImageView.class);
    ivWordTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If any id above is missing, binding stops with an exception, but the fields assigned before
    // that point stay set on the activity.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", InterceptRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.ivAudition = null;
    target.ivRecord = null;
    target.ivRerecord = null;
    target.tvRecordTip = null;
    target.recordControl = null;
    target.seekbar = null;
    target.tvCurrentTime = null;
    target.tvMaxTime = null;
    target.layoutSeekbar = null;
    target.tvRecordTime = null;
    target.layoutRemindTip = null;
    target.tvKeyword = null;
    target.layoutKeyword = null;
    target.ivWordTip = null;
    target.relativeLayout = null;

    // Listeners are detached through the stored views, because the activity fields were nulled
    // just above. This drops the anonymous listeners' references to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    ivAuditionView.setOnClickListener(null);
    ivAuditionView = null;
    ivRecordView.setOnClickListener(null);
    ivRecordView = null;
    ivRerecordView.setOnClickListener(null);
    ivRerecordView = null;
    ivWordTipView.setOnClickListener(null);
    ivWordTipView = null;
  }
}
