/*
 * Unwraps BaseModel replies: the data goes to onSuccess, and every other outcome except
 * cancellation goes to doOther, which does nothing unless overridden. It keeps two contexts, the
 * activity for the progress dialog and ctx for error messages.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BaseModel 请求回调：成功时交出 data（onSuccess），其余情况调 doOther。加载框显示在 activity 上，取消处理同 ResponseCallBack。
 */
public abstract class SimpleNetWorkCallback<T> implements Callback<BaseModel<T>> {

    private Context mContext;
    private Activity mActivity;
    private Dialog mDialog;

    public SimpleNetWorkCallback(Context ctx, Call<BaseModel<T>> call, Activity activity, boolean showDialog, String msg) {
        mContext = ctx;
        mActivity = activity;
        // The dialog is shown on activity rather than ctx, and is later dismissed against activity
        // as well.
        mDialog = ResponseCallBack.showProgress(activity, showDialog, msg, call);
    }

    public abstract void onSuccess(T data);

    /**
     * 请求未成功时调用。
     */
    protected void doOther() {
    }

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        ResponseCallBack.dismissProgress(mActivity, mDialog);
        if (response.isSuccessful() && response.body() != null) {
            // Only the data part reaches onSuccess, and the rest of the BaseModel is dropped.
            onSuccess(response.body().getData());
        } else {
            ResponseCallBack.showHttpError(mContext, response);
            doOther();
        }
    }

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        ResponseCallBack.dismissProgress(mActivity, mDialog);
        // A cancelled call ends here with the dialog closed and doOther not called.
        if (call.isCanceled()) {
            return;
        }
        ResponseCallBack.showFailure(mContext, t);
        doOther();
    }
}
