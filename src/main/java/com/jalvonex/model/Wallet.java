/*
 * Groups a cash amount, a server time and a list of WalletCash entries, each stored and returned
 * unchanged. The list reference is shared with the caller, not copied.
 */
package com.jalvonex.model;

import java.util.List;

/* 提现记录 */

public class Wallet {

    private double cash;//交易金额
    private long serveTime;//服务器时间
    private List<WalletCash> list;//下级结构

    public void setCash(double cash) {
        this.cash = cash;
    }
    public double getCash() {
        return cash;
    }

    public void setServeTime(long serveTime) {
        this.serveTime = serveTime;
    }
    public long getServeTime() {
        return serveTime;
    }

    public void setList(List<WalletCash> list) {
        this.list = list;
    }
    public List<WalletCash> getList() {
        return list;
    }
}
