/*
 * Plain holder of a user's package, with a getter and setter per field and a toString that prints
 * all six. It derives nothing from its counts, so any check of days or meetings left is up to
 * callers.
 */
package com.jalvonex.model;

/**
 * Membership package of a user: id 1 standard, 2 advanced, 3 professional. expireDays counts the
 * days left; unlimited means no time limit.
 */
public class CspPackage {
    private int id;
    /**
     * An int field that was never set reads as 0, so such a package shows id 0, which none of the
     * three package ids uses.
     */
    private int expireDays;
    private int hiddenMeetCount;
    private int usedMeetCount;
    private int limitMeets;
    private boolean unlimited;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getHiddenMeetCount() {
        return hiddenMeetCount;
    }

    public void setHiddenMeetCount(int hiddenMeetCount) {
        this.hiddenMeetCount = hiddenMeetCount;
    }

    public int getUsedMeetCount() {
        return usedMeetCount;
    }

    public void setUsedMeetCount(int usedMeetCount) {
        this.usedMeetCount = usedMeetCount;
    }

    public int getLimitMeets() {
        return limitMeets;
    }

    public void setLimitMeets(int limitMeets) {
        this.limitMeets = limitMeets;
    }

    public boolean getUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, e.g. CspPackage{id=2, expireDays=30,
        // hiddenMeetCount=0, usedMeetCount=1, limitMeets=5, unlimited=false}.
        return "CspPackage{" +
                "id=" + id +
                ", expireDays=" + expireDays +
                ", hiddenMeetCount=" + hiddenMeetCount +
                ", usedMeetCount=" + usedMeetCount +
                ", limitMeets=" + limitMeets +
                ", unlimited=" + unlimited +
                '}';
    }
}
