package com.jalvonex.model;

/**
 * Reply to an ID-card image upload: the id of the stored image.
 */
public class IDNumResult {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
