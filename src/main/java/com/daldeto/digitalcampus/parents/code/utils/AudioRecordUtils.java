package com.daldeto.digitalcampus.parents.code.utils;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/**
 * 录音封装类：用 MediaRecorder 录制 AMR 文件。
 */
public class AudioRecordUtils {

    private static final String TAG = "AudioRecordUtils";
    /** getMaxAmplitude 最大 32767，除以此值得到 0~12 的音量等级 */
    private static final double AMPLITUDE_STEP = 2700.0;

    private MediaRecorder mRecorder;

    public AudioRecordUtils() {
    }

    /**
     * Starts recording into dir/fileName, creating dir if needed. A recorder that fails to start
     * is released and the failure only logged.
     */
    public void start(String dir, String fileName) {
        if (mRecorder != null) {
            release();
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(new File(folder, fileName).getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start record failed", e);
            release();
        }
    }

    /**
     * Stops and releases the recorder. MediaRecorder.stop throws a RuntimeException when nothing
     * was recorded; the recorder is released either way.
     */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } finally {
            release();
        }
    }

    /** 当前音量等级，未录音时为 0 */
    public double getAmplitude() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            return mRecorder.getMaxAmplitude() / AMPLITUDE_STEP;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
