/*
 * Connects CreateImageActivity's twelve bound views to its fields and sends clicks on four of them
 * to onViewClicked: back, the right toolbar text and both share icons. Each clickable view is
 * looked up with findRequiredView and cast to its field type. It is also kept in a field of its
 * own so unbind can remove its listener. The rest are found and cast in one step with
 * findRequiredViewAsType. The one-argument constructor uses the window's decor view as the search
 * root. unbind nulls every field, detaches the four listeners and refuses a second call.
 */
package com.jalvonex.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.ShareView;

public class CreateImageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards marks the binding as already released.
   */
  private CreateImageActivity target;

  /**
   * The four view fields hold the clickable views so that unbind can still reach them after the
   * activity's own fields are nulled.
   */
  private View view2131689773;

  private View view2131689775;

  private View view2131689777;

  private View view2131689778;

  @UiThread
  public CreateImageActivity_ViewBinding(CreateImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateImageActivity_ViewBinding(final CreateImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    // castView checks that the found view is of the field's type and fails with the field name in
    // its message otherwise.
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view2131689773 = view;
    // Each listener forwards the clicked view, so onViewClicked tells the four apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling need no stored reference, so lookup and cast happen in one
    // call.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view2131689775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // ShareView is the view that the activity saves as the poster image.
    target.viewShare = Utils.findRequiredViewAsType(source, R.id.view_share, "field 'viewShare'", ShareView.class);
    view = Utils.findRequiredView(source, R.id.iv_share_wx, "field 'ivShareWx' and method 'onViewClicked'");
    target.ivShareWx = Utils.castView(view, R.id.iv_share_wx, "field 'ivShareWx'", AppCompatImageView.class);
    view2131689777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wx_friend, "field 'ivShareWxFriend' and method 'onViewClicked'");
    target.ivShareWxFriend = Utils.castView(view, R.id.iv_share_wx_friend, "field 'ivShareWxFriend'", AppCompatImageView.class);
    view2131689778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleMain = Utils.findRequiredViewAsType(source, R.id.tv_title_main, "field 'tvTitleMain'", TextView.class);
    target.tvTitleSecond = Utils.findRequiredViewAsType(source, R.id.tv_title_second, "field 'tvTitleSecond'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'imgScan'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateImageActivity target = this.target;
    // Throws on a second call because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbar = null;
    target.viewShare = null;
    target.ivShareWx = null;
    target.ivShareWxFriend = null;
    target.tvTitleMain = null;
    target.tvTitleSecond = null;
    target.tvAuthor = null;
    target.imgScan = null;
    target.ivLogo = null;

    // Listeners are removed through the stored views, since the activity fields were already
    // nulled above.
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
    view2131689775.setOnClickListener(null);
    view2131689775 = null;
    view2131689777.setOnClickListener(null);
    view2131689777 = null;
    view2131689778.setOnClickListener(null);
    view2131689778 = null;
  }
}
