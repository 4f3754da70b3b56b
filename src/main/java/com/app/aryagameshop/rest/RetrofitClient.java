/*
 * Builds the Retrofit client for the app's server and builds it again whenever BASE_URL differs
 * from the URL of the last build.
 */
package com.app.aryagameshop.rest;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Either URL can be overridden by a system property; BASE_URL is public and can be changed,
     * and getClient picks up a new value.
     */
    public static String BASE_URL = System.getProperty("app.server.url", "https://pixelplaystore.example/api/");
    public static String SMS_GATEWAY = System.getProperty("app.sms.url", "https://2factor.in");

    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static Retrofit getClient() {
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            retrofitUrl = BASE_URL;
        }
        return retrofit;
    }
}
