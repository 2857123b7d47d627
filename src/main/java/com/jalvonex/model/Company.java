package com.jalvonex.model;

/**
 * Company payee of a withdrawal: the account holder's name, bank and account number.
 */
public class Company {
    private String payeeName;
    private String bankName;
    private String account;

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
