/*
 * Holds a photo-meeting draft as plain fields with getters and setters, with no checks or derived
 * values. It implements Serializable, and its list holds PhotoEntity objects, which are
 * Serializable too, so the draft serializes whenever the list's own implementation does.
 */
package com.jalvonex.module.edit.meet;

import com.jalvonex.module.edit.photo.PhotoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Draft of a new photo meeting: title, introduction, photos, theme image and background music
 * with its volume. An id of 0 means no theme or no music chosen.
 */
public class EditdraftEntity implements Serializable {
    private String title;
    private String info;
    /**
     * Null until setList is called; getList returns this same list object, so changes made through
     * it change the draft.
     */
    private List<PhotoEntity> list;
    private int themeId;
    private String themeName;
    private String themeImgUrl;
    /**
     * Read and written only through getMuiscId and setMuiscId.
     */
    private int muiscId;
    private String musicName;
    /**
     * Volume for the music named in musicName; stored without any range check.
     */
    private int vol;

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

    public List<PhotoEntity> getList() {
        return list;
    }

    public void setList(List<PhotoEntity> list) {
        this.list = list;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThemeImgUrl() {
        return themeImgUrl;
    }

    public void setThemeImgUrl(String themeImgUrl) {
        this.themeImgUrl = themeImgUrl;
    }

    public int getMuiscId() {
        return muiscId;
    }

    public void setMuiscId(int muiscId) {
        this.muiscId = muiscId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getVol() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }
}
