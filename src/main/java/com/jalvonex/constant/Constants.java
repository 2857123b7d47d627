package com.jalvonex.constant;

import android.os.Environment;

/**
 * App-wide constants: the backend address, local directories, intent extra names and store keys.
 */
public class Constants {

    private Constants() {
    }

    /**
     * Root of every backend path, ending with "/". It comes from the system property
     * jalvonex.base_url, which the replacement backend sets to its loopback address.
     */
    public static final String BASE_URL = System.getProperty("jalvonex.base_url", "http://localhost:8080/");

    /** "No value" for ids and positions. */
    public static final int KInvalidValue = -1;

    private static final String K_APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jalvonex/";

    /** Directory of the recordings, without a trailing "/". */
    public static final String K_AUDIO_CACHE_DEF = K_APP_DIR + "audio";

    /** Directory of the app's image files, ending with "/". */
    public static final String K_BMP_CACHE_DEF = K_APP_DIR + "image/";

    /** Directory of the app's own pictures, offered first in the photo picker. */
    public static final String K_UPLOAD_CACHE_DEF = K_APP_DIR + "upload/";

    /** Public download directory where saved posters go, ending with "/". */
    public static final String K_SYSTEMT_DOWNLOAD = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";

    /** Web page explaining the tax on earnings. */
    public static final String URL_Tax = BASE_URL + "article/tax";

    /** Intent extra: the chosen unit (a Parcelable UnitEntity). */
    public static final String Key = "key";
    /** Intent extra: the platform id (int). */
    public static final String PlatformId = "platformId";
    /** Intent extra: the platform name (String). */
    public static final String PlatformName = "platformName";

    /** AppDataManager key (int): the version whose update prompt was last shown. */
    public static final String UpdateVersion_IsShow_Version = "updateVersion_isShow_version";
    /** AppDataManager key (int): how often the update prompt was shown. */
    public static final String UpdateVersion_IsShow_Count = "updateVersion_isShow_count";
}
