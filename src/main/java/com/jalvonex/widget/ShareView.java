/*
 * Renders this layout off-screen into a fixed 720×1280 bitmap and writes it as a PNG into the
 * cache directory named in Constants. createImage forces measure and layout at that size before
 * drawing, so the view does not need to be attached to a window. saveImage stores whatever bitmap
 * it is given, always under the same file name.
 */
package com.jalvonex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvonex.constant.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareView extends FrameLayout {

    /**
     * Pixel size of the exported image; both measure specs and the bitmap use these values, so
     * changing them changes the output resolution.
     */
    private final int IMAGE_WIDTH = 720;
    private final int IMAGE_HEIGHT = 1280;

    private TextView tvInfo;

    public ShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {

    }

    public void setInfo(String info) {
        tvInfo.setText(info);
    }

    public Bitmap createImage(){
        measure(MeasureSpec.makeMeasureSpec(IMAGE_WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, MeasureSpec.EXACTLY));
        layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        // ARGB_8888 uses 4 bytes per pixel, so 720×1280×4 allocates about 3.7 MB on each call.
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        return bitmap;
    }

    public String saveImage(Bitmap bmp) {

        String savePath = Constants.K_BMP_CACHE_DEF;
        // The name is fixed, so each save overwrites the previous image.
        String name = "shareImage.png";
        File file = new File(savePath, name);
        // create the cache directory, not the image path itself
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
          dir.mkdirs();
        }
        try {
          FileOutputStream fos = new FileOutputStream(file);
          // PNG is lossless, so the quality value 100 does not change the output.
          bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
          fos.flush();
          fos.close();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }

        // The path is returned even when the write threw, because the exceptions are only printed.
        return file.getAbsolutePath();
    }

}
