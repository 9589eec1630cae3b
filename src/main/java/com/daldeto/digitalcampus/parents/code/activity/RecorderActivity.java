/*
 * Captures a short back-camera video into a time-named MP4 under the app's download root and hands
 * its path back to the caller. The SurfaceHolder callbacks own the camera: surfaceCreated opens it
 * and starts the preview, and surfaceDestroyed frees the recorder and the camera. A tap on the
 * record button calls startRecord or stopRecord, depending on the recording flag. startRecord
 * unlocks the camera for a MediaRecorder, and releaseRecorder locks it again so the preview can
 * keep using it. While recording, a Handler-posted ticker updates the time label once a second,
 * and the recorder's max-duration event ends the take through the same stopRecord path.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.utils.ImageUtils;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records a video of at most 30 s with the back camera. The button starts recording and a second
 * tap (or the 30 s limit) stops it; the file path is then returned with result code 1022 under
 * "result_data". Leaving without recording returns RESULT_CANCELED.
 */
public class RecorderActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Result code the publishing screens wait for (their RECORD_VIDEO_RESULT_CODE).
     */
    public static final int RESULT_RECORDED = 1022;
    /**
     * Longest take in seconds; startRecord passes it to MediaRecorder as 30 * 1000 = 30000 ms.
     */
    private static final int MAX_SECONDS = 30;
    private SurfaceHolder holder;
    private Camera camera;
    private MediaRecorder recorder;
    private TextView tvTime;
    private TextView btnRecord;
    /**
     * True only between a successful recorder.start and the next releaseRecorder; it decides what
     * a button tap does.
     */
    private boolean recording;
    private String videoPath;
    /**
     * Elapsed whole seconds shown in tvTime; it is reset to 0 at each start and raised by ticker.
     */
    private int seconds;
    private Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms until releaseRecorder removes it. The fixed "00:" prefix holds
     * because a take stops at MAX_SECONDS.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            seconds++;
            tvTime.setText(String.format("00:%02d", seconds));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag stops the display timeout from cutting into a take.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_recorder);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnRecord = (TextView) findViewById(R.id.btn_record);
        holder = ((SurfaceView) findViewById(R.id.surface)).getHolder();
        // Camera setup waits for the surface callbacks, because the preview needs a created
        // surface to draw on.
        holder.addCallback(this);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if there is none, so the next call throws. Any failure shows a toast and closes the
            // screen.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Losing the surface ends any running take and frees both recorder and camera;
        // surfaceCreated opens the camera again if the surface returns.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startRecord() {
        // A null camera means surfaceCreated failed or the surface is gone, so the tap does
        // nothing.
        if (camera == null) {
            return;
        }
        File dir = new File(ImageUtils.downPathRootDir + "cache_video");
        dir.mkdirs();
        // The name holds 14 digits of local time to the second, so two takes started in the same
        // second get the same name.
        videoPath = new File(dir, "video_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4").getPath();
        // MediaRecorder can only use the camera after unlock; releaseRecorder locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        // The setters follow the order MediaRecorder requires: camera and sources first, then the
        // profile (which sets output format and encoders), then file and preview, all before
        // prepare.
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Uses 480p when the device has that profile, otherwise the lowest-quality profile.
        recorder.setProfile(CamcorderProfile.get(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW));
        // Marks the file to play rotated 90°, matching the portrait preview.
        recorder.setOrientationHint(90);
        recorder.setMaxDuration(MAX_SECONDS * 1000);
        recorder.setOutputFile(videoPath);
        recorder.setPreviewDisplay(holder.getSurface());
        // At 30000 ms the recorder reports MAX_DURATION_REACHED, and this ends the take just as a
        // second tap would.
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecord();
                }
            }
        });
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed prepare or start drops the recorder and locks the camera again. The state
            // stays not-recording, so the next tap retries with a new file name.
            releaseRecorder();
            showToast("录制失败");
            return;
        }
        recording = true;
        seconds = 0;
        tvTime.setText("00:00");
        btnRecord.setText("停止");
        // The first tick comes after one second and shows 00:01.
        handler.postDelayed(ticker, 1000);
    }

    /**
     * Stops and returns the file. A stop right after the start leaves no valid file
     * (MediaRecorder.stop throws), so the file is deleted and the screen stays open.
     */
    private void stopRecord() {
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            saved = false;
        }
        // Runs on both outcomes, so the camera is locked again and the recorder freed before the
        // toast or the result.
        releaseRecorder();
        if (!saved) {
            new File(videoPath).delete();
            showToast("录制时间太短");
            return;
        }
        Intent data = new Intent();
        data.putExtra("result_data", videoPath);
        setResult(RESULT_RECORDED, data);
        finish();
    }

    /**
     * Also ends the recording state, e.g. when the surface goes away while recording.
     */
    private void releaseRecorder() {
        // Stops the ticker first, so the label freezes at the last second it showed.
        handler.removeCallbacks(ticker);
        recording = false;
        btnRecord.setText("录制");
        if (recorder != null) {
            recorder.release();
            recorder = null;
            // The camera is locked again only when a recorder existed, because startRecord unlocks
            // it only when it builds one.
            if (camera != null) {
                camera.lock();
            }
        }
    }

}
