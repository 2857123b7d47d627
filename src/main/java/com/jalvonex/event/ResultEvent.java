package com.jalvonex.event;

/**
 * Posted by the scanner with the text of the scanned code ("" when nothing was read).
 */
public class ResultEvent {
    private final String result;

    public ResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
