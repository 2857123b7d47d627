/*
 * Fills ContributeActivity's annotated view fields from its layout and wires four of them to
 * onViewClicked. The constructor looks up each required id in the source view and casts it to the
 * declared field type. For the unit row, submit button, back arrow and clear icon, it also keeps a
 * separate reference and installs a debouncing listener that forwards the clicked view. unbind
 * nulls every field on the activity and removes the four listeners, and it succeeds only once per
 * binding.
 */
package com.jalvonex.module.contribute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.jalvonex.R;

public class ContributeActivity_ViewBinding implements Unbinder {
  private ContributeActivity target;

  private View stvUnitView;

  private View tvContributeView;

  private View ivBackView;

  private View ivCleanView;

  @UiThread
  public ContributeActivity_ViewBinding(ContributeActivity target) {
    // The lookup root is the window's decor view, so the content view has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContributeActivity_ViewBinding(final ContributeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. A missing id or a view of
    // another type fails binding with a message that names the field.
    target.ivPerview = Utils.findRequiredViewAsType(source, R.id.iv_perview, "field 'ivPerview'", ImageView.class);
    // Views that are both fields and click targets are looked up once without a type, then cast
    // into the field. The listener goes on that same instance, which is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.stv_unit, "field 'stvUnit' and method 'onViewClicked'");
    target.stvUnit = Utils.castView(view, R.id.stv_unit, "field 'stvUnit'", SuperTextView.class);
    stvUnitView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on a control reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stvPay = Utils.findRequiredViewAsType(source, R.id.stv_pay, "field 'stvPay'", SuperTextView.class);
    target.layoutMoney = Utils.findRequiredViewAsType(source, R.id.layout_money, "field 'layoutMoney'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contribute, "field 'tvContribute' and method 'onViewClicked'");
    target.tvContribute = Utils.castView(view, R.id.tv_contribute, "field 'tvContribute'", TextView.class);
    tvContributeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", AppCompatImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMeetingLive = Utils.findRequiredViewAsType(source, R.id.tv_meeting_live, "field 'tvMeetingLive'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after the field is cleared, so its view fields
    // can still be nulled below.
    ContributeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding on to its views after unbind.
    target.ivPerview = null;
    target.stvUnit = null;
    target.stvPay = null;
    target.layoutMoney = null;
    target.tvContribute = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.edMoney = null;
    target.edPhone = null;
    target.ivClean = null;
    target.tvMeetingLive = null;

    // Removing each listener breaks the link from the view back to the anonymous listener and,
    // through it, to the activity.
    stvUnitView.setOnClickListener(null);
    stvUnitView = null;
    tvContributeView.setOnClickListener(null);
    tvContributeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
  }
}
