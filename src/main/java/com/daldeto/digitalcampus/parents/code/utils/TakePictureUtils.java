/*
 * Launches the system camera for a photo and keeps the target file in a process-wide singleton, so
 * whatever handles the result can read cameraFile afterwards. Each call picks a new timestamped
 * name in the camera folder under ImageUtils.downPathRootDir. The file is passed as a share URI
 * with read and write grants.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调用系统相机拍照，照片写入 cameraFile。
 */
public class TakePictureUtils {

    /** 拍照请求码，由 ImageGrideActivity 处理 */
    private static final int REQUEST_CODE_TAKE = 2;

    private static TakePictureUtils mInstance;

    /** 最近一次拍照的输出文件 */
    public File cameraFile;

    private TakePictureUtils() {
    }

    public static synchronized TakePictureUtils getInstance() {
        if (mInstance == null) {
            mInstance = new TakePictureUtils();
        }
        return mInstance;
    }

    /**
     * Opens the camera for result with request code 2, writing to a new
     * camera/IMG_yyyyMMdd_HHmmss.jpg under the app folder.
     */
    public void getPhotoByCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(ImageUtils.downPathRootDir, "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name has one-second resolution, so two calls within the same second produce the same
        // file name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        cameraFile = new File(dir, "IMG_" + time + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getShareUri(activity, cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // ActivityNotFoundException means no app handles ACTION_IMAGE_CAPTURE; a toast is
            // shown instead of failing.
            activity.startActivityForResult(intent, REQUEST_CODE_TAKE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortMessage(activity, "没有可用的相机");
        }
    }
}
