/*
 * Moves the content by half the finger's pull and keeps it parked under the header or footer until
 * finished. Unlike the library, whose setRefreshHeader takes any RefreshHeader and which also
 * takes header and footer views declared as children in the layout file, here only the first other
 * child is used, as content, the header must be a MaterialHeader, and the footer is a fixed text
 * view that cannot be replaced.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x: a layout that holds one content child (its first child
 * from the layout file) at full size. Dragging down while the content is at its top and
 * releasing past the header's height starts a refresh; dragging up while the content is at its
 * bottom and releasing past the footer's height starts a load more (only while load more is
 * enabled and a load-more listener is set). autoRefresh() and autoLoadMore() start the same
 * without a gesture. A started refresh or load more calls its listener at once and stays on,
 * with its header or footer shown, until finishRefresh() or finishLoadMore().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private View mContent;
    private View mHeader;
    private final TextView mFooter;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private float mDownY;
    private int mDragMode = DRAG_NONE;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(64);
        mFooterHeight = dp(48);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.GRAY);
        mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooter.setText("正在加载...");
        mFooter.setVisibility(INVISIBLE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        setRefreshHeader(new MaterialHeader(context));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mContent = child;
                break;
            }
        }
        if (mHeader != null) {
            mHeader.bringToFront();
        }
        mFooter.bringToFront();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && child != mHeader && child != mFooter) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            findContent();
        }
    }

    // ----- settings -----

    public SmartRefreshLayout setRefreshHeader(MaterialHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        int size = dp(40);
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(size, size));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    // ----- state -----

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Starts a refresh as if the user had pulled down: shows the header and calls onRefresh.
     * Returns false (and does nothing) while refresh is disabled or a refresh or load more runs.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        // Unlike the library, which first animates the header open and only then calls onRefresh,
        // this jumps straight to the header's height and calls the listener before returning.
        startRefresh();
        return true;
    }

    /**
     * Starts a load more as if the user had pulled up at the end of the content: shows the footer
     * and calls onLoadMore. Returns false (and does nothing) while load more is disabled, no
     * load-more listener is set, or a refresh or load more runs.
     */
    public boolean autoLoadMore() {
        if (!canLoadMore() || mRefreshing || mLoading) {
            return false;
        }
        startLoadMore();
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            animateOffsetTo(0);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            animateOffsetTo(0);
        }
        return this;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private void startRefresh() {
        mRefreshing = true;
        setOffset(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoading = true;
        setOffset(-mFooterHeight);
        mLoadMoreListener.onLoadMore(this);
    }

    // ----- offset of the content, header and footer -----

    private void setOffset(float offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.animate().cancel();
            mContent.setTranslationY(offset);
        }
        applyOffsetToIndicators(offset);
    }

    private void applyOffsetToIndicators(float offset) {
        if (mHeader != null) {
            mHeader.setTranslationY(Math.max(offset, 0));
            mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        mFooter.setTranslationY(Math.min(offset, 0));
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateOffsetTo(float offset) {
        mOffset = offset;
        if (mContent == null) {
            applyOffsetToIndicators(offset);
            return;
        }
        mContent.animate().cancel();
        mContent.animate().translationY(offset).setDuration(200)
                .setUpdateListener(animation -> applyOffsetToIndicators(mContent.getTranslationY()))
                .withEndAction(() -> applyOffsetToIndicators(mOffset))
                .start();
    }

    // ----- touch -----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                detectDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragMode = DRAG_NONE;
                break;
        }
        return mDragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == DRAG_NONE) {
                    detectDrag(ev);
                } else {
                    float dy = (ev.getY() - mDownY) / 2;
                    setOffset(mDragMode == DRAG_DOWN ? Math.max(dy, 0) : Math.min(dy, 0));
                }
                return true;
            case MotionEvent.ACTION_UP:
                int mode = mDragMode;
                float dy = (ev.getY() - mDownY) / 2;
                mDragMode = DRAG_NONE;
                if (mode == DRAG_DOWN && dy >= mHeaderHeight) {
                    startRefresh();
                } else if (mode == DRAG_UP && -dy >= mFooterHeight) {
                    startLoadMore();
                } else if (mode != DRAG_NONE) {
                    animateOffsetTo(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragMode != DRAG_NONE) {
                    mDragMode = DRAG_NONE;
                    animateOffsetTo(0);
                }
                return true;
        }
        return true;
    }

    private boolean canDrag() {
        return mContent != null && !mRefreshing && !mLoading && isEnabled() && (mEnableRefresh || canLoadMore());
    }

    /**
     * Starts a pull once the finger has moved past the touch slop toward an end the content has
     * reached; the pull is measured from that point.
     */
    private void detectDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && mEnableRefresh && !canScroll(mContent, -1)) {
            mDragMode = DRAG_DOWN;
            mDownY = ev.getY();
        } else if (dy < -mTouchSlop && canLoadMore() && !canScroll(mContent, 1)) {
            mDragMode = DRAG_UP;
            mDownY = ev.getY();
        }
    }

    /**
     * Whether the view or any shown view inside it can still scroll that way (-1 up, 1 down).
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ----- measure and layout -----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            int innerWidth = Math.max(width - getPaddingLeft() - getPaddingRight(), 0);
            int innerHeight = Math.max(height - getPaddingTop() - getPaddingBottom(), 0);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            mContent.measure(
                    MeasureSpec.makeMeasureSpec(innerWidth, widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
            contentWidth = mContent.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
            contentHeight = mContent.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        if (mHeader != null) {
            LayoutParams lp = mHeader.getLayoutParams();
            mHeader.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        mFooter.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContent != null && mContent.getVisibility() != GONE) {
            mContent.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + mContent.getMeasuredWidth(), getPaddingTop() + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            int headerLeft = (width - mHeader.getMeasuredWidth()) / 2;
            int headerTop = (mHeaderHeight - mHeader.getMeasuredHeight()) / 2 - mHeaderHeight;
            mHeader.layout(headerLeft, headerTop, headerLeft + mHeader.getMeasuredWidth(), headerTop + mHeader.getMeasuredHeight());
        }
        mFooter.layout(0, height, width, height + mFooterHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p != null;
    }
}
