package com.jalvonex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers shared by the screens that sit with the widgets.
 */
public class AppCommonUtils {

    /**
     * The file name viewSaveToImage writes in every directory. CreateImageActivity shares the
     * cache copy by this name.
     */
    private static final String IMAGE_NAME = "share.png";

    private AppCommonUtils() {
    }

    /**
     * Draws the laid-out view at its own size into a bitmap and writes it as dirPath + "share.png"
     * (PNG), making the directory first and overwriting an earlier image. The writing is done
     * before the method returns. The file is also handed to the media scanner, so that the saved
     * poster shows in the gallery.
     */
    public static void viewSaveToImage(Context context, View view, String dirPath) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, IMAGE_NAME);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            bitmap.recycle();
        }

        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{"image/png"}, null);
    }
}
