// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) login service, which is not served by any
// registry. Only the members the app calls.
package com.alibaba.mobileim;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Signs a user in to IM.
 */
public interface IYWLoginService {
    void login(YWLoginParam param, IWxCallback callback);
}
