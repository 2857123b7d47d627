/*
 * Carries three values, a share URL and the int totals totalPage and totalTime, through plain
 * getters and setters with no checks or derived values.
 */
package com.jalvonex.model;

public class RecordFinishEntity {
    private String shareUrl;
    private int totalPage;
    private int totalTime;
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
