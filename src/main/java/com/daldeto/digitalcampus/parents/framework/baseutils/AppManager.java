/*
 * One shared instance keeps open activities on a stack: pages join with addActivity and leave with
 * finishActivity. finishAllActivity copies and clears the stack under its lock before finishing
 * anything, so the loop never walks a changing collection. When called off the main thread it
 * posts that work there. AppExit then ends the process.
 */
package com.daldeto.digitalcampus.parents.framework.baseutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 活动栈管理：记录存活的 Activity，可逐个或全部关闭。finishAllActivity 可在任意线程调用，实际关闭在主线程执行。
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈并关闭（已在关闭中的不再重复 finish）。
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Stack extends Vector, so add and remove lock on the stack itself, the same lock
            // finishAllActivity takes.
            activityStack.remove(activity);
            // Skips finish for an activity that is already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        Runnable finishAll = new Runnable() {
            @Override
            public void run() {
                List<Activity> activities;
                synchronized (activityStack) {
                    activities = new ArrayList<>(activityStack);
                    activityStack.clear();
                }
                for (Activity activity : activities) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        };
        // On the main thread the work runs at once; from any other thread it is posted and runs
        // after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finishAll.run();
        } else {
            new Handler(Looper.getMainLooper()).post(finishAll);
        }
    }

    /**
     * 关闭全部页面并结束进程。
     */
    public void AppExit() {
        finishAllActivity();
        Process.killProcess(Process.myPid());
    }
}
