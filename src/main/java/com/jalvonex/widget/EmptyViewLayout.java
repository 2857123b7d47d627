/*
 * Builds its single TextView in the constructor and keeps it in a field, so the two setters can
 * restyle the text after the view is handed to an adapter. The text itself is only set in the
 * constructor.
 */
package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.utils.SizeUtils;

/**
 * Empty-state view for a list adapter: a centred line of grey text that fills the list's width.
 */
public class EmptyViewLayout extends LinearLayout {

    private TextView tvEmpty;

    public EmptyViewLayout(Context context, String emptyText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The 40dp vertical padding keeps the text off the list's edges. Horizontal padding is
        // zero, so the text centres across the full width.
        int padding = SizeUtils.dp2px(40);
        setPadding(0, padding, 0, padding);
        // Filling the parent in both directions lets the centre gravity place the text in the
        // middle of the space the list gives it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        tvEmpty = new TextView(context);
        tvEmpty.setGravity(Gravity.CENTER);
        // Opaque mid grey in ARGB form; setEmptyTextColor can replace it.
        tvEmpty.setTextColor(0xFF999999);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setText(emptyText);
        addView(tvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyTextColor(@ColorInt int color) {
        tvEmpty.setTextColor(color);
    }

    /**
     * @param px the text size in pixels
     */
    public void setEmptyTextSize(int px) {
        // COMPLEX_UNIT_PX applies the value as raw pixels, without density or font scaling, unlike
        // the 14sp default set in the constructor.
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }
}
