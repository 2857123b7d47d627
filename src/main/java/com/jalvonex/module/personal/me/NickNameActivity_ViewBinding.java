/*
 * Connects NickNameActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the back, save and clear views to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that root. The three clickable views are kept so that unbind can
 * detach their listeners. unbind also nulls every bound field and may run only once.
 */
package com.jalvonex.module.personal.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvonex.R;

public class NickNameActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private NickNameActivity target;

    /**
     * Held only so unbind can remove the click listener later.
     */
    private View toolbarBackView;
    private View toolbarRightView;
    private View ivCleanEditView;

    @UiThread
    public NickNameActivity_ViewBinding(NickNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is not
        // found under source.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'onViewClicked'");
        target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        toolbarBackView = view;
        // ButterKnife's debouncing listener drops taps that arrive while an earlier click is still
        // being handled. This keeps a fast double tap on save from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Title, toolbar and edit field have no click handler, so they are only looked up and
        // cast.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onViewClicked'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        toolbarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edNick = Utils.findRequiredViewAsType(source, R.id.ed_nick, "field 'edNick'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clean_edit, "field 'ivCleanEdit' and method 'onViewClicked'");
        target.ivCleanEdit = Utils.castView(view, R.id.iv_clean_edit, "field 'ivCleanEdit'", AppCompatImageView.class);
        ivCleanEditView = view;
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
        NickNameActivity target = this.target;
        // A second call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbar = null;
        target.edNick = null;
        target.ivCleanEdit = null;

        // Removing the listeners stops the views from keeping references back to the activity
        // through the anonymous handlers.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        toolbarRightView.setOnClickListener(null);
        toolbarRightView = null;
        ivCleanEditView.setOnClickListener(null);
        ivCleanEditView = null;
    }
}
