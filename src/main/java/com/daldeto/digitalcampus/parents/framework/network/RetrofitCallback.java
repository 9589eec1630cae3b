package com.daldeto.digitalcampus.parents.framework.network;

import android.app.Dialog;
import android.content.Context;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 子类自行实现 onResponse（包括非 2xx 响应，自行读取 errorBody）；本类关闭加载框（响应到达、子类 onResponse 之前，
 * 经 RetrofitClient 注册的 {@link #CALL_ADAPTER}），失败时关闭加载框并提示。
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    /**
     * 包装各接口返回的 Call：以本类为回调入队时，响应先关闭本类的加载框，再交给子类的 onResponse。
     */
    public static final CallAdapter.Factory CALL_ADAPTER = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            final CallAdapter<?> next = retrofit.nextCallAdapter(this, returnType, annotations);
            return new CallAdapter<Call<?>>() {
                @Override
                public Type responseType() {
                    return next.responseType();
                }

                @Override
                public <R> Call<?> adapt(Call<R> call) {
                    return wrap((Call<?>) next.adapt(call));
                }
            };
        }
    };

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

    private Callback<T> closingDialog() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                ResponseCallBack.dismissProgress(mContext, mDialog);
                RetrofitCallback.this.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                RetrofitCallback.this.onFailure(call, t);
            }
        };
    }

    private static Call<?> wrap(final Call<?> call) {
        return (Call<?>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class && method.getName().equals("equals")) {
                    return proxy == args[0];
                } else if (method.getName().equals("enqueue") && args[0] instanceof RetrofitCallback) {
                    args[0] = ((RetrofitCallback<?>) args[0]).closingDialog();
                } else if (method.getName().equals("clone")) {
                    return wrap(call.clone());
                }
                try {
                    return method.invoke(call, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }
}
