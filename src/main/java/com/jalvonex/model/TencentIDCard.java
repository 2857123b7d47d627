package com.jalvonex.model;

/**
 * Recognised fields of an ID-card photo. name is set for the front side, authority for the back.
 */
public class TencentIDCard {
    private String name;
    private String authority;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
