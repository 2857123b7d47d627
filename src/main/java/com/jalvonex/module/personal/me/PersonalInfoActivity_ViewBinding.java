/*
 * Connects PersonalInfoActivity's view fields and its onViewClicked handler to the inflated
 * layout. The constructor looks up each id in the source view, casts it to the field's type and
 * stores it in the activity; the back button and the six rows also get a click listener that
 * forwards the clicked view to onViewClicked. unbind reverses this by clearing the activity's
 * fields and detaching the listeners, and it may be called only once.
 */
package com.jalvonex.module.personal.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.jalvonex.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private PersonalInfoActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View toolbarBackView;

  private View stvHeadView;

  private View stvNickNameView;

  private View stvSignView;

  private View stvPhoneView;

  private View stvWechatView;

  private View stvSinaView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method in the description string
    // when the id is absent from the layout; castView likewise reports a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling doClick, and
    // every row is routed to the same onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title and the toolbar are not clickable, so each is looked up and cast in one step and
    // no View reference is kept.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.stv_head, "field 'stvHead' and method 'onViewClicked'");
    target.stvHead = Utils.castView(view, R.id.stv_head, "field 'stvHead'", SuperTextView.class);
    stvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_nickName, "field 'stvNickName' and method 'onViewClicked'");
    target.stvNickName = Utils.castView(view, R.id.stv_nickName, "field 'stvNickName'", SuperTextView.class);
    stvNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_sign, "field 'stvSign' and method 'onViewClicked'");
    target.stvSign = Utils.castView(view, R.id.stv_sign, "field 'stvSign'", SuperTextView.class);
    stvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_phone, "field 'stvPhone' and method 'onViewClicked'");
    target.stvPhone = Utils.castView(view, R.id.stv_phone, "field 'stvPhone'", SuperTextView.class);
    stvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_wechat, "field 'stvWechat' and method 'onViewClicked'");
    target.stvWechat = Utils.castView(view, R.id.stv_wechat, "field 'stvWechat'", SuperTextView.class);
    stvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_sina, "field 'stvSina' and method 'onViewClicked'");
    target.stvSina = Utils.castView(view, R.id.stv_sina, "field 'stvSina'", SuperTextView.class);
    stvSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws here instead of failing on the views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.stvHead = null;
    target.stvNickName = null;
    target.stvSign = null;
    target.stvPhone = null;
    target.stvWechat = null;
    target.stvSina = null;

    // Removing the listeners drops the activity references held by the anonymous listeners.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    stvHeadView.setOnClickListener(null);
    stvHeadView = null;
    stvNickNameView.setOnClickListener(null);
    stvNickNameView = null;
    stvSignView.setOnClickListener(null);
    stvSignView = null;
    stvPhoneView.setOnClickListener(null);
    stvPhoneView = null;
    stvWechatView.setOnClickListener(null);
    stvWechatView = null;
    stvSinaView.setOnClickListener(null);
    stvSinaView = null;
  }
}
