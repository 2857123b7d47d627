package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Control panel laid over the slide pager. Touches inside it stay with it and its buttons and
 * never fall through to the pager underneath, so a tap or swipe on the panel does not page or
 * toggle full screen.
 */
public class InterceptRelativeLayout extends RelativeLayout {

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
