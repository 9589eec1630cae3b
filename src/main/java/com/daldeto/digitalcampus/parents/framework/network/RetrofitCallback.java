/*
 * Abstract callback where subclasses handle every response themselves, non-2xx ones included,
 * because this class never calls showHttpError and leaves errorBody unread. Only the dialog
 * lifecycle and the failure toast are handled here, through ResponseCallBack's helpers.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.app.Dialog;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 子类实现 onResponse（包括非 2xx 响应，自行读取 errorBody），先调用 super.onResponse 关闭加载框；
 * 失败时本类关闭加载框并提示。
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    private Context mContext;
    private Dialog mDialog;

    public RetrofitCallback(Call<T> call, Context ctx, boolean showDialog, String msg) {
        mContext = ctx;
        mDialog = ResponseCallBack.showProgress(ctx, showDialog, msg, call);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        // A cancelled call, whether from the dialog or RequestManager.cancelAll, closes its dialog
        // without a toast.
        if (!call.isCanceled()) {
            ResponseCallBack.showFailure(mContext, t);
        }
    }
}
