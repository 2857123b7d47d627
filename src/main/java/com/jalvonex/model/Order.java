/*
 * Holds one order's payment details as plain fields set and read through accessors: account,
 * payee, amounts, rate, and the expressId and expressName pair. Nothing is computed here;
 * arrivalMoney is stored as given rather than derived from money and rate.
 */
package com.jalvonex.model;

/* 订单详情 */
public class Order {

    private String account;//银行卡号
    private double arrivalMoney;//到账余额
    private String expressId;
    private String expressName;
    private double money;//提现金额
    private String payeeName;//收款方
    /**
     * A double stored as given; the class does not fix whether it is a fraction or a percentage.
     */
    private double rate;//税率

    public void setAccount(String account) {
        this.account = account;
    }
    public String getAccount() {
        return account;
    }

    public void setArrivalMoney(double arrivalMoney) {
        this.arrivalMoney = arrivalMoney;
    }
    public double getArrivalMoney() {
        return arrivalMoney;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }
    public String getExpressId() {
        return expressId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
    public String getExpressName() {
        return expressName;
    }

    public void setMoney(double money) {
        this.money = money;
    }
    public double getMoney() {
        return money;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }
    public String getPayeeName() {
        return payeeName;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
    public double getRate() {
        return rate;
    }
}
