/*
 * Wraps a list of Meet records together with the int values hideCount and packageId, through plain
 * getters and setters. The list reference is stored and returned as passed, so changes made
 * through either side show in both.
 */
package com.jalvonex.model;

import java.util.List;

public class MeetInfo {

    private int hideCount;
    private List<Meet> list;
    private int packageId;

    public void setHideCount(int hideCount) {
        this.hideCount = hideCount;
    }

    public int getHideCount() {
        return hideCount;
    }

    public void setList(List<Meet> list) {
        this.list = list;
    }

    public List<Meet> getList() {
        return list;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getPackageId() {
        return packageId;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which shows each Meet in Meet's format; a null
        // list prints as null.
        return "MeetInfo{" +
                "hideCount=" + hideCount +
                ", list=" + list +
                ", packageId=" + packageId +
                '}';
    }
}
