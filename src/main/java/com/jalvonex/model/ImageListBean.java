package com.jalvonex.model;

/**
 * A theme image a meeting can use as background. thumbUrl is the URL of its preview.
 */
public class ImageListBean {
    private int id;
    private String imgName;
    private String imgUrl;
    private String thumbUrl;

    public ImageListBean() {
    }

    public ImageListBean(int id, String imgName, String imgUrl, String thumbUrl) {
        this.id = id;
        this.imgName = imgName;
        this.imgUrl = imgUrl;
        this.thumbUrl = thumbUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
