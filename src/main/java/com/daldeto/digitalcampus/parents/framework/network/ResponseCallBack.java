/*
 * Base Retrofit callback, plus the static helpers for showing and closing the dialog and for
 * failure and HTTP-error toasts that the other callbacks in this package delegate to. Each
 * instance creates its dialog in the constructor and closes it first in both outcome paths, before
 * any subclass hook runs; onSuccess and onField come from BaseCallBack.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.widget.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通用请求回调：showDialog 为 true 时显示加载框，任何结果都会关闭它。
 * 先回调 onAny，成功且有返回体时回调 onSuccess，否则回调 onField；网络失败时再先回调 onException。
 * 已取消的请求（页面销毁时 RequestManager.cancelAll）只关闭加载框，不提示也不回调。
 */
public abstract class ResponseCallBack<T> extends BaseCallBack<T> implements Callback<T> {

    private Context mContext;
    private Dialog mDialog;

    public ResponseCallBack(Context ctx, boolean showDialog, String dialogMsg) {
        // With a null call, cancelling the dialog only closes it and the request keeps running.
        this(null, ctx, showDialog, dialogMsg);
    }

    public ResponseCallBack(Call<T> call, Context ctx, boolean showDialog, String dialogMsg) {
        this(call, ctx, showDialog, dialogMsg, false);
    }

    /**
     * isUpdate 仅为兼容调用方保留，不影响行为。
     */
    public ResponseCallBack(Call<T> call, Context ctx, boolean showDialog, String dialogMsg, boolean isUpdate) {
        mContext = ctx;
        // mDialog is null when no dialog was shown, and dismissProgress then has nothing to close.
        mDialog = showProgress(ctx, showDialog, dialogMsg, call);
    }

    public void onAny(Response<T> response) {
    }

    public void onException(Throwable t) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismissProgress(mContext, mDialog);
        onAny(response);
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            showHttpError(mContext, response);
            // onField also runs for a 2xx with an empty body, though no toast comes from here in
            // that case.
            onField();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissProgress(mContext, mDialog);
        // This check comes after the dismiss, so a cancelled request still closes its dialog.
        if (call.isCanceled()) {
            return;
        }
        showFailure(mContext, t);
        onException(t);
        onField();
    }

    /**
     * 在 Activity 上显示加载框（其它 Context 无法承载对话框，不显示）；用户取消加载框即取消请求。
     */
    public static Dialog showProgress(Context context, boolean show, String msg, final Call<?> call) {
        // The isFinishing guard avoids adding a window to an activity that is already going away.
        if (!show || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        // Cancelling the call from this listener is what makes the later onFailure see isCanceled
        // and stay quiet.
        return ProgressHUD.show(context, msg, true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (call != null) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * 关闭加载框；页面已销毁时窗口已被系统移除，不再操作。
     */
    public static void dismissProgress(Context context, Dialog dialog) {
        // The cast to Activity relies on the dialog having come from showProgress, which returns
        // one only for an Activity context.
        if (dialog != null && dialog.isShowing() && !((Activity) context).isDestroyed()) {
            dialog.dismiss();
        }
    }

    public static void showFailure(Context context, Throwable t) {
        // Only SocketTimeoutException gets the timeout text; every other failure gets the generic
        // connection text.
        ToastUtil.showShortMessage(context, t instanceof SocketTimeoutException ? "网络请求超时，请稍后重试" : "网络连接失败，请稍后重试");
    }

    /**
     * 非 2xx 响应提示服务端 message（没有则提示状态码）；2xx 而返回体为空时转换器已提示过服务端消息。
     */
    public static void showHttpError(Context context, Response<?> response) {
        if (response.isSuccessful()) {
            return;
        }
        String message = "请求失败(" + response.code() + ")";
        try {
            // Example: for an error body {"message":"x"} the toast shows x, while a body without
            // message, or one that is not JSON, keeps the status-code text. The error body is
            // consumed here, so it cannot be read again afterwards.
            message = new JSONObject(response.errorBody().string()).optString("message", message);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        ToastUtil.showShortMessage(context, message);
    }
}
