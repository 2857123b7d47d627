package com.jalvonex.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Files by path or Uri: existence, reading, sizes, and the file behind a gallery or crop Uri.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        // A null or empty path gives false before any File is built.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * The file for a path, or null for an empty path.
     */
    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static byte[] readFileByBytes(String path) throws IOException {
        // The stream opens outside the try, so a missing file throws FileNotFoundException with
        // nothing to close; the finally closes it even when a read fails.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies 8 KB chunks until read returns -1, so the whole file ends up in memory.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * A readable size such as "512B", "123.4KB" or "2.5MB".
     */
    public static String getFileSize(File file) {
        long size = file.length();
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Each step divides by 1024 once more and keeps one decimal in the default locale:
            // 1536 bytes gives "1.5KB", 3145728 bytes gives "3.0MB".
            return String.format(Locale.getDefault(), "%.1fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fMB", size / 1024.0 / 1024.0);
        }
        return String.format(Locale.getDefault(), "%.1fGB", size / 1024.0 / 1024.0 / 1024.0);
    }

    /**
     * The file behind a file:// Uri, or behind a content:// Uri through its _data column; null
     * when none is found.
     */
    public static File getFileByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme is compared ignoring case, and the file is not checked for existence.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String path = getDataColumn(context, uri, null, null);
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /**
     * The absolute path behind a picked image Uri (document, media or file Uri), or an empty
     * String when it cannot be resolved.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // Document Uris are tested first because they also carry the content scheme and would
        // otherwise go straight to the resolver query below.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A docId such as "primary:DCIM/a.jpg" becomes the primary storage root plus
                // "DCIM/a.jpg"; other volumes end at the empty result below.
                String[] split = docId.split(":");
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" docId carries the absolute path itself, so only the four-character
                // prefix is cut.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                try {
                    // A numeric docId is appended as an id to the public downloads Uri; any other
                    // docId ends in an empty result.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return "";
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri;
                // A docId such as "image:42" picks the media table by its type and queries _id =
                // 42; any type other than video or audio is looked up as an image.
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split.length > 1 ? split[1] : ""});
            }
            return "";
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return "";
    }

    /**
     * Returns the _data value of the first row, or an empty string when the query gives no cursor
     * or no rows, the value is null, or anything throws, a missing column included.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
