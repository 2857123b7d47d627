package com.jalvonex.model;

import java.util.List;

/**
 * A meeting opened for recording or a live: its slides, its live state (null when it is not a
 * live) and the WebSocket address of its room.
 */
public class RecordEntity {
    private String wsUrl;
    private CourseBean course;
    private LiveBean live;

    public String getWsUrl() {
        return wsUrl;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public LiveBean getLive() {
        return live;
    }

    public void setLive(LiveBean live) {
        this.live = live;
    }

    /**
     * The meeting's title and slides.
     */
    public static class CourseBean {
        private String title;
        private List<DetailsBean> details;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One slide: an image, or a video when videoUrl is not empty, with its recorded audio
         * (duration in seconds) and the speaker's keywords.
         */
        public static class DetailsBean {
            private int id;
            private String imgUrl;
            private String videoUrl;
            private String audioUrl;
            private int duration;
            private String courseTip;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getCourseTip() {
                return courseTip;
            }

            public void setCourseTip(String courseTip) {
                this.courseTip = courseTip;
            }
        }
    }

    /**
     * Live state of the meeting: liveState, the page the live is on and its start time in epoch
     * milliseconds.
     */
    public static class LiveBean {
        private int liveState;
        private int livePage;
        private long startTime;

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public int getLivePage() {
            return livePage;
        }

        public void setLivePage(int livePage) {
            this.livePage = livePage;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
