/*
 * Plain holder of one track, with a getter and setter per field and no logic.
 */
package com.jalvonex.model;

/**
 * A background music track. timeStr is its duration as shown to the user.
 */
public class MusicBean {
    private int id;
    private String name;
    /**
     * timeStr is ready-made text, so nothing here converts it to or from a number of seconds.
     */
    private String timeStr;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
