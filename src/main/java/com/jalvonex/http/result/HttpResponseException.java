package com.jalvonex.http.result;

/**
 * A failed request: the message shown to the user and the status, which is the backend's code
 * (or the HTTP status, or -1024 for other failures).
 */
public class HttpResponseException extends RuntimeException {

    private final int status;

    public HttpResponseException(String message, int status) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
