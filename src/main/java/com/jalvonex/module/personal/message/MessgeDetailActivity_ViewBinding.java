/*
 * Connects MessgeDetailActivity's toolbar, title, sender and content fields to views in its window
 * or a given root, and sends back-button clicks to onViewClicked. The constructor must run before
 * those fields are used. unbind nulls them, detaches the listener, and may be called only once.
 */
package com.jalvonex.module.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class MessgeDetailActivity_ViewBinding implements Unbinder {
  private MessgeDetailActivity target;

  private View view2131689773;

  @UiThread
  public MessgeDetailActivity_ViewBinding(MessgeDetailActivity target) {
    // Searches from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessgeDetailActivity_ViewBinding(final MessgeDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws, with the field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageSender = Utils.findRequiredViewAsType(source, R.id.tv_message_sender, "field 'tvMessageSender'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131689773 = view;
    // Debouncing ignores a click that comes too soon after another, so a double tap does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessgeDetailActivity target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMessageTitle = null;
    target.tvMessageSender = null;
    target.tvMessageContent = null;

    // Removing the listener drops the view's reference to the activity held through the captured
    // target.
    view2131689773.setOnClickListener(null);
    view2131689773 = null;
  }
}
