/*
 * Builds a path under the external cache directory when storage is mounted and that directory
 * exists, otherwise under the internal cache. Only the File object is made; nothing is created on
 * disk.
 */
package com.daldeto.digitalcampus.parents.framework.baseutils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录工具：外部存储可用时用外部缓存目录，否则用内部缓存目录。
 */
public class ExternalOverFroyoUtils {

    public static File getDiskCacheDir(Context context, String fileName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when mounted, and that case also falls back.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, fileName);
    }
}
