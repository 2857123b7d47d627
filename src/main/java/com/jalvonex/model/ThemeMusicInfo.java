package com.jalvonex.model;

import java.util.List;

/**
 * The theme images and background music tracks a meeting can choose from.
 */
public class ThemeMusicInfo {
    private List<ImageListBean> imageList;
    private List<MusicBean> musicList;

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public List<MusicBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicBean> musicList) {
        this.musicList = musicList;
    }
}
