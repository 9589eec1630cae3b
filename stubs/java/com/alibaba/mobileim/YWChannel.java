// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) channel, which is not served by any registry.
// Only the members the app calls.
package com.alibaba.mobileim;

import android.app.Application;

/**
 * Gives the application the SDK was initialised with (YWAPI.init).
 */
public class YWChannel {
    static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }
}
