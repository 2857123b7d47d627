package com.mylhyl.zxing.scanner.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for zxing scanner's QREncode (com.mylhyl.zxing.scanner, not served by any registry):
 * draws the contents as a QR code with zxing core's QRCodeWriter, in the given colour on white,
 * as a square bitmap 7/8 of the display's shorter side. The contents are encoded as given, which
 * is what the TEXT kind of result means.
 */
public class QREncode {
    private final int size;
    private final int color;
    private final ParsedResultType parsedResultType;
    private final String contents;

    private QREncode(Builder builder) {
        DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        this.size = Math.min(metrics.widthPixels, metrics.heightPixels) * 7 / 8;
        this.color = builder.color;
        this.parsedResultType = builder.parsedResultType;
        this.contents = builder.contents;
    }

    /**
     * @return the QR code, or null when the contents are empty or too long for a QR code
     */
    public Bitmap encodeAsBitmap() {
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e("QREncode", "cannot encode " + parsedResultType + " contents", e);
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static class Builder {
        private final Context context;
        private int color = Color.BLACK;
        private ParsedResultType parsedResultType = ParsedResultType.TEXT;
        private String contents;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setParsedResultType(ParsedResultType type) {
            this.parsedResultType = type;
            return this;
        }

        public Builder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        public QREncode build() {
            return new QREncode(this);
        }
    }
}
