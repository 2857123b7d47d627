/*
 * Plain holder of two strings, with a getter and setter each, and nothing checks or formats them.
 * Because expressId is text, a tracking number keeps its letters and leading zeros.
 */
package com.jalvonex.model;

/**
 * Courier and tracking number of a paper invoice.
 */
public class Express {
    private String expressName;
    private String expressId;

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
