/*
 * Holds one user's profile and account data as plain fields with getters and setters, including
 * nested CspPackage and BindInfoList values whose contents are not handled here. Each setter
 * stores its argument as is, lists included, so the caller's list and the User share one instance.
 * nickName and mobile start as empty strings, while every other reference field starts null. Until
 * a setter is called, only those two getters are sure not to return null.
 */
package com.jalvonex.model;

import java.util.List;

public class User {
    private String avatar;
    private String city;
    private CspPackage cspPackage;
    private String email;
    private String info;
    /**
     * These empty-string defaults do not stop null: setNickName or setMobile called with null
     * still stores it.
     */
    private String nickName = "";
    private String mobile = "";
    private String province;
    private String token;
    private String uid;
    private List<BindInfoList> bindInfoList;
    private int meets;
    private int pptCount;
    private String userName;
    private int shareCount;
    private boolean frozenState;
    /**
     * A long, unlike the int fields meets, pptCount and shareCount.
     */
    private long flux;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public CspPackage getCspPackage() {
        return cspPackage;
    }

    public void setCspPackage(CspPackage cspPackage) {
        this.cspPackage = cspPackage;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getFlux() {
        return flux;
    }

    public void setFlux(long flux) {
        this.flux = flux;
    }

    /**
     * Returns only the stored flag; User itself does not block any setter when it is true.
     */
    public boolean isFrozenState() {
        return frozenState;
    }

    public void setFrozenState(boolean frozenState) {
        this.frozenState = frozenState;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getMeets() {
        return meets;
    }

    public void setMeets(int meets) {
        this.meets = meets;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPptCount() {
        return pptCount;
    }

    public void setPptCount(int pptCount) {
        this.pptCount = pptCount;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored list reference itself, which is null until setBindInfoList is called.
     */
    public List<BindInfoList> getBindInfoList() { return bindInfoList; }

    public void setBindInfoList(List<BindInfoList> bindInfoList) { this.bindInfoList = bindInfoList; }

    @Override
    public String toString() {
        // Prints all seventeen fields, in an order that differs from declaration. Nested
        // cspPackage and bindInfoList go through string concatenation, which uses their toString
        // or prints null, and string fields are wrapped in single quotes.
        return "User{" +
                "avatar='" + avatar + '\'' +
                ", city='" + city + '\'' +
                ", cspPackage=" + cspPackage +
                ", bindInfoList=" + bindInfoList +
                ", email='" + email + '\'' +
                ", flux=" + flux +
                ", frozenState=" + frozenState +
                ", info='" + info + '\'' +
                ", meets=" + meets +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", pptCount=" + pptCount +
                ", province='" + province + '\'' +
                ", shareCount=" + shareCount +
                ", token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
