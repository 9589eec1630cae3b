/*
 * Asks the platform media scanner to index one file. scanFile stores the path and type, then scans
 * at once on a live connection or connects first and lets onMediaScannerConnected scan the stored
 * path. onScanCompleted disconnects, so each later scan reconnects.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 通知系统图库扫描新文件。
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection mConnection;
    private String mPath;
    private String mMimeType;

    public MediaScanner(Context context) {
        // The application context keeps the connection from holding a short-lived context.
        mConnection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    /** Connects and scans path once connected. */
    public void scanFile(String path, String mimeType) {
        // Only the latest path is kept; a second call made while still connecting replaces the
        // first.
        mPath = path;
        mMimeType = mimeType;
        if (mConnection.isConnected()) {
            mConnection.scanFile(path, mimeType);
        } else {
            mConnection.connect();
        }
    }

    /** Disconnects from the scanner service. */
    public void unScanFile() {
        mConnection.disconnect();
    }

    @Override
    public void onMediaScannerConnected() {
        if (mPath != null) {
            mConnection.scanFile(mPath, mMimeType);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        mConnection.disconnect();
    }
}
