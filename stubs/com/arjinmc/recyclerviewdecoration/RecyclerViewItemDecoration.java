package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the RecyclerViewItemDecoration library: divider lines of one colour and thickness
 * between the items of a LinearLayoutManager list (horizontal lines in a vertical list, vertical
 * lines in a horizontal one), optionally before the first and after the last item, inset along
 * the line by paddingStart and paddingEnd. Each line takes its own space between the items.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int thickness;
    private final boolean firstLineVisible;
    private final boolean lastLineVisible;
    private final int paddingStart;
    private final int paddingEnd;

    private RecyclerViewItemDecoration(Builder builder) {
        // Each line is a solid fill of one colour in this stub; the library's builder can also
        // make dashed lines or draw a drawable, neither of which this Builder offers.
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        thickness = builder.thickness;
        firstLineVisible = builder.firstLineVisible;
        lastLineVisible = builder.lastLineVisible;
        paddingStart = builder.paddingStart;
        paddingEnd = builder.paddingEnd;
    }

    /**
     * Any layout manager other than a horizontal LinearLayoutManager, a GridLayoutManager
     * included, is treated here as a vertical list with one line under each item, whereas the
     * library draws dividers on both axes for grids.
     */
    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int before = position == 0 && firstLineVisible ? thickness : 0;
        int after = position < count - 1 || lastLineVisible ? thickness : 0;
        if (isHorizontal(parent)) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (thickness <= 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int translationX = Math.round(child.getTranslationX());
            int translationY = Math.round(child.getTranslationY());
            if (horizontal) {
                int top = child.getTop() - lp.topMargin + paddingStart + translationY;
                int bottom = child.getBottom() + lp.bottomMargin - paddingEnd + translationY;
                if (position == 0 && firstLineVisible) {
                    int right = child.getLeft() - lp.leftMargin + translationX;
                    c.drawRect(right - thickness, top, right, bottom, paint);
                }
                if (position < count - 1 || lastLineVisible) {
                    int left = child.getRight() + lp.rightMargin + translationX;
                    c.drawRect(left, top, left + thickness, bottom, paint);
                }
            } else {
                int left = child.getLeft() - lp.leftMargin + paddingStart + translationX;
                int right = child.getRight() + lp.rightMargin - paddingEnd + translationX;
                if (position == 0 && firstLineVisible) {
                    int bottom = child.getTop() - lp.topMargin + translationY;
                    c.drawRect(left, bottom - thickness, right, bottom, paint);
                }
                if (position < count - 1 || lastLineVisible) {
                    int top = child.getBottom() + lp.bottomMargin + translationY;
                    c.drawRect(left, top, right, top + thickness, paint);
                }
            }
        }
    }

    /**
     * Sets up the decoration in chained calls; create() makes it.
     */
    public static class Builder {

        private int color;
        private int thickness = 1;
        private boolean firstLineVisible;
        private boolean lastLineVisible;
        private int paddingStart;
        private int paddingEnd;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            this.firstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            this.lastLineVisible = visible;
            return this;
        }

        public Builder paddingStart(int padding) {
            this.paddingStart = padding;
            return this;
        }

        public Builder paddingEnd(int padding) {
            this.paddingEnd = padding;
            return this;
        }

        public RecyclerViewItemDecoration create() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
