/*
 * Retrofit callback for envelopes whose payload is a list. onResponse hands the subclass both the
 * raw response and BaseModel.list, which ResponseConverterFactory fills when the payload arrives
 * as a JSON array. The dialog and toast work comes from ResponseCallBack's static helpers, so the
 * dialog is closed before any subclass hook runs and cancelled calls end silently.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.app.Dialog;
import android.content.Context;

import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 列表请求回调：返回体的 data 数组（解析在 BaseModel.list）随响应一起交给 onSuccess；失败回调 onFailing。
 * 加载框与取消处理同 ResponseCallBack。
 */
public abstract class ListResponseCallBack<T> implements Callback<BaseModel<T>> {

    private Context mContext;
    private Dialog mDialog;

    /**
     * The call is passed in only so that cancelling the dialog can cancel the request.
     */
    public ListResponseCallBack(Call<BaseModel<T>> call, Context ctx, boolean showDialog, String dialogMsg) {
        mContext = ctx;
        mDialog = ResponseCallBack.showProgress(ctx, showDialog, dialogMsg, call);
    }

    public abstract void onSuccess(Response<BaseModel<T>> response, List<T> datas);

    public abstract void onFailing();

    @Override
    public void onResponse(Call<BaseModel<T>> call, Response<BaseModel<T>> response) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        if (response.isSuccessful() && response.body() != null) {
            // list stays null unless the converter found an array payload, so onSuccess can
            // receive null datas.
            onSuccess(response, response.body().list);
        } else {
            // Only non-2xx responses get a toast here; a 2xx with an empty body goes to onFailing
            // without one.
            ResponseCallBack.showHttpError(mContext, response);
            onFailing();
        }
    }

    @Override
    public void onFailure(Call<BaseModel<T>> call, Throwable t) {
        ResponseCallBack.dismissProgress(mContext, mDialog);
        if (call.isCanceled()) {
            return;
        }
        ResponseCallBack.showFailure(mContext, t);
        onFailing();
    }
}
