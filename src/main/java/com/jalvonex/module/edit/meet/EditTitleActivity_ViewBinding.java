/*
 * Connects EditTitleActivity's bound fields and its click handler to views in the layout. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it.
 * toolbar_back and toolbar_right also get DebouncingOnClickListeners that forward to
 * onViewClicked. Those two views are kept so that unbind can detach their listeners. unbind clears
 * every field and listener and may run only once.
 */
package com.jalvonex.module.edit.meet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.jalvonex.R;

public class EditTitleActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private EditTitleActivity target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View toolbarBackView;
    private View toolbarRightView;

    @UiThread
    public EditTitleActivity_ViewBinding(EditTitleActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole activity
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTitleActivity_ViewBinding(final EditTitleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the message names the field and method that
        // needed it.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        toolbarBackView = view;
        // The debouncing listener collapses rapid repeated taps into one call to onViewClicked.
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
        target.edtitle = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'edtitle'", EditText.class);
        target.stvNum = Utils.findRequiredViewAsType(source, R.id.stv_num, "field 'stvNum'", SuperTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTitleActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbar = null;
        target.edtitle = null;
        target.stvNum = null;

        // Detaching the listeners drops their references to the activity.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
    }
}
