package com.daldeto.digitalcampus.parents.code.model;

import java.io.Serializable;

/**
 * Newest APK entry from apkUpdate. Serializable so the update dialog can keep it in its
 * arguments.
 */
public class ApkUpdateInfo implements Serializable {

    private int versionCode;
    private String versionName;
    private String note;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }
}
