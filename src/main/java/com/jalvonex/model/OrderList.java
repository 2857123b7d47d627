/*
 * Holds one row of an order list: courseName plus the same money, rate and arrivalMoney trio as
 * Order, without the account, payee and express fields. All four fields are set and read
 * unchanged, with nothing computed.
 */
package com.jalvonex.model;

/* 订单列表 */
public class OrderList {

    private double arrivalMoney;
    private String courseName;
    private double money;
    private double rate;

    public void setArrivalMoney(double arrivalMoney) {
        this.arrivalMoney = arrivalMoney;
    }
    public double getArrivalMoney() {
        return arrivalMoney;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
    public String getCourseName() {
        return courseName;
    }

    public void setMoney(double money) {
        this.money = money;
    }
    public double getMoney() {
        return money;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
    public double getRate() {
        return rate;
    }
}
