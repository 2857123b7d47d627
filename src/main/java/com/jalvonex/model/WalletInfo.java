/*
 * Bundles company, company info, express and personal account objects with the amount, after-tax
 * amount and an int invoiceType, each kept as a plain field behind a getter and setter.
 */
package com.jalvonex.model;

/* 钱包信息 */
public class WalletInfo {

    private Company company;
    private CompanyInfo companyInfo;
    private Express express;
    private Personal personal;
    private double money;//提现金额
    /**
     * Stored as given; nothing here derives it from money, so the two values can disagree if only
     * one is updated.
     */
    private double moneyAfterTax;//税后金额
    /**
     * An int code with no named values in this class, so any int is accepted.
     */
    private int invoiceType;

    public void setCompany(Company company) {
        this.company = company;
    }
    public Company getCompany() {
        return company;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }
    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setPersonal(Personal personal) {
        this.personal = personal;
    }
    public Personal getPersonal() {
        return personal;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMoneyAfterTax() {
        return moneyAfterTax;
    }

    public void setMoneyAfterTax(double moneyAfterTax) {
        this.moneyAfterTax = moneyAfterTax;
    }

    public Express getExpress() {
        return express;
    }

    public void setExpress(Express express) {
        this.express = express;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }
}
