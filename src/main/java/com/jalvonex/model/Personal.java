/*
 * Holds a personal payee account (card number, ID number, account name, two image links and an
 * imageId), each set and read unchanged.
 */
package com.jalvonex.model;

/* 个人账户模型 */
public class Personal {
    /**
     * Every field starts as an empty string, so getters return "" rather than null until set. A
     * setter can still store null.
     */
    private String account = "";//卡号
    private String idNum = "";//身份证
    private String payeeName = "";//账户名称
    private String IdNumface = "";//正面   图片链接
    private String imageId = "";
    private String IdNumback = "";//反面   图片链接

    public void setAccount(String account) {
        this.account = account;
    }
    public String getAccount() {
        return account;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }
    public String getPayeeName() {
        return payeeName;
    }

    public String getIdNumface() {
        return IdNumface;
    }

    public void setIdNumface(String idNumface) {
        // The parameter differs from the field only in the case of its first letter, so the plain
        // assignment reaches the field without this.
        IdNumface = idNumface;
    }

    public String getIdNumback() {
        return IdNumback;
    }

    public void setIdNumback(String idNumback) {
        IdNumback = idNumback;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }
}
