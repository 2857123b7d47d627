/*
 * Loads images into ImageViews through Glide, one chained request per call. Glide.with ties the
 * load to the context, load takes a URL or a File, RequestOptions add the placeholder, error image
 * and transformations, and into starts the request. The overloads differ only in the options they
 * apply.
 */
package com.jalvonex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Image loading through Glide: network images with placeholders, avatars in a circle, rounded
 * thumbnails and local files.
 */
public class GlideUtils {

    private GlideUtils() {
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The placeholder also serves as the image shown when loading fails.
     */
    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes,
                                    int errorRes, RequestOptions options) {
        // The caller's options are merged into fresh RequestOptions first, and placeholder and
        // error are set afterwards, so these two override any set in options.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().apply(options).placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }

    public static void displayImageCircle(Context context, ImageView imageView, String url, int placeholderRes) {
        // circleCropTransform crops the bitmap to a circle; the placeholder doubles as the error
        // image.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void displayImageLocal(Context context, ImageView imageView, String filePath) {
        // The path becomes a File so Glide reads it from disk, and centerCropTransform fills the
        // view, cropping what overflows.
        Glide.with(context)
                .load(new File(filePath))
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }

    /**
     * Center crop first, then the corners, so the crop does not cut the rounding away.
     */
    public static void displayImageRoundedCorner(Context context, ImageView imageView, String url,
                                                 int placeholderRes, int radiusPx) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radiusPx)))
                        .placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
