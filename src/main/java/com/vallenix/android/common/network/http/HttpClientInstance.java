package com.vallenix.android.common.network.http;

import okhttp3.OkHttpClient;

import unnamed.RetrofitFactory;

/**
 * The app's one HTTP client for the older request classes: the same client the Retrofit services
 * use (its interceptor moves the app's hosts to the configured server, see unnamed.ApiHost).
 * Callers derive per-request clients from it with newBuilder(), which shares its pool and cache.
 */
public class HttpClientInstance {

    private HttpClientInstance() {
    }

    public static OkHttpClient okHttpClient() {
        return RetrofitFactory.getInstance().getClient();
    }
}
