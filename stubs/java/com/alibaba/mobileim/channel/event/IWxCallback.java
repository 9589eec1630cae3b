// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) result callback, which is not served by any
// registry. Only the members the app calls.
package com.alibaba.mobileim.channel.event;

/**
 * Receives the outcome of an IM call.
 */
public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
