/*
 * A white disc whose spinner runs only while it is attached and shown; unlike the library's
 * header, this ImageView implements no RefreshHeader interface and ignores how far the layout is
 * pulled.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Stand-in for SmartRefreshHeader's MaterialHeader: a round white disc with the support
 * library's CircularProgressDrawable, which spins while the header is shown.
 */
public class MaterialHeader extends ImageView {

    private final CircularProgressDrawable progress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new CircularProgressDrawable(context);
        progress.setStyle(CircularProgressDrawable.DEFAULT);
        progress.setArrowEnabled(false);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.WHITE);
        setBackground(disc);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setElevation(padding / 2f);
        setImageDrawable(progress);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        progress.setColorSchemeColors(colors);
        return this;
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateSpin();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpin();
    }

    @Override
    protected void onDetachedFromWindow() {
        progress.stop();
        super.onDetachedFromWindow();
    }

    private void updateSpin() {
        if (progress == null) {
            return;
        }
        if (isAttachedToWindow() && isShown()) {
            progress.start();
        } else {
            progress.stop();
        }
    }
}
