/*
 * Describes an available app update as ten plain fields with getters and setters. Each value is
 * stored unchanged, and the class does no version comparison or download itself.
 */
package com.jalvonex.model;

public class UpdateInfo {

    private String appType;
    private String details;
    private String downLoadUrl;
    private String driveTag;
    /**
     * An int, so the largest size it can hold is 2147483647.
     */
    private int fileSize;
    private boolean forced;
    private int id;
    private long updateTime;
    /**
     * The version is held twice, as an int here and as text in versionStr, and the class does not
     * keep the two in step.
     */
    private int version;
    private String versionStr;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppType() {
        return appType;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDriveTag(String driveTag) {
        this.driveTag = driveTag;
    }

    public String getDriveTag() {
        return driveTag;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * Named with get rather than is for a boolean.
     */
    public boolean getForced() {
        return forced;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }

    public String getVersionStr() {
        return versionStr;
    }
}
