// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) logger, which is not served by any registry.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

/**
 * Writes IM log lines to logcat.
 */
public class YWLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
