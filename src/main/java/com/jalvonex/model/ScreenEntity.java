package com.jalvonex.model;

/**
 * Reply to a scanned projection code: the meeting to open and whether it is recorded (playType 0)
 * or live.
 */
public class ScreenEntity {
    private long courseId;
    private int playType;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }
}
