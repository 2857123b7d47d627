package com.jalvonex.model;

/**
 * Share link of a meeting.
 */
public class ShareEntity {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
