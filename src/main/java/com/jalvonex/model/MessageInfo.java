/*
 * Plain holder of one message, with a getter and setter per field and no logic.
 */
package com.jalvonex.model;

/**
 * One message to the user. sendTime is in epoch milliseconds and content is HTML.
 */
public class MessageInfo {
    private String id;
    private String title;
    /**
     * sendTime is a long because present-day epoch millisecond counts run into the trillions, far
     * past int's maximum of 2,147,483,647.
     */
    private long sendTime;
    private String senderName;
    /**
     * content is stored as given; nothing here parses, strips or escapes the HTML.
     */
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
