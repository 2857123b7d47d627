/*
 * Scroll listener that calls onHide after more than 20 pixels of positive dy and onShow after more
 * than 20 of negative dy, tracking visibility and the distance accumulated since the last toggle.
 */
package com.jalvonex.listener;

import android.support.v7.widget.RecyclerView;

public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 滚动距离超过阈值且控制栏为显示状态时隐藏；滚动距离低于负阈值且控制栏为隐藏状态时显示
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // 当控制栏在显示时向下滚动有效，控制在隐藏时向上滚动有效
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            // The threshold is tested before dy is added, so the toggle fires one event late: with
            // controls visible, scrolls of 8, 8 and 8 reach 24, and only the fourth call hides
            // them.
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();

}
