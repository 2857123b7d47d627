package com.jalvonex.event;

/**
 * Posted when a push message arrives. The code tells which badge it concerns: "103" the message
 * badge, "102" the wallet badge.
 */
public class MessageEvent {
    private final String code;

    public MessageEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
