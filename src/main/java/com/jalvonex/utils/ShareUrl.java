package com.jalvonex.utils;

/**
 * Keys of the values the app keeps through AppDataManager. The per-course key builders never
 * return the bare course id, which is a key of its own.
 */
public class ShareUrl {

    private ShareUrl() {
    }

    /** boolean: an unsaved draft of a new meeting exists. */
    public static final String EDIT_TAG = "edit_tag";
    /** String: JSON of the unsaved meeting draft. */
    public static final String EDIT_CONTENT = "edit_content";
    /** boolean: the last recording session was interrupted. */
    public static final String RECORD_ERROR = "record_error";
    /** String: JSON of the interrupted recording. */
    public static final String RECORD_ERROR_CONTENT = "record_error_content";
    /** boolean: the notice about turning pages while recording was acknowledged. */
    public static final String RECORD_SCROLL = "record_scroll";
    /** boolean: the service agreement must still be shown. */
    public static final String SERVICE_RLUE = "service_rule";

    /** int: the page a recording of the course stopped at. */
    public static String getRecordSaveStr(String courseId) {
        return "record_page_" + courseId;
    }

    /** ArrayList of String: the recorded audio segments of a live session of the course. */
    public static String getLiveSaveStr(String courseId) {
        return "live_files_" + courseId;
    }

    /** int: the page last selected during a live session of the course. */
    public static String getLiveSavePage(String courseId) {
        return "live_page_" + courseId;
    }
}
