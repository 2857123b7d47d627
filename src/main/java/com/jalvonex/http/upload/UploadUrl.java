/*
 * Upload endpoints built once at class load by appending a path to Constants.BASE_URL; the fields
 * are public and not final, so any assignment elsewhere changes them for every reader.
 */
package com.jalvonex.http.upload;

import com.jalvonex.constant.Constants;

public class UploadUrl {

    public static String UPLOAD_IMAGE = Constants.BASE_URL+"meeting/upload/picture";
    public static String UPLOAD_AUDIO = Constants.BASE_URL+"meeting/upload";

    public static String avatar = Constants.BASE_URL+"user/updateAvatar";
    public static String advice = Constants.BASE_URL+"user/feedback";


}
