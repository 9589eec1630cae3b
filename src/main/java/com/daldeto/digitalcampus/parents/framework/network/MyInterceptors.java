/*
 * OkHttp interceptor that decorates each outgoing request from stored login state and then checks
 * the reply. It lazily loads a preferences-backed IConfig and adds fixed JSON, gzip and device
 * headers plus the stored account. It then sends either a bearer token or a login-type Basic
 * header, depending on whether a token is stored. Any request body is swapped for a wrapper that
 * gzips it while writing. A reply with status 208 shows a toast, opens LoginActivity and closes
 * every tracked activity, yet the response is still returned to the caller.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.content.Context;
import android.content.Intent;

import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
import com.daldeto.digitalcampus.parents.code.utils.AppInfoUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.AppManager;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class MyInterceptors implements Interceptor {

    /**
     * Static, so a single config is shared by all instances and created on the first intercept.
     */
    private static IConfig mCurrentConfig = null;
    private Context mContext;

    public MyInterceptors() {

    }

    /**
     * This context is used for the device id, the 208 toast and starting LoginActivity.
     */
    public MyInterceptors(Context context) {
        mContext = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {

        if (mCurrentConfig == null)
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());

        // Loading repeats only until the config reports it has been loaded once.
        if (!mCurrentConfig.isLoadConfig())
            mCurrentConfig.loadConfig();

        mCurrentConfig.getString("userid", "");
        mCurrentConfig.getString("sessionid", "");
        String token = mCurrentConfig.getString("token", "");
        String IMEI = AppInfoUtils.getDeviceId(mContext);

        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder()
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .addHeader("Content-Encoding", "gzip")
                .addHeader("loginName", mCurrentConfig.getString("account", ""))
                .addHeader("deviceId", IMEI)
                .addHeader("deviceType", "Android")
                .addHeader("accept", "*/*");

        // A stored token "abc" yields the header "bearer abc"; an empty token switches to the
        // login headers instead.
        if (!StringUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "bearer " + token);

        } else {
            builder.addHeader("Authorization", "Basic YnJvd3Nlcjo=");
            builder.addHeader("requestType", "login");
        }

        // Requests without a body, such as GET, keep their original form.
        if (originalRequest.body() != null) {
            // The compressed length is unknown, so the body goes out chunked.
            builder.removeHeader("Content-Length").header("Transfer-Encoding", "chunked")
                    .method(originalRequest.method(), gzip(originalRequest.body()));
        }

        Request request = builder.build();
        Response build = chain.proceed(request);
        build.headers();

        // 208: 账号已在其它设备登录，跳转到登录页
        if (build.code() == 208) {
            ToastUtil.showShortMessage(mContext, "您的账号已在其它地方登陆");
            Intent intent = new Intent(mContext, LoginActivity.class);
            // Starting an activity from a context that is not an activity requires NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            AppManager.getAppManager().finishAllActivity();

        }
        return build;
    }

    /**
     * Wraps the body so it is compressed as it is written, keeping its media type.
     */
    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // 无法知道压缩后的数据大小
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing writes the gzip trailer; without it the server would receive an
                // incomplete stream.
                gzipSink.close();
            }
        };
    }

}
