/*
 * Binds the edit screen's views to the fields of an EditActivity and routes seven clickable views
 * to its onViewClicked, which tells them apart by view id. The constructor does every lookup at
 * once and fails fast if a required id is missing from the layout. It keeps the clickable views so
 * unbind can later detach their listeners. unbind may run only once, and it releases both the
 * activity's view fields and the listeners that reference the activity.
 */
package com.jalvonex.module.edit.meet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.jalvonex.widget.CusRecyclerView;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings are gone.
   */
  private EditActivity target;

  /**
   * This field and the six below hold the views whose click listeners unbind must remove; they are
   * kept here because four of them have no field on the activity.
   */
  private View backView;

  private View saveView;

  private View recordView;

  private View titleLayoutView;

  private View infoLayoutView;

  private View themeLayoutView;

  private View musicLayoutView;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws IllegalStateException naming this description when
    // the id is absent, so a layout missing any of these views fails here rather than later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    backView = view;
    // Debounced listener: a tap that arrives while an earlier click's debounce is still pending is
    // dropped, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvTitleChoice = Utils.findRequiredViewAsType(source, R.id.tv_title_choice, "field 'tvTitleChoice'", TextView.class);
    target.tvInfoChoice = Utils.findRequiredViewAsType(source, R.id.tv_info_choice, "field 'tvInfoChoice'", TextView.class);
    target.tvThemeChoice = Utils.findRequiredViewAsType(source, R.id.tv_theme_choice, "field 'tvThemeChoice'", TextView.class);
    target.tvMusicChoice = Utils.findRequiredViewAsType(source, R.id.tv_music_choice, "field 'tvMusicChoice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CusRecyclerView.class);
    target.layoutSave = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'layoutSave'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, info, theme and music rows are bound only for clicks; the activity gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.layout_title, "method 'onViewClicked'");
    titleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info, "method 'onViewClicked'");
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_theme, "method 'onViewClicked'");
    themeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_music, "method 'onViewClicked'");
    musicLayoutView = view;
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
    // Copies the target into a local first so the field can be nulled before the cleanup runs.
    EditActivity target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvtitle = null;
    target.tvTitleChoice = null;
    target.tvInfoChoice = null;
    target.tvThemeChoice = null;
    target.tvMusicChoice = null;
    target.recyclerView = null;
    target.layoutSave = null;
    target.tvSave = null;
    target.tvRecord = null;

    // Removing each listener drops the view's reference to the anonymous listener, which in turn
    // references the activity.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    themeLayoutView.setOnClickListener(null);
    themeLayoutView = null;
    musicLayoutView.setOnClickListener(null);
    musicLayoutView = null;
  }
}
