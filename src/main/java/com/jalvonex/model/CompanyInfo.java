/*
 * Plain holder of the invoicing company's details, with one getter and one setter per field. It
 * holds no logic, no checks and no defaults, so any field never set reads as null.
 * InvoiceDetailResult carries it as its company.
 */
package com.jalvonex.model;

/**
 * The platform's invoicing company: the details a withdrawing user puts on the invoice
 * and the address a paper invoice is sent to.
 */
public class CompanyInfo {
    /**
     * All eight fields are free text, and formats such as a taxpayer number or a phone number are
     * not checked here.
     */
    private String companyName;
    private String taxpayerNumber;
    private String address;
    private String phone;
    private String bank;
    /**
     * bankNumber is a String, so long digit runs and leading zeros are kept exactly as given.
     */
    private String bankNumber;
    private String email;
    private String receiveAddress;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }
}
