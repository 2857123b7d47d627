/*
 * Wraps one list of WalletCash, stored and returned as the same reference.
 */
package com.jalvonex.model;

import java.util.List;

public class WalletCashResult {
    private List<WalletCash> list;

    public List<WalletCash> getList() {
        return list;
    }

    public void setList(List<WalletCash> list) {
        this.list = list;
    }
}
