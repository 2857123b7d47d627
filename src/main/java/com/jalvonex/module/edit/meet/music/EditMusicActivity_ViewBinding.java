/*
 * Connects EditMusicActivity's bound fields and its click handler to views in the layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it.
 * toolbar_back and toolbar_right get DebouncingOnClickListeners that forward to onViewClicked, and
 * both views are stored. unbind nulls every field and removes those two listeners, and a second
 * call throws.
 */
package com.jalvonex.module.edit.meet.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;
import com.warkiz.widget.IndicatorSeekBar;

public class EditMusicActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private EditMusicActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View toolbarBackView;
    private View toolbarRightView;

    @UiThread
    public EditMusicActivity_ViewBinding(EditMusicActivity target) {
        // Searches from the window's decor view, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditMusicActivity_ViewBinding(final EditMusicActivity target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming the field and method if toolbar_back is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        toolbarBackView = view;
        // Rapid repeated taps are collapsed into one call to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each lookup fails with an exception if the id is absent or the view has the wrong type.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_voice, "field 'seekBar'", IndicatorSeekBar.class);
        target.tvVoiceProgress = Utils.findRequiredViewAsType(source, R.id.tv_voice_progress, "field 'tvVoiceProgress'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMusicActivity target = this.target;
        // Refuses a second unbind instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbar = null;
        target.seekBar = null;
        target.tvVoiceProgress = null;
        target.mRecyclerView = null;

        // Removing the listeners drops the references they hold to the activity.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}
