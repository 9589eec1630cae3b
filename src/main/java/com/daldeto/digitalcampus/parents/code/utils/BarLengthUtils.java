package com.daldeto.digitalcampus.parents.code.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 语音条长度与虚拟按键栏高度。
 */
public class BarLengthUtils {

    /** 语音最长 60 秒 */
    private static final int MAX_SECONDS = 60;

    /**
     * Voice bubble width in px: baseDp for 0 s, growing linearly to 60% of the screen width at 60
     * s. A missing or non-numeric length counts as 0 s.
     */
    public static int getVoiceImgLength(Context context, String seconds, int baseDp) {
        int sec = 0;
        try {
            sec = Integer.parseInt(seconds.trim());
        } catch (Exception e) {
            sec = 0;
        }
        sec = Math.max(0, Math.min(sec, MAX_SECONDS));
        int minWidth = DensityUtil.dip2px(context, baseDp);
        int maxWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6f);
        if (maxWidth < minWidth) {
            maxWidth = minWidth;
        }
        return minWidth + (maxWidth - minWidth) * sec / MAX_SECONDS;
    }

    /**
     * Height of the on-screen navigation bar: the real display height minus the usable height,
     * 0 when there is none.
     */
    public static int getSoftButtonsBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        }
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }
}
