/*
 * Builds a Retrofit ApiInterface for one backend service per public method, each passing a
 * preference key, a string resource fallback and a success code to create. create resolves the
 * base URL through baseUrl, takes the HTTP client from OkHttpUtil.getInstance and adds a
 * ResponseConverterFactory set up with that success code. A new Retrofit instance is built on
 * every call, and nothing is cached in this class. getFileBaseUrl shares the same URL lookup but
 * returns the string itself.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.content.Context;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;

import retrofit2.Retrofit;

/**
 * 各后台服务的 ApiInterface。基础地址取自 res/values/server.xml，PreferenceConfig 中同名键有值时覆盖之。
 * 主网关、消息、通知、文件服务以 code "0" 为成功；登录服务（OAuth 令牌、用户信息）的返回体不带 code，按普通 Gson 解析。
 */
public class RetrofitClient {

    public static ApiInterface getApiInterface(Context context) {
        return create(context, "base_url_api", R.string.base_url_api, "0");
    }

    /**
     * 消息服务（api/message/*）。
     */
    public static ApiInterface getTempInterFace(Context context) {
        return create(context, "base_url_temp", R.string.base_url_temp, "0");
    }

    public static ApiInterface getClientNotice(Context context) {
        return create(context, "base_url_notice", R.string.base_url_notice, "0");
    }

    /**
     * 文件服务（上传、转换）。
     */
    public static ApiInterface getFileSystemInerFace(Context context) {
        return create(context, "base_url_file", R.string.base_url_file, "0");
    }

    /**
     * 登录服务（auth/oauth/token、platform/mobile/user）。
     */
    public static ApiInterface getLocalApiInterface(Context context) {
        // The null success code is the only thing that sets this service apart from the others
        // when ResponseConverterFactory.create builds the converter.
        return create(context, "base_url_local", R.string.base_url_local, null);
    }

    /**
     * 文件服务的基础地址（同 getFileSystemInerFace），供直接下载文件的地址使用。
     */
    public static String getFileBaseUrl(Context context) {
        // Resolves the URL exactly as create does for the file service, so a stored override
        // applies to downloads too.
        return baseUrl(context.getApplicationContext(), "base_url_file", R.string.base_url_file);
    }

    private static String baseUrl(Context app, String key, int defaultUrl) {
        // An empty or missing preference value counts as unset and falls back to the string
        // resource, so clearing the key restores the default.
        String baseUrl = PreferenceConfig.getPreferenceConfig(app).getString(key, "");
        return StringUtils.isEmpty(baseUrl) ? app.getString(defaultUrl) : baseUrl;
    }

    private static ApiInterface create(Context context, String key, int defaultUrl, String successCode) {
        // The application context is passed on to the preferences, the HTTP client and the
        // converter instead of the caller's context, which may be an activity.
        Context app = context.getApplicationContext();
        String baseUrl = baseUrl(app, key, defaultUrl);
        // Retrofit rejects a base URL whose path does not end in '/', so a stored override must
        // keep the trailing slash or this build throws.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpUtil.getInstance(app))
                .addConverterFactory(ResponseConverterFactory.create(app, successCode))
                .build()
                .create(ApiInterface.class);
    }
}
