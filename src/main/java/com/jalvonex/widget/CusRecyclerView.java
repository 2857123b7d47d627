package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for a short grid inside a scrolling page, such as the editor's 3x3 photo grid. It
 * does not take part in nested scrolling, so a drag on the grid scrolls the page as one piece.
 * Item dragging through ItemTouchHelper works as usual.
 */
public class CusRecyclerView extends RecyclerView {

    public CusRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public CusRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public CusRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }
}
