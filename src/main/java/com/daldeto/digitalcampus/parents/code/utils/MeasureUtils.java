/*
 * Reads screen metrics: the status bar height from the platform's named dimension resource, and
 * the default display's metrics via an activity's window manager.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 状态栏高度与屏幕尺寸。
 */
public class MeasureUtils {

    /** Status bar height in px from the system dimen, 0 if unknown. */
    public static int getStatusHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
