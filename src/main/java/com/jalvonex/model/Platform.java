package com.jalvonex.model;

/**
 * A platform the user has contributed to. sIcon is the URL of its small icon.
 */
public class Platform {
    private int id;
    private String platformName;
    private String sIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getsIcon() {
        return sIcon;
    }

    public void setsIcon(String sIcon) {
        this.sIcon = sIcon;
    }
}
