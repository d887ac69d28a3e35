package com.common.xiaoguoguo.network;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the server address and the Retrofit service built for it.
 */
public class Api {

    /** Server root, ending with "/"; set by the system property "api.baseUrl". */
    public static String baseUrl = System.getProperty("api.baseUrl", "http://127.0.0.1:8080/");

    /**
     * Built lazily on first use and replaced whenever baseUrl changes.
     */
    private static ApiService apiService;
    /**
     * The baseUrl that apiService was built for. Comparing it on each call is what lets a changed
     * baseUrl produce a new service.
     */
    private static String builtForUrl;

    /** The service for the current baseUrl, rebuilt when baseUrl has changed. */
    public static synchronized ApiService getApiService() {
        // Retrofit rejects a base URL with a path that does not end in "/".
        if (apiService == null || !baseUrl.equals(builtForUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            builtForUrl = baseUrl;
        }
        return apiService;
    }
}
