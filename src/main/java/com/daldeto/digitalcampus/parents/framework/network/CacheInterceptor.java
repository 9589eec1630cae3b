package com.daldeto.digitalcampus.parents.framework.network;

import android.content.Context;

import com.daldeto.digitalcampus.parents.framework.baseutils.NetUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 离线缓存拦截器：无网络时强制读缓存，有网络时给响应加上缓存头（缓存 60 秒，离线可用 7 天）。
 */
public class CacheInterceptor implements Interceptor {

    private static final int MAX_AGE = 60;
    /**
     * In seconds: 7 days × 24 h × 60 min × 60 s = 604800.
     */
    private static final int MAX_STALE = 7 * 24 * 60 * 60;

    private final Context mContext;

    public CacheInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Checked once, before proceeding, so the same answer picks both the request rule and the
        // response header.
        boolean connected = NetUtil.isConnected(mContext);
        if (!connected) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        String cacheControl = connected ? "public, max-age=" + MAX_AGE
                : "public, only-if-cached, max-stale=" + MAX_STALE;
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", cacheControl)
                .build();
    }
}
