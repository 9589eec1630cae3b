// Stand-in for the IM SDK's process helper (com.alibaba.wxlib, part of OpenIM / 云旺), which is not served by any
// registry. Only the members the app calls.
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Tells which of the app's processes is running: the main one or the IM service (":TcmsService").
 */
public class SysUtil {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return (context.getPackageName() + ":TcmsService").equals(processName(context));
    }

    public static boolean isMainProcess() {
        return sApplication.getPackageName().equals(processName(sApplication));
    }

    private static String processName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }
}
