/*
 * Plain data holder for one meet record. Every field is private, with a getter and setter that
 * store or return the value unchanged, and no checks or derived values. Callers fill an instance
 * field by field and read it back, and MeetInfo keeps a list of them. Apart from liveState, which
 * starts at -1, every field starts at the Java default of zero, false or null.
 */
package com.jalvonex.model;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization can write the whole object
 * without custom hooks.
 */
public class Meet implements Serializable {

    /**
     * Named values for sourceType. setSourceType accepts any int, so a stored value need not match
     * one of these.
     */
    public static final int SourceType_ALL = 0;
    public static final int SourceType_PPT = 1;
    public static final int SourceType_Photo = 4;

    private int avgScore;
    private String coverUrl;
    private int duration;
    private boolean guide;
    private long id;
    private boolean locked;
    private int pageCount;
    private int playPage;
    private int playState;
    /**
     * Held as text, unlike startTime, endTime and serverTime, which are long values.
     */
    private String playTime;
    private int playType;
    private boolean publishState;
    private long serverTime;
    private int sourceType;
    private boolean starRateFlag;
    private String title;
    private boolean viewState;
    private String shareUrl;
    /**
     * Starts at -1 rather than 0, so a Meet whose live state was never set can be told apart from
     * one explicitly set to 0.
     */
    private int liveState = -1;
    private long endTime;
    private String info;
    private long startTime;
    private boolean deliveryState;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isGuide() {
       return guide;
    }

    public void setGuide(boolean guide) {
        this.guide = guide;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPlayPage() {
        return playPage;
    }

    public void setPlayPage(int playPage) {
        this.playPage = playPage;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public boolean isPublishState() {
        return publishState;
    }

    public void setPublishState(boolean publishState) {
        this.publishState = publishState;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isStarRateFlag() {
        return starRateFlag;
    }

    public void setStarRateFlag(boolean starRateFlag) {
        this.starRateFlag = starRateFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isViewState() {
        return viewState;
    }

    public void setViewState(boolean viewState) {
        this.viewState = viewState;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Uses a get prefix for a boolean, unlike isLocked and the other is accessors; JavaBean naming
     * accepts either, so tools still see a property named deliveryState.
     */
    public boolean getDeliveryState() {
        return deliveryState;
    }

    public void setDeliveryState(boolean deliveryState) {
        this.deliveryState = deliveryState;
    }

    @Override
    public String toString() {
        // Builds the text from the first seventeen fields in declaration order, avgScore through
        // viewState, so shareUrl and the five fields after it are not printed. String fields are
        // wrapped in single quotes, and a null one prints as null.
        return "Meet{" +
                "avgScore=" + avgScore +
                ", coverUrl='" + coverUrl + '\'' +
                ", duration=" + duration +
                ", guide=" + guide +
                ", id=" + id +
                ", locked=" + locked +
                ", pageCount=" + pageCount +
                ", playPage=" + playPage +
                ", playState=" + playState +
                ", playTime='" + playTime + '\'' +
                ", playType=" + playType +
                ", publishState=" + publishState +
                ", serverTime=" + serverTime +
                ", sourceType=" + sourceType +
                ", starRateFlag=" + starRateFlag +
                ", title='" + title + '\'' +
                ", viewState=" + viewState +
                '}';
    }
}
