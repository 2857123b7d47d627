package com.mylhyl.zxing.scanner;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * Stand-in for zxing scanner's ScannerOptions (com.mylhyl.zxing.scanner, not served by any
 * registry): how {@link ScannerView} draws its viewfinder. Sizes are in dp, the tip text size in
 * sp. The stand-in has no camera, so the camera zoom ratio is not kept.
 */
public class ScannerOptions {

    /** How the laser line across the frame is drawn. */
    public enum LaserStyle {
        /** A drawable resource. */
        RES_LINE
    }

    /** Called after the viewfinder is drawn, with the frame's rectangle in view pixels. */
    public interface ViewfinderCallback {
        void onDraw(View view, Canvas canvas, Rect frame);
    }

    float frameStrokeWidth = 1;
    int frameCornerColor = Color.GREEN;
    boolean frameCornerInside;
    LaserStyle laserStyle = LaserStyle.RES_LINE;
    int laserLineResId;
    boolean frameHide;
    ViewfinderCallback viewfinderCallback;
    String tipText = "将二维码放入框内，即可自动扫描";
    int tipTextSize = 14;
    int tipTextColor = Color.WHITE;

    private ScannerOptions() {
    }

    public static class Builder {
        private final ScannerOptions options = new ScannerOptions();

        public Builder setFrameStrokeWidth(float width) {
            options.frameStrokeWidth = width;
            return this;
        }

        public Builder setFrameCornerColor(int color) {
            options.frameCornerColor = color;
            return this;
        }

        public Builder setFrameCornerInside(boolean inside) {
            options.frameCornerInside = inside;
            return this;
        }

        public Builder setLaserStyle(LaserStyle style, @DrawableRes int resId) {
            options.laserStyle = style;
            options.laserLineResId = resId;
            return this;
        }

        public Builder setFrameHide(boolean hide) {
            options.frameHide = hide;
            return this;
        }

        public Builder setViewfinderCallback(ViewfinderCallback callback) {
            options.viewfinderCallback = callback;
            return this;
        }

        public Builder setTipText(String text) {
            options.tipText = text;
            return this;
        }

        public Builder setTipTextSize(int sp) {
            options.tipTextSize = sp;
            return this;
        }

        public Builder setTipTextColor(int color) {
            options.tipTextColor = color;
            return this;
        }

        public Builder setCameraZoomRatio(double ratio) {
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}
