/*
 * Opens the caller-named SharedPreferences file once, in private mode, at construction and keeps
 * the handle in a field.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以 SharedPreferences 文件 prefName 保存列表数据。
 */
public class ListDataSave {

    private SharedPreferences preferences;

    public ListDataSave(Context context, String prefName) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }
}
