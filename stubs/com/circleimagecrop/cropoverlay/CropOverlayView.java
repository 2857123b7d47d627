package com.circleimagecrop.cropoverlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.circleimagecrop.photoview.PhotoView;

/**
 * Stand-in for the circle image crop library's CropOverlayView: laid over a PhotoView, it dims
 * everything but a circular crop window (centred, as wide as the shorter side less 24 dp each
 * side) and draws a white ring around it. It does not take touches, so the PhotoView beneath
 * can be zoomed and dragged. getCroppedImage(PhotoView) returns the square of the image that
 * lies behind the window.
 */
public class CropOverlayView extends View {

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final RectF window = new RectF();
    private final float margin;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        dimPaint.setColor(0x99000000);
        dimPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
    }

    private RectF cropWindow() {
        float size = Math.max(Math.min(getWidth(), getHeight()) - 2 * margin, 0);
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        window.set(left, top, left + size, top + size);
        return window;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF crop = cropWindow();
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addCircle(crop.centerX(), crop.centerY(), crop.width() / 2, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawCircle(crop.centerX(), crop.centerY(), crop.width() / 2, ringPaint);
    }

    /**
     * The part of the photo view's image, as it is shown now, that lies behind the crop window:
     * a square bitmap of the window's size in pixels (transparent where the image does not reach).
     * Null while the views are not laid out or the photo view has no image.
     */
    public Bitmap getCroppedImage(PhotoView photoView) {
        Drawable drawable = photoView.getDrawable();
        RectF crop = cropWindow();
        int size = Math.round(crop.width());
        if (drawable == null || size <= 0) {
            return null;
        }
        int[] overlayLocation = new int[2];
        int[] photoLocation = new int[2];
        getLocationInWindow(overlayLocation);
        photoView.getLocationInWindow(photoLocation);
        float left = crop.left + overlayLocation[0] - photoLocation[0];
        float top = crop.top + overlayLocation[1] - photoLocation[1];

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-left + photoView.getPaddingLeft(), -top + photoView.getPaddingTop());
        canvas.concat(photoView.getImageMatrix());
        drawable.draw(canvas);
        return bitmap;
    }
}
