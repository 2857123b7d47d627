/*
 * Builds the ApiService on the first call and returns that same instance afterwards; the method is
 * synchronized, so concurrent first calls create only one.
 */
package com.jalvonex.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.jalvonex.constant.Constants;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.model.ApiService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The backend API: Retrofit on Constants.BASE_URL over OkHttpHelper's client, with fastjson for the
 * bodies and RxJava 2 observables for the calls.
 */
public class HttpClient {

    private static ApiService apiService;

    private HttpClient() {
    }

    public static synchronized ApiService getApiService() {
        // Constants.BASE_URL is read only here, at first use. Retrofit rejects a base URL whose
        // path does not end with "/".
        if (apiService == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .client(OkHttpHelper.getOkHttpClient())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
