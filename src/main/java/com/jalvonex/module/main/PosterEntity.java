package com.jalvonex.module.main;

/**
 * Data for the poster of a meeting.
 */
public class PosterEntity {
    private CourseDataBean courseData;

    public CourseDataBean getCourseData() {
        return courseData;
    }

    public void setCourseData(CourseDataBean courseData) {
        this.courseData = courseData;
    }

    /**
     * Title of the meeting, nickname of its author and the link the poster's QR code holds.
     */
    public static class CourseDataBean {
        private String title;
        private String nickName;
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }
}
