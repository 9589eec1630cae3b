/*
 * Changes the transparency of an activity's whole window, for example to dim it behind a popup, by
 * editing and reapplying its layout attributes.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹窗时调暗背景。
 */
public class BackgroundAlphaUtils {

    /** Sets the window alpha; 1 restores full opacity. */
    public static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
