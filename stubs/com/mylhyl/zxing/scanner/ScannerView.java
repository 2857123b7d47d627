package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.mylhyl.zxing.scanner.common.Scanner;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for zxing scanner's ScannerView (com.mylhyl.zxing.scanner, not served by any
 * registry). The camera is a device, so this view shows only the viewfinder (the dimmed
 * surroundings, the frame and its corners, the laser line and the tip text, as the
 * {@link ScannerOptions} say) and decodes the frames handed to it with
 * {@link #decodeBitmap(Bitmap)}: while previewing (from {@link #onResume()} to {@link #onPause()})
 * each frame is read with zxing core's MultiFormatReader and the Result, its ParsedResult and the
 * frame go to the {@link OnScannerCompletionListener} (a null Result when the frame holds no
 * code). After a code is found, frames are ignored until {@link #restartPreviewAfterDelay(long)}
 * has waited its delay. There is no torch, so {@link #toggleLight(boolean)} switches nothing.
 */
public class ScannerView extends View {
    private static final int FRAME_SIZE_DP = 255;
    private static final int CORNER_LENGTH_DP = 15;
    private static final int CORNER_WIDTH_DP = 3;
    private static final int MASK_COLOR = 0x60000000;

    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRestartPreview = () -> mWaitingForRestart = false;

    private OnScannerCompletionListener mListener;
    private ScannerOptions mOptions = new ScannerOptions.Builder().build();
    private Drawable mLaser;
    private boolean mPreviewing;
    private boolean mWaitingForRestart;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.mListener = listener;
    }

    /**
     * There is no camera torch to switch.
     */
    public void toggleLight(boolean on) {
    }

    public void setScannerOptions(ScannerOptions options) {
        this.mOptions = options;
        mLaser = options.laserStyle == ScannerOptions.LaserStyle.RES_LINE && options.laserLineResId != 0
                ? ContextCompat.getDrawable(getContext(), options.laserLineResId) : null;
        invalidate();
    }

    /** Starts taking frames. */
    public void onResume() {
        mPreviewing = true;
        invalidate();
    }

    /** Stops taking frames. */
    public void onPause() {
        mPreviewing = false;
        mHandler.removeCallbacks(mRestartPreview);
    }

    /** Takes frames again once the delay has passed after a code was found. */
    public void restartPreviewAfterDelay(long delayMillis) {
        mHandler.removeCallbacks(mRestartPreview);
        mHandler.postDelayed(mRestartPreview, delayMillis);
    }

    /**
     * Decodes one frame, as a camera preview would hand it over, and tells the listener what it
     * holds. Ignored while not previewing or while waiting for a restart after a found code.
     * Call it on the main thread; the listener is called before it returns.
     */
    public void decodeBitmap(Bitmap bitmap) {
        if (!mPreviewing || mWaitingForRestart) {
            return;
        }
        Result result = decode(bitmap);
        ParsedResult parsedResult = null;
        if (result != null) {
            mWaitingForRestart = true;
            parsedResult = ResultParser.parseResult(result);
        }
        if (mListener != null) {
            mListener.onScannerCompletion(result, parsedResult, bitmap);
        }
    }

    private Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return mReader.decodeWithState(binaryBitmap);
        } catch (NotFoundException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(Scanner.dp2px(getContext(), FRAME_SIZE_DP), Math.min(width, height) * 3 / 4);
        int left = (width - side) / 2;
        int top = (height - side) / 4;
        mFrame.set(left, top, left + side, top + side);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        if (!mOptions.frameHide) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(mOptions.frameStrokeWidth * getResources().getDisplayMetrics().density);
            canvas.drawRect(mFrame, mPaint);
        }

        drawCorners(canvas);

        if (mLaser != null) {
            int laserHeight = Math.max(1, mLaser.getIntrinsicHeight());
            int y = mFrame.centerY() - laserHeight / 2;
            mLaser.setBounds(mFrame.left, y, mFrame.right, y + laserHeight);
            mLaser.draw(canvas);
        }

        if (mOptions.tipText != null && !mOptions.tipText.isEmpty()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mOptions.tipTextColor);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mOptions.tipTextSize,
                    getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mOptions.tipText, mFrame.centerX(),
                    mFrame.bottom + Scanner.dp2px(getContext(), 24), mPaint);
        }

        if (mOptions.viewfinderCallback != null) {
            mOptions.viewfinderCallback.onDraw(this, canvas, mFrame);
        }
    }

    private void drawCorners(Canvas canvas) {
        int length = Scanner.dp2px(getContext(), CORNER_LENGTH_DP);
        int thick = Scanner.dp2px(getContext(), CORNER_WIDTH_DP);
        // Inside corners lie within the frame, outside corners just around it.
        int l = mOptions.frameCornerInside ? mFrame.left : mFrame.left - thick;
        int t = mOptions.frameCornerInside ? mFrame.top : mFrame.top - thick;
        int r = mOptions.frameCornerInside ? mFrame.right : mFrame.right + thick;
        int b = mOptions.frameCornerInside ? mFrame.bottom : mFrame.bottom + thick;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOptions.frameCornerColor);
        canvas.drawRect(l, t, l + length, t + thick, mPaint);
        canvas.drawRect(l, t, l + thick, t + length, mPaint);
        canvas.drawRect(r - length, t, r, t + thick, mPaint);
        canvas.drawRect(r - thick, t, r, t + length, mPaint);
        canvas.drawRect(l, b - thick, l + length, b, mPaint);
        canvas.drawRect(l, b - length, l + thick, b, mPaint);
        canvas.drawRect(r - length, b - thick, r, b, mPaint);
        canvas.drawRect(r - thick, b - length, r, b, mPaint);
    }
}
