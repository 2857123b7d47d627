package com.jalvonex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.jalvonex.R;
import com.jalvonex.utils.SizeUtils;

/**
 * Form field of the withdrawal forms: a borderless text field with its own underline, thin and
 * light grey at rest and thicker in the app colour while it has focus.
 */
public class MaterialEditText extends AppCompatEditText {

    private Paint linePaint;
    private int lineWidth;
    private int focusedLineWidth;

    public MaterialEditText(Context context) {
        super(context);
        init();
    }

    public MaterialEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        lineWidth = Math.max(1, SizeUtils.dp2px(1));
        focusedLineWidth = SizeUtils.dp2px(2);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        setBackground(null);
        // The padding of the default background is kept, with room for the thicker line below.
        setPadding(left, top, right, Math.max(bottom, SizeUtils.dp2px(8)) + focusedLineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean focused = isFocused();
        linePaint.setColor(ContextCompat.getColor(getContext(),
                focused ? R.color.app_main_color : R.color.text_e5e5e5));
        int width = focused ? focusedLineWidth : lineWidth;
        // The canvas is translated by the scroll position, so the line follows it.
        int left = getScrollX();
        int bottom = getScrollY() + getHeight();
        canvas.drawRect(left, bottom - width, left + getWidth(), bottom, linePaint);
    }
}
