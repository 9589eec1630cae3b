/*
 * Installs itself as the process-wide handler for uncaught exceptions as soon as it is
 * constructed, so crashes are only caught after an instance exists. On a crash it logs the stack
 * and writes a report with time, thread, device and stack to a file in the app's private files
 * folder. Ending the process is left to the subclass's closeApp.
 */
package com.daldeto.digitalcampus.parents.code.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局未捕获异常处理：构造时注册为默认处理器，记录崩溃日志后交给 closeApp 关闭应用。
 */
public abstract class AbstractCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private Context mContext;

    public AbstractCrashHandler(Context context) {
        // Keeps the application context, so the handler holds no Activity; the passed context is
        // used only when that returns null.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Replaces any earlier default handler without keeping a reference to it, so what follows
        // a crash is up to closeApp alone.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Logs the crash, writes it to crash/crash-yyyyMMdd-HHmmss.log in the app's files folder, then
     * calls closeApp.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e(TAG, "uncaught exception in thread " + t.getName(), e);
        saveCrashInfo(t, e);
        closeApp(t, e);
    }

    /** 记录完成后关闭应用 */
    public abstract void closeApp(Thread t, Throwable e);

    private void saveCrashInfo(Thread t, Throwable e) {
        StringWriter stack = new StringWriter();
        e.printStackTrace(new PrintWriter(stack));
        // One timestamp serves both the report and the file name, so two crashes in the same
        // second write to the same file and the later one overwrites it.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault()).format(new Date());
        String info = "time: " + time + "\n"
                + "thread: " + t.getName() + "\n"
                + "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")\n\n"
                + stack;
        File dir = new File(mContext.getFilesDir(), "crash");
        // If the folder is missing and cannot be made, the report is dropped silently; the Log.e
        // line has already been written.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
            writer.write(info);
        } catch (IOException ex) {
            Log.e(TAG, "save crash log failed", ex);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
