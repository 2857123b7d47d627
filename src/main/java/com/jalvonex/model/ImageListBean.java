package com.jalvonex.model;

/**
 * A theme image a meeting can use as background.
 */
public class ImageListBean {
    private int id;
    private String imgName;
    private String imgUrl;

    public ImageListBean() {
    }

    /**
     * thumbUrl, the URL of the image's preview, is not kept: nothing reads it.
     */
    public ImageListBean(int id, String imgName, String imgUrl, String thumbUrl) {
        this.id = id;
        this.imgName = imgName;
        this.imgUrl = imgUrl;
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
}
