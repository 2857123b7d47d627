package me.jeeson.android.socialsdk.model;

/**
 * Stand-in for the social SDK's ShareObj (me.jeeson.android.socialsdk, not served by any
 * registry): what is shared, a web page or an image.
 */
public class ShareObj {
    private final String title;
    private final String summary;
    private final String thumbUrl;
    private final String targetUrl;
    private final String imagePath;

    private ShareObj(String title, String summary, String thumbUrl, String targetUrl, String imagePath) {
        this.title = title;
        this.summary = summary;
        this.thumbUrl = thumbUrl;
        this.targetUrl = targetUrl;
        this.imagePath = imagePath;
    }

    /** A web page: its title, a short text, the thumbnail's URL and the page's URL. */
    public static ShareObj buildWebObj(String title, String summary, String thumbUrl, String targetUrl) {
        return new ShareObj(title, summary, thumbUrl, targetUrl, null);
    }

    /** An image (a local path or URL) with a short text. */
    public static ShareObj buildImageObj(String path, String summary) {
        return new ShareObj(null, summary, null, null, path);
    }

    @Override
    public String toString() {
        return imagePath != null
                ? "image " + imagePath + " \"" + summary + "\""
                : "web " + targetUrl + " \"" + title + "\" \"" + summary + "\" thumb " + thumbUrl;
    }
}
