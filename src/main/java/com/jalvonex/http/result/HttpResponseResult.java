package com.jalvonex.http.result;

/**
 * Envelope of every backend reply: {"code": int, "err": String, "data": T}. Code 0 means success
 * and data is the payload; any other code comes with the error text in err.
 */
public class HttpResponseResult<T> {

    private int code;
    private String err;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
