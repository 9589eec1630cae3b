package com.daldeto.digitalcampus.parents.code.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件的清理、检查与大小格式化。
 */
public class FileUtil {

    /** Deletes everything inside dir (recursively) and keeps dir itself. */
    public static void clearFileWithPath(String dir) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                clearFileWithPath(f.getAbsolutePath());
            }
            f.delete();
        }
    }

    public static boolean checkFilePathExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the single file at path, if any. */
    public static void deleteFileWithPath(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Bytes as text: 512 → "512B", 1536 → "1.5KB", 1572864 → "1.5MB". */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.#");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * A Uri another app may open: a FileProvider content Uri from Android 7 on (authority
     * packageName + ".fileprovider"), a file Uri before.
     */
    public static Uri getShareUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
