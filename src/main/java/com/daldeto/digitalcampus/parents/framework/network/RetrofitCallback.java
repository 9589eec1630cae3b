package com.daldeto.digitalcampus.parents.framework.network;

import android.app.Dialog;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 子类自行实现 onResponse（包括非 2xx 响应，自行读取 errorBody）；本类只处理失败：关闭加载框并提示。
 * 子类的 onResponse 不经过本类，加载框可由用户按返回键取消（同时取消请求）。
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    private Context mContext;
    private Dialog mDialog;

    public RetrofitCallback(Call<T> call, Context ctx, boolean showDialog, String msg) {
        mContext = ctx;
        mDialog = ResponseCallBack.showProgress(ctx, showDialog, msg, call);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        if (!call.isCanceled()) {
            ResponseCallBack.showFailure(mContext, t);
        }
    }
}
