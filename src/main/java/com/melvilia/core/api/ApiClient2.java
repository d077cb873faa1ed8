/*
 * Builds a Retrofit client for the PbmApi endpoints and hands out the resulting proxy. The client
 * uses a Gson converter and the OkHttp client from createHttpClient. The Retrofit object is
 * static, and only the first constructor call builds it. Later instances reuse it, so its base URL
 * and timeouts stay as first set.
 */
package com.melvilia.core.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient2 {

    private static Retrofit retrofit = null;
    private PbmApi pbmApi;
    private static ApiClient2 instance = null;

    public ApiClient2() {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(createHttpClient());
            builder.baseUrl(ApiConstants.PBM_BASE_URL);
            builder.addConverterFactory(GsonConverterFactory.create());

            retrofit = builder.build();
        }

        // Each constructor call makes a new proxy, even when the shared Retrofit object is reused.
        pbmApi = retrofit.create(PbmApi.class);
    }

    public static ApiClient2 getInstance() {
        if (instance == null) {
            instance = new ApiClient2();
        }
        return instance;
    }

    // 180-second timeouts on the HTTP client
    static OkHttpClient createHttpClient() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(180, TimeUnit.SECONDS);
        client.readTimeout(180, TimeUnit.SECONDS);
        client.writeTimeout(180, TimeUnit.SECONDS);
        return client.build();
    }

    public PbmApi getPbmApi() {
        return pbmApi;
    }
}
