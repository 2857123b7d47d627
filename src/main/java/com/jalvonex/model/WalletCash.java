/*
 * Plain holder of one wallet record, with a getter and setter per field and no logic, and nothing
 * here checks that state, orderType or invoiceType holds one of the listed codes. It implements
 * Serializable, so a whole record can be passed as an Intent extra or Bundle value.
 */
package com.jalvonex.model;

import java.io.Serializable;

/**
 * One earning or withdrawal record of the wallet. state: 0 paid in, 1 and 2 under review,
 * 3 rejected, 4 arrived; orderType: 0 company, 1 personal; invoiceType: 0 electronic, 1 paper;
 * updateTime in epoch milliseconds; rate is the tax amount.
 */
public class WalletCash implements Serializable {
    private String id;
    private String orderId;
    private String courseName;
    private String acceptName;
    private String avatar;
    /**
     * money, arrivalMoney and rate are doubles stored as given; this class does no rounding and
     * does not compute any one of them from the others.
     */
    private double money;
    private double arrivalMoney;
    private double rate;
    /**
     * An unset int reads as 0, and 0 is a real code in state, orderType and invoiceType. A record
     * with none of them set therefore reads as paid in, company and electronic.
     */
    private int state;
    private int orderType;
    private int invoiceType;
    /**
     * A long, since epoch milliseconds do not fit in an int.
     */
    private long updateTime;
    /**
     * payeeName, account and bankName carry the same three payee details as Company, held here on
     * the record itself.
     */
    private String payeeName;
    private String account;
    private String bankName;
    /**
     * expressName and expressId mirror Express, the courier details of a paper invoice, which here
     * is invoiceType 1.
     */
    private String expressName;
    private String expressId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getArrivalMoney() {
        return arrivalMoney;
    }

    public void setArrivalMoney(double arrivalMoney) {
        this.arrivalMoney = arrivalMoney;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressId() {
        return expressId;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }
}
