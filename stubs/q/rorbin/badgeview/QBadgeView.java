package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Stand-in for the BadgeView library's QBadgeView: a small view that draws a red dot or a number
 * over the view it is bound to. bindTarget puts the target and the badge together in a
 * FrameLayout at the target's place in its parent, with the target's layout params, so the badge
 * is laid over the target at the badge gravity. Until a badge number is set it is hidden.
 */
public class QBadgeView extends View implements Badge {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2f);
            }
        });
        setElevation(dp(2));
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
        badgeNumber = badgeNum;
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        requestLayout();
        invalidate();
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
        setElevation(showShadow ? dp(2) : 0);
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private String badgeText() {
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        int width;
        if (badgeNumber < 0) {
            size = (int) dp(8);
            width = size;
        } else {
            size = (int) dp(16);
            width = Math.max(size, (int) (textPaint.measureText(badgeText()) + dp(8)));
        }
        setMeasuredDimension(width, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (badgeNumber > 0) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(badgeText(), getWidth() / 2f, baseline, textPaint);
        }
    }
}
