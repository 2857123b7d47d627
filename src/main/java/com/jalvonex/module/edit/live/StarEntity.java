/*
 * Plain data holder for a rating record: start, server and expiry times as longs, an option id, an
 * average score and a score count, a status flag, a title and a Meet detail. It has no logic; each
 * field is read and written through its getter and setter.
 */
package com.jalvonex.module.edit.live;

import com.jalvonex.model.Meet;

public class StarEntity {

    private long startTime;
    private Meet detail;
    private long serverTime;
    private int optionId;
    private long expireDate;
    private int avgScore;
    private int scoreCount;
    /**
     * Its getter is named isStarStatus, following the JavaBeans boolean convention, so bean-based
     * tools see the property as starStatus.
     */
    private boolean starStatus;
    private String title;

    public Meet getDetail() {
        return detail;
    }

    public void setDetail(Meet detail) {
        this.detail = detail;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isStarStatus() {
        return starStatus;
    }

    public void setStarStatus(boolean starStatus) {
        this.starStatus = starStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
