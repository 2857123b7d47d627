package com.jalvonex.module.edit.photo;

import java.io.Serializable;

/**
 * A photo of the device picked for a meeting: its file path and whether it is chosen.
 */
public class PhotoEntity implements Serializable {
    private String path;
    private boolean choice;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
