/*
 * Serializable ad data that AdActivity receives through its Intent: image url, page url and a
 * countdown in seconds, exposed under getter names that differ from the field names.
 */
package com.jalvonex.module.main;

import java.io.Serializable;

public class AdEntity implements Serializable {

    private String imgUrl;
    private int countDown;
    private String pageUrl;

    public String getImageUrl() {
        return imgUrl;
    }

    public void setImageUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSkipTime() {
        return countDown;
    }

    public void setSkipTime(int countDown) {
        this.countDown = countDown;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
