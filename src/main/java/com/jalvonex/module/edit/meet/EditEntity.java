/*
 * Plain data holder for a meeting being edited, split into a CourseBean with the text and cover
 * and a ThemeBean with background and music. No method does more than read or write one field.
 * Both nested classes are static and Serializable, and their fields are only Strings and ints, so
 * the whole object serializes with default Java serialization.
 */
package com.jalvonex.module.edit.meet;

import java.io.Serializable;

/**
 * A meeting opened for editing: its title, introduction and cover, and its theme (null when none
 * was set).
 */
public class EditEntity implements Serializable {
    /**
     * Stays null until setCourse is called, so a caller reading the title, info or cover through
     * getCourse must handle a missing course.
     */
    private CourseBean course;
    private ThemeBean theme;

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public ThemeBean getTheme() {
        return theme;
    }

    public void setTheme(ThemeBean theme) {
        this.theme = theme;
    }

    /**
     * Title, introduction and cover image URL of the meeting.
     */
    public static class CourseBean implements Serializable {
        /**
         * The three Strings have no defaults and stay null until set.
         */
        private String title;
        private String info;
        private String coverUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }

    /**
     * Theme of the meeting: the background image (imageId, imgName, imgUrl) and the background music
     * (musicId, name) with its volume.
     */
    public static class ThemeBean implements Serializable {
        /**
         * An int, so it reads 0 when no image id was set, and an unset id looks the same as an id
         * of 0; musicId behaves the same way.
         */
        private int imageId;
        private String imgName;
        private String imgUrl;
        private int musicId;
        private String name;
        /**
         * Stored exactly as given; nothing here clamps it or checks its range.
         */
        private int volume;

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getMusicId() {
            return musicId;
        }

        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }
}
