/*
 * Callback contract for an OkHttp upload: update reports progress as current out of total, and
 * onSuccess or onFailure reports how the call ended.
 */
package com.jalvonex.http.upload;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface UploadListener {
    void update(long current, long total);
    void onSuccess(Call call, Response response);
    void onFailure(Call call, IOException e);
}
