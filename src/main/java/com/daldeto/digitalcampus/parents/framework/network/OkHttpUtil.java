/*
 * Builds a fresh OkHttpClient on every call and stores it in the static field, replacing the
 * previous one. The client retries failed connections, allows four seconds each to connect and to
 * read, and logs at BASIC level.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.content.Context;

import com.daldeto.digitalcampus.parents.code.CustomApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpUtil {

    private static OkHttpClient mInstance;

    public static OkHttpClient getInstance(Context context) {
        // MyInterceptors and the first CacheInterceptor are network interceptors, so they run on
        // each network attempt. The logger and the second CacheInterceptor run once per call,
        // before them.
        mInstance = new OkHttpClient().newBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(4, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addNetworkInterceptor(new MyInterceptors(context)) //添加自定义拦截器，在拦截器中读取登录令牌
                .addNetworkInterceptor(new CacheInterceptor(CustomApplication.getContext()))
                .addInterceptor(new CacheInterceptor(CustomApplication.getContext()))
                .build();

        return mInstance;
    }
}
