package com.jalvonex.model;

import com.jalvonex.http.result.HttpResponseResult;

/**
 * Reply envelope of the Tencent AI open platform, {"ret": int, "msg": String, "data": T}. It is an
 * HttpResponseResult so that ResultTransformer unwraps it like the backend's replies: ret fills
 * code (0 is success) and msg fills err.
 */
public class TencentResult<T> extends HttpResponseResult<T> {

    public void setRet(int ret) {
        setCode(ret);
    }

    public void setMsg(String msg) {
        setErr(msg);
    }
}
