package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Multi-line text box (a description or feedback) whose text scrolls inside the box. While the
 * text is taller than the box, a touch on it keeps the enclosing scroll view from taking the
 * gesture, so the finger scrolls the text.
 */
public class InfoEditText extends AppCompatEditText {

    public InfoEditText(Context context) {
        super(context);
    }

    public InfoEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            int action = event.getActionMasked();
            boolean ending = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            getParent().requestDisallowInterceptTouchEvent(!ending);
        }
        return super.onTouchEvent(event);
    }
}
