package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Stand-in for the BadgeView library's QBadgeView: a small view that draws a red dot over the
 * view it is bound to. bindTarget puts the target and the badge together in a FrameLayout at the
 * target's place in its parent, with the target's layout params, so the badge is laid over the
 * target at the badge gravity. Until a badge number is set it is hidden. The app only shows dots,
 * so the stand-in draws no numbers and no shadow.
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeGravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        setVisibility(GONE);
    }

    /**
     * Lays this badge over the target and returns it for setting up.
     */
    public Badge bindTarget(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = target.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeViewAt(index);
            FrameLayout container = new FrameLayout(getContext());
            container.setClipChildren(false);
            group.addView(container, index, targetParams);
            int width = targetParams != null && targetParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                    ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = targetParams != null && targetParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                    ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            container.addView(target, new FrameLayout.LayoutParams(width, height, Gravity.CENTER_VERTICAL | Gravity.END));
            container.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, badgeGravity));
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
            requestLayout();
        }
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    /** An 8 dp dot. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f;
        canvas.drawCircle(radius, getHeight() / 2f, radius, backgroundPaint);
    }
}
