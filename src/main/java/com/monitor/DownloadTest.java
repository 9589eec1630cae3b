/*
 * Holds a stored handle and a log tag for download control, and stopping only writes a success
 * message to the Android log.
 */
package com.monitor;

import android.util.Log;

import com.hikvision.netsdk.INT_PTR;

public class DownloadTest {
    private long m_lHandle;
    private final String TAG = "DownloadTest";
    private void startDownload(int iUserID)
    {
    }
    private void StopDownload()
    {
        Log.i(TAG, "NET_DVR_StopDownload Success!");
    }

    private void GetDownloadState()
    {
        new INT_PTR();
    }
}
