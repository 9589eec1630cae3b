/*
 * Every public method calls show, which makes the toast on the application context and runs it on
 * the main thread: directly when already there, otherwise by posting to the main looper.
 */
package com.daldeto.digitalcampus.parents.framework.baseutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 吐司工具：可在任意线程调用，统一在主线程显示；context 为 null 时忽略。
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showShortMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLongMessage(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, false);
    }

    /**
     * 屏幕居中显示。
     */
    public static void showToastCentent(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    private static void show(Context context, final String msg, final int duration, final boolean center) {
        if (context == null) {
            return;
        }
        // The application context keeps the posted runnable free of any activity, so a toast can
        // still appear after the calling screen has closed.
        final Context appContext = context.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, msg, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // A toast needs a looper thread; checking the current looper picks the main thread
        // whatever thread called.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            // Posted toasts appear after this method returns, in the order they were posted.
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
