/*
 * Wraps the support library's runtime permission API: it checks one permission, requests one only
 * when missing, or requests a set without checking. Results arrive in the activity's
 * onRequestPermissionsResult under requestCode.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限的检查与申请。
 */
public class PermissionTool {

    /** Requests permission unless it is already granted. */
    public static void getPermission(Activity activity, int requestCode, String permission) {
        if (!hasPermission(activity, permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests all of permissions in one dialog. */
    public static void getPermissions(Activity activity, int requestCode, String[] permissions) {
        // There is no grant check here, so permissions already held are included in the request
        // too.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
