package com.jalvonex.module.main;

/**
 * Kept when a recording stopped abnormally: the meeting, its title, the page to return to (-1 when
 * the page had not changed) and whether the user was already asked to resume it.
 */
public class ErrorRecordEntity {
    private int pos;
    private String courseId;
    private String title;
    private boolean show;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
