/*
 * Minimal callback that keeps apart where the dialog lives and where the toasts go: the dialog is
 * shown on and closed against activity, while failure toasts use ctx. onResponse only closes the
 * dialog, so a subclass that overrides it without calling super leaves the dialog open.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 由子类处理响应的回调（子类先调 super.onResponse 关闭加载框）；失败时关闭加载框并提示。
 * 加载框显示在 activity 上，提示用 ctx。
 */
public class RetrofitCallBack<T> implements Callback<T> {

    private Context mContext;
    private Activity mActivity;
    private Dialog mDialog;

    public RetrofitCallBack(Context ctx, Call<T> call, Activity activity, boolean showDialog, String msg) {
        mContext = ctx;
        mActivity = activity;
        mDialog = ResponseCallBack.showProgress(activity, showDialog, msg, call);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Uses mActivity rather than mContext because dismissProgress casts its context to
        // Activity.
        ResponseCallBack.dismissProgress(mActivity, mDialog);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ResponseCallBack.dismissProgress(mActivity, mDialog);
        // Cancelled calls still close their dialog but show no toast.
        if (!call.isCanceled()) {
            ResponseCallBack.showFailure(mContext, t);
        }
    }
}
