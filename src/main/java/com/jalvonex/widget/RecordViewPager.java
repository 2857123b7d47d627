package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.jalvonex.utils.NetworkUtils;

/**
 * Slide pager of the record and live screens.
 * <ul>
 * <li>setScollEnable(false) stops paging by swipe; setCurrentItem still works.</li>
 * <li>Every touch event also goes to the detector given with setDetector; its answer does not
 * change what the pager does.</li>
 * <li>When a horizontal swipe begins and a listener is set: with no network the listener's
 * onNotNetWork() runs and this gesture does not page; otherwise, while paging is off, its
 * onViewPagerEnableScrllEvent() runs. Each runs at most once per gesture.</li>
 * </ul>
 */
public class RecordViewPager extends ViewPager {

    private boolean scrollEnable = true;
    private GestureDetector detector;
    private onEnableScrollEvent enableScrollEvent;

    private int touchSlop;
    private float downX;
    private float downY;
    /** True once the current gesture has been seen to be a horizontal swipe. */
    private boolean swipeChecked;
    /** True when the current gesture must not page because the network is down. */
    private boolean blockGesture;

    public RecordViewPager(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecordViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScollEnable(boolean enable) {
        this.scrollEnable = enable;
    }

    public void setDetector(GestureDetector detector) {
        this.detector = detector;
    }

    public void setEnableScrollEvent(onEnableScrollEvent enableScrollEvent) {
        this.enableScrollEvent = enableScrollEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (detector != null) {
            detector.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swipeChecked = false;
                blockGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swipeChecked) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // The pager's own paging slop is larger, so this runs before it starts a drag.
                    if (dx > touchSlop && dx > dy) {
                        swipeChecked = true;
                        onSwipeStart();
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onSwipeStart() {
        if (enableScrollEvent == null) {
            return;
        }
        if (!NetworkUtils.isConnected()) {
            blockGesture = true;
            enableScrollEvent.onNotNetWork();
        } else if (!scrollEnable) {
            enableScrollEvent.onViewPagerEnableScrllEvent();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnable || blockGesture) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnable || blockGesture) {
            // Taken without paging, so the rest of the gesture still arrives here and at the
            // detector.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Told about swipes the pager does not follow.
     */
    public interface onEnableScrollEvent {
        /** A swipe began while paging is off. */
        void onViewPagerEnableScrllEvent();

        /** A swipe began while the network is down; it does not page. */
        void onNotNetWork();
    }
}
