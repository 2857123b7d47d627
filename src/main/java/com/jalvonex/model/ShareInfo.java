package com.jalvonex.model;

/**
 * One entry of the share dialog: an action id, its icon and its label. Every entry can be
 * clicked.
 */
public class ShareInfo {
    private int id;
    private int icon;
    private String name;

    public ShareInfo(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isCanClick() {
        return true;
    }
}
