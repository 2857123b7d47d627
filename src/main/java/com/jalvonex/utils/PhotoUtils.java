package com.jalvonex.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Starts the camera or the gallery for a fragment, whose onActivityResult gets the result.
 */
public class PhotoUtils {

    private PhotoUtils() {
    }

    /**
     * Takes a picture into {@code output} (a file:// Uri or a MediaStore Uri).
     */
    public static void takePicture(Fragment fragment, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the gallery; the picked image's Uri comes back as the result's data.
     */
    public static void openPic(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        fragment.startActivityForResult(intent, requestCode);
    }
}
