/*
 * Keeps a static registry of Retrofit calls so they can be cancelled together, and every access
 * locks the list itself. Calls leave the list only through init or cancelAll, so finished calls
 * stay registered until one of those runs.
 */
package com.daldeto.digitalcampus.parents.framework.network;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 进程内登记的网络请求，页面销毁时统一取消。
 */
public class RequestManager {

    private static final List<Call<?>> calls = new ArrayList<>();

    public static void init() {
        synchronized (calls) {
            calls.clear();
        }
    }

    public static void addCall(Call<?> call) {
        synchronized (calls) {
            calls.add(call);
        }
    }

    /**
     * 取消所有已登记的请求并清空列表。
     */
    public static void cancelAll() {
        synchronized (calls) {
            for (Call<?> call : calls) {
                // After this, the callbacks in this package see isCanceled() as true and skip
                // their toasts and failure hooks.
                call.cancel();
            }
            calls.clear();
        }
    }
}
