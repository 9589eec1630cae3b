/*
 * Handles a BaseModel reply by keeping a progress dialog open from construction until the reply or
 * failure, then calling onSuccess or onFailed. The dialog comes from ResponseCallBack.showProgress
 * and is dismissed before either subclass hook runs.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BaseModel 请求回调：成功且有返回体时 onSuccess(返回体)，否则 onFailed。加载框与取消处理同 ResponseCallBack。
 */
public abstract class SimpleBaseRetrofitCallback<T> implements Callback<BaseModel<T>> {

    private Context mContext;
    private Dialog mDialog;

    public SimpleBaseRetrofitCallback(Call<BaseModel<T>> call, Context ctx, boolean showDialog, String msg) {
        mContext = ctx;
        // The call is handed over together with the dialog so ResponseCallBack can link them, and
        // the returned dialog is kept for dismissProgress in both callbacks.
        mDialog = ResponseCallBack.showProgress(ctx, showDialog, msg, call);
    }

    protected abstract void onSuccess(BaseModel<T> result);

    protected abstract void onFailed();

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        // A 2xx status with no body still counts as a failure: showHttpError runs and then
        // onFailed.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            ResponseCallBack.showHttpError(mContext, response);
            onFailed();
        }
    }

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        // A cancelled call only closes the dialog, with no error message and no onFailed.
        if (call.isCanceled()) {
            return;
        }
        ResponseCallBack.showFailure(mContext, t);
        onFailed();
    }

    /**
     * 在回调所属的页面上弹出提示框。
     */
    protected void showCautionDialog(String text) {
        // Uses the constructor's context, which must be able to host a dialog window.
        new AlertDialog.Builder(mContext)
                .setMessage(text)
                .setPositiveButton("确定", null)
                .show();
    }
}
