package com.jalvonex.model;

/**
 * Viewing password of a meeting; empty when the meeting has none.
 */
public class Password {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
