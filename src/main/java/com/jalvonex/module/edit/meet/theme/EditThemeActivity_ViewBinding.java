/*
 * Connects EditThemeActivity's annotated fields and click handler to the views in its layout, and
 * releases them again. The constructor looks up each required view by id and assigns it to the
 * matching field. It wires both toolbar buttons to onViewClicked, which tells them apart by view
 * id. unbind reverses this and may run only once.
 */
package com.jalvonex.module.edit.meet.theme;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class EditThemeActivity_ViewBinding implements Unbinder {
  private EditThemeActivity target;

  private View toolbarRightView;

  private View toolbarBackView;

  @UiThread
  public EditThemeActivity_ViewBinding(EditThemeActivity target) {
    // With no source view given, the lookup starts from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditThemeActivity_ViewBinding(final EditThemeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ivEditImage = Utils.findRequiredViewAsType(source, R.id.iv_edit_image, "field 'ivEditImage'", ImageView.class);
    // toolbar_right needs both a field and a click handler, so it is looked up once, then cast and
    // wired; the description string names both for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEditTheme = Utils.findRequiredViewAsType(source, R.id.iv_edit_theme, "field 'ivEditTheme'", AppCompatImageView.class);
    // toolbar_back has no field; only its view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditThemeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.mRecyclerView = null;
    target.ivEditImage = null;
    target.toolbarRight = null;
    target.ivEditTheme = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
