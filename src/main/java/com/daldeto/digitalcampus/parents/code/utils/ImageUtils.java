/*
 * Holds the app's local storage paths and prepares images for upload. The root folder is resolved
 * once, when the class loads, so the application context must exist by then for the path to land
 * in app storage. submitThumbnailImage decodes at a power-of-two sample size, scales and rotates
 * through one Matrix using readDegree, and saves with saveImageToSD.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.daldeto.digitalcampus.parents.code.CustomApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存，以及应用的本地存储目录。
 */
public class ImageUtils {

    /** 本地缓存根目录，以分隔符结尾 */
    public static String downPathRootDir = rootDir();
    /** 上传前压缩图片的目录 */
    public static String compressImgDir = downPathRootDir + "compress" + File.separator;

    /** 压缩后长边的最大像素 */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int COMPRESS_QUALITY = 80;

    /**
     * The app's own external files folder (no storage permission needed), else its internal files
     * folder, else a folder on external storage when no context exists yet.
     */
    private static String rootDir() {
        Context context = CustomApplication.getContext();
        File dir = null;
        if (context != null) {
            // getExternalFilesDir returns null when shared storage is unavailable, which is why
            // the internal files folder is tried next.
            dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "DigitalCampus");
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Scales srcPath down so its longer side is at most 1280 px, applies the EXIF rotation and
     * saves it as JPEG dir/name.jpg. Returns that path, or srcPath when the image cannot be read
     * or written.
     */
    public static String submitThumbnailImage(Context context, String srcPath, String name, String dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // The first decode reads only the dimensions. They come back as -1 when the file cannot be
        // decoded, so sample stays 1, the real decode returns null, and srcPath is returned.
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample doubles while the halved side would still be at least 1280. For a 5000 px
        // side, 5000/2 = 2500 passes and 5000/4 = 1250 fails, so sample is 2 and the image decodes
        // at 2500 px.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        // An exact downscale follows the sampling, so 2500 px gives scale 0.512 and a 1280 px long
        // side. An image already at most 1280 px gets a scale of 1 or more and is left unscaled.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int degree = readDegree(srcPath);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the source bitmap itself, so the source is recycled only
            // when a new bitmap came back.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }
        String path = new File(dir, name + ".jpg").getAbsolutePath();
        try {
            saveImageToSD(context, path, bitmap, COMPRESS_QUALITY);
        } catch (IOException e) {
            e.printStackTrace();
            path = srcPath;
        } finally {
            // The bitmap is recycled whether or not the save worked; only the returned path
            // carries the result.
            bitmap.recycle();
        }
        return path;
    }

    /** Writes bitmap as JPEG at path with quality, creating the parent folders; a null bitmap throws. */
    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save");
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // A parent folder that cannot be created raises an IOException, and submitThumbnailImage
        // turns that into returning srcPath.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /** 外部存储是否可用 */
    public static boolean isCanUseSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and unknown orientations fall to the default case and are not rotated.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
