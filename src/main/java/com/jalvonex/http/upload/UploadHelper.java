package com.jalvonex.http.upload;

import android.os.Handler;
import android.os.Looper;

import com.jalvonex.http.okhttp.OkHttpHelper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads one file with form fields as a multipart POST through OkHttpHelper's client, so the
 * login token goes along. The file is the part "file"; each param is a text part. The tag becomes
 * the request's tag. The listener is called on the main thread: update() with the bytes sent so
 * far, then onSuccess() with the response for any HTTP reply (its body already read, so it can be
 * read there), or onFailure() when the request could not be made.
 */
public class UploadHelper {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void uploadFile(String url, String filePath, Map<String, String> params, String tag, final UploadListener listener) {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        builder.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));

        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(new ProgressRequestBody(builder.build(), listener))
                .build();

        OkHttpHelper.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> listener.onFailure(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                Response buffered;
                try (ResponseBody body = response.body()) {
                    buffered = response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), body.bytes()))
                            .build();
                } catch (final IOException e) {
                    mainHandler.post(() -> listener.onFailure(call, e));
                    return;
                }
                mainHandler.post(() -> listener.onSuccess(call, buffered));
            }
        });
    }

    /**
     * Request body that reports the bytes written to the listener.
     */
    private class ProgressRequestBody extends RequestBody {

        private final RequestBody delegate;
        private final UploadListener listener;

        ProgressRequestBody(RequestBody delegate, UploadListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    mainHandler.post(() -> listener.update(current, total));
                }
            };
            BufferedSink bufferedSink = Okio.buffer(counting);
            delegate.writeTo(bufferedSink);
            bufferedSink.flush();
        }
    }
}
