/*
 * Wraps a Retrofit callback with a progress dialog, which is shown from construction until the
 * response or failure arrives, and with the shared error toasts of ResponseCallBack. Subclasses
 * implement onResponseResult and may override the empty onFinish and onFailure(Throwable) hooks.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.app.Dialog;
import android.content.Context;

import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 带加载框与失败提示的回调：响应时 onResponseResult(返回体，可能为 null) 后 onFinish；
 * 网络失败时提示并 onFailure(t) 后 onFinish。已取消的请求只关闭加载框。
 */
public abstract class TipActivityCallback<T> implements Callback<T> {

    private Context mContext;
    private Dialog mDialog;

    public TipActivityCallback(Call<T> call, Context ctx, boolean showDialog, String msg) {
        mContext = ctx;
        mDialog = ResponseCallBack.showProgress(ctx, showDialog, msg, call);
    }

    public abstract void onResponseResult(T result);

    public void onFinish() {
    }

    public void onFailure(Throwable t) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        // onResponseResult runs for every response, including error statuses, after showHttpError
        // has had its turn.
        ResponseCallBack.showHttpError(mContext, response);
        onResponseResult(response.body());
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        // A canceled call skips the toast and both hooks, so onFinish does not run either.
        if (call.isCanceled()) {
            return;
        }
        ResponseCallBack.showFailure(mContext, t);
        onFailure(t);
        onFinish();
    }
}
