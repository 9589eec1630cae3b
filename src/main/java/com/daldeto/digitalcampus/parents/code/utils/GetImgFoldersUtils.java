/*
 * Queries the external image media store once, newest first, and turns each row that has a file
 * path into an ImageItem. Each item goes into one combined list and into the folder keyed by its
 * parent directory. A LinkedHashMap keeps the folders in the order their newest image was seen.
 * The combined folder comes first in the result, then the per-directory folders. A failed or null
 * query gives an empty list.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.daldeto.digitalcampus.parents.code.model.ImageFolder;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读取全部图片并按所在文件夹分组。
 */
public class GetImgFoldersUtils {

    /**
     * These are the columns read for each ImageItem. getColumnIndexOrThrow below needs every
     * column name it uses to appear here.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE};

    /**
     * Newest first. The first folder is "全部图片" holding every image, followed by one folder per
     * directory; the cover of each is its newest image. Empty when the gallery has no images or
     * cannot be read.
     */
    public static List<ImageFolder> getAllImgFolders(Context context) {
        List<ImageFolder> folders = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return folders;
        }
        ArrayList<ImageItem> all = new ArrayList<>();
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                // Rows without a file path are skipped, so neither the combined list nor any
                // folder holds them.
                if (path == null) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                item.path = path;
                item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                all.add(item);

                // Images are grouped by the full parent path, so two directories with the same
                // name stay separate folders. A path with no parent is grouped under the key ""
                // with an empty name.
                File dir = new File(path).getParentFile();
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                ImageFolder folder = byDir.get(dirPath);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.name = dir == null ? "" : dir.getName();
                    // Rows arrive newest first, so the first image seen in a directory becomes its
                    // cover.
                    folder.cover = item;
                    folder.images = new ArrayList<>();
                    byDir.put(dirPath, folder);
                }
                folder.images.add(item);
            }
        } finally {
            cursor.close();
        }
        // When there are no images, the combined folder is not created either and the result stays
        // empty.
        if (all.size() > 0) {
            ImageFolder allFolder = new ImageFolder();
            allFolder.name = "全部图片";
            allFolder.cover = all.get(0);
            allFolder.images = all;
            folders.add(allFolder);
            folders.addAll(byDir.values());
        }
        return folders;
    }
}
