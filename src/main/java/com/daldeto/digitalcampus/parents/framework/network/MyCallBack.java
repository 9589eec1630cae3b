/*
 * Retrofit callback that passes the decoded body straight to onSuccess and sends both HTTP errors
 * and transport failures to a single onFail(call, error) hook. The dialog handling, the toasts and
 * the early return for cancelled calls come from ResponseCallBack's static helpers.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.app.Dialog;
import android.content.Context;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直接交出返回体的回调：成功且有返回体时 onSuccess(call, body)，否则 onFail(call, error)。
 * 加载框与取消处理同 ResponseCallBack。
 */
public abstract class MyCallBack<T> implements Callback<T> {

    private Context mContext;
    private Dialog mDialog;

    public MyCallBack(Call<T> call, Context ctx, boolean showDialog, String dialogMsg) {
        mContext = ctx;
        mDialog = ResponseCallBack.showProgress(ctx, showDialog, dialogMsg, call);
    }

    public abstract void onSuccess(Call<T> call, T body);

    public abstract void onFail(Call<T> call, Throwable error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(call, response.body());
        } else {
            ResponseCallBack.showHttpError(mContext, response);
            // The built exception carries the status: a 404 with message "Not Found" becomes "HTTP
            // 404 Not Found". A 2xx with a null body also reaches this line, with its 2xx code.
            onFail(call, new IOException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        // Returning before onFail means subclasses never see a cancellation as an error.
        if (call.isCanceled()) {
            return;
        }
        ResponseCallBack.showFailure(mContext, t);
        onFail(call, t);
    }
}
