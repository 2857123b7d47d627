/*
 * Builds one OkHttpClient on first use and shares it. The token sits in a volatile field that the
 * interceptor reads on every request, so setToken works whether it runs before or after the client
 * exists, and later requests pick up the change.
 */
package com.jalvonex.http.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the shared OkHttpClient. Once setToken was called, every request it sends carries the
 * login token in the header "token".
 */
public class OkHttpHelper {

    private static volatile String token;

    private static OkHttpClient okHttpClient;

    private OkHttpHelper() {
    }

    public static void setToken(String token) {
        OkHttpHelper.token = token;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // The field is read once, so the null check and the header use the same
                        // value even if setToken runs at the same time.
                        String current = token;
                        if (current != null) {
                            // header() replaces any "token" header the request already had; after
                            // setToken(null), requests go out unchanged.
                            request = request.newBuilder().header("token", current).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return okHttpClient;
    }
}
