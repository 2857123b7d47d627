/*
 * Mutable record of one delivery item, the element type of the list that getDeliveryDetail
 * returns; every field is reached through a plain getter and setter with no checks. Timing,
 * scores, states and remuneration are kept as they arrive, and no method derives one field from
 * another.
 */
package com.jalvonex.model;

public class Contribute {

    /**
     * The meaning of each auditState or playType code is not defined in this class; they are
     * stored as raw ints.
     */
    private int auditState;
    private int avgScore;
    private int duration;
    /**
     * Boolean flags use is-prefixed getters, as isGuide, isPublishState and isViewState below.
     */
    private boolean guide;
    private int id;
    private int pageCount;
    private int playPage;
    private int playType;
    private boolean publishState;
    /**
     * serverTime is the only long field, so values beyond the int range fit without overflow.
     */
    private long serverTime;
    private boolean viewState;
    /**
     * The String fields start as empty strings, so an object built with the no-arg constructor
     * returns "" rather than null until a setter runs.
     */
    private String deliveryTime = "";
    private String coverUrl = "";
    private String nickname = "";
    private String contact = "";
    private String playTime = "";
    /**
     * Initialized to 0 explicitly, which is the same as the int default.
     */
    private int remuneration = 0;
    private String title = "";

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public int getRemuneration() {
        return remuneration;
    }

    public void setRemuneration(int remuneration) {
        this.remuneration = remuneration;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters store null as given, so setTitle(null) makes getTitle return null despite the ""
     * default.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isViewState() {
        return viewState;
    }

    public void setViewState(boolean viewState) {
        this.viewState = viewState;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
