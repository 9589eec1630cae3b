// Stand-in for the IM SDK's (OpenIM / 云旺, com.alibaba.mobileim) notification helper, which is not served by
// any registry. Only the members the app calls.
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows IM notices to the user.
 */
public class IMNotificationUtils {
    private static final IMNotificationUtils sInstance = new IMNotificationUtils();

    public static IMNotificationUtils getInstance() {
        return sInstance;
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
