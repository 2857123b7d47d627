package com.jalvonex.module.contribute;

/**
 * A platform meetings can be contributed to. Platform 1 lets the user choose a unit; any other
 * platform takes contributions straight to its unitId. lIcon is the URL of its large icon.
 */
public class PlatFormEntity {
    private int id;
    private String platformName;
    private int unitId;
    private String lIcon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getlIcon() {
        return lIcon;
    }

    public void setlIcon(String lIcon) {
        this.lIcon = lIcon;
    }
}
