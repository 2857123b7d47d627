package com.jalvonex.module.edit.live;

/**
 * An order the meeting room's WebSocket sends: 19 turns to pageNum, 15 gives the live's start time
 * and the server time (epoch milliseconds), 6 the number of viewers online.
 */
public class OrderEntity {
    private int order;
    private String courseId;
    private int pageNum;
    private long startTime;
    private long timestamp;
    private int onLines;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getOnLines() {
        return onLines;
    }

    public void setOnLines(int onLines) {
        this.onLines = onLines;
    }
}
