package com.jalvonex.event;

import com.jalvonex.module.edit.photo.PhotoEntity;

import java.util.List;

/**
 * Posted by the photo preview with the photos and their choice flags. A null list closes the
 * picker; tag asks the picker to return the chosen photos and close.
 */
public class PreviewChooseEvent {
    public List<PhotoEntity> entity;
    public boolean tag;

    public PreviewChooseEvent(List<PhotoEntity> entity) {
        this.entity = entity;
    }

    public PreviewChooseEvent(List<PhotoEntity> entity, boolean tag) {
        this.entity = entity;
        this.tag = tag;
    }
}
