/*
 * Supplies a device identifier and the app's own version code and name. getDeviceId tries the
 * IMEI, then ANDROID_ID, then a random id that it generates once and stores in a private
 * preferences file, so later calls return the same value. Both version getters share one
 * PackageManager lookup and turn a failed lookup into 0 or "".
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.daldeto.digitalcampus.parents.code.CustomApplication;

import java.util.UUID;

/**
 * 应用与设备信息：设备号、版本号、版本名。
 */
public class AppInfoUtils {

    /**
     * The preferences file and key that hold the generated fallback id. Renaming either makes
     * existing installs generate and report a new id.
     */
    private static final String PREF_NAME = "app_device_info";
    private static final String KEY_UUID = "device_uuid";

    /**
     * IMEI when readable, else ANDROID_ID, else a random id kept in private preferences. Never
     * null, because the value goes into an HTTP header. A null context falls back to the
     * application context.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        if (context == null) {
            context = CustomApplication.getContext();
        }
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // 无权限或系统不允许读取 IMEI
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            id = sp.getString(KEY_UUID, null);
            // A stored id is reused, so the value stays stable across launches. apply() writes the
            // new id in the background.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                sp.edit().putString(KEY_UUID, id).apply();
            }
        }
        return id;
    }

    /** 当前版本号，读取失败为 0 */
    public static int getCurVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 当前版本名，读取失败为 "" */
    public static String getCurVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The app's own package is looked up with flags 0. That basic info already carries versionCode
     * and versionName.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
