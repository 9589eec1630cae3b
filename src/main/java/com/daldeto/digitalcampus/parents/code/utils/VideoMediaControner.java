/*
 * Drives an on-screen control bar for a MediaPlayer that the caller owns. Setup order: construct,
 * setMediaPlayer, then setSurfaceView to find or insert the bar and wire its controls, then init
 * once the player is prepared. While status is playing, a main-thread runnable reposts itself
 * every 500 ms to copy the player position into the seek bar and time label. pause, stop and the
 * play button cancel or restart it. full switches the activity between portrait and landscape full
 * screen and resizes the container.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TouchableSeekbar;

import java.util.Locale;

/**
 * 视频播放控制条：播放/暂停、进度、时间与全屏切换，控制传入的 MediaPlayer。
 * <p>
 * The bar is the screen's own R.id.controller if its layout has one, otherwise
 * R.layout.utils_video_controller added at the bottom of the video container.
 */
public class VideoMediaControner {

    private static final int STATUS_PLAYING = 1;
    private static final int STATUS_PAUSED = 2;
    private static final int STATUS_STOPPED = 3;

    /**
     * Milliseconds between two progress refreshes.
     */
    private static final int REFRESH_INTERVAL = 500;

    /** 播放状态：1 播放中，2 暂停，3 停止 */
    public int status = STATUS_STOPPED;
    /** 横屏时是否允许按视频尺寸重新布局 */
    public boolean flag = true;
    /** 播放/暂停按钮 */
    public ImageView start_play;

    private Activity mActivity;
    private MediaPlayer mMediaPlayer;
    private ViewGroup mContainer;
    private View mHideView;
    private View mController;
    private TextView mCurrent;
    private TextView mTotal;
    private SeekBar mSeek;
    private ImageView mFullScreen;
    /**
     * Container height saved on entering full screen and restored on leaving it.
     */
    private int mPortraitHeight;
    /**
     * True while the user drags the seek bar, so refreshes do not move the thumb under the finger.
     */
    private boolean mTracking;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself after each successful pass and stops the chain once status leaves playing,
     * the player is null or it throws.
     */
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            // This check makes any stray post after pause or stop do nothing.
            if (status != STATUS_PLAYING || mMediaPlayer == null) {
                return;
            }
            try {
                int position = mMediaPlayer.getCurrentPosition();
                if (!mTracking) {
                    mSeek.setProgress(position);
                }
                mCurrent.setText(formatTime(position));
            } catch (IllegalStateException e) {
                // 播放器已释放
                return;
            }
            mHandler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public VideoMediaControner(Activity activity) {
        mActivity = activity;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** The view holding the SurfaceView; it fills the screen in full screen mode. */
    public void setSurfaceView(ViewGroup container) {
        mContainer = container;
        // The lookup covers the whole activity layout, not only the container.
        mController = mActivity.findViewById(R.id.controller);
        if (mController == null) {
            // Inflated with the container as parent but not attached, so the XML layout params are
            // generated for that container type and can be read below.
            mController = LayoutInflater.from(mActivity).inflate(R.layout.utils_video_controller, container, false);
            if (container instanceof RelativeLayout) {
                // Width and height are copied into RelativeLayout params so that the bar can be
                // pinned to the container's bottom over the video.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        mController.getLayoutParams().width, mController.getLayoutParams().height);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(mController, lp);
            } else {
                container.addView(mController);
            }
        }
        start_play = (ImageView) mController.findViewById(R.id.start_play);
        mCurrent = (TextView) mController.findViewById(R.id.current);
        mTotal = (TextView) mController.findViewById(R.id.total);
        mSeek = (SeekBar) mController.findViewById(R.id.seek);
        mFullScreen = (ImageView) mController.findViewById(R.id.full_screen);
        // Shows the pause icon until pause or stop switches it to the play icon.
        start_play.setImageResource(R.drawable.ic_pause);
        mFullScreen.setImageResource(android.R.drawable.ic_menu_zoom);

        start_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        mFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full();
            }
        });
        mSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; the refresh runnable sets the label
                // itself when it moves the progress.
                if (fromUser) {
                    mCurrent.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                try {
                    // Seeks once on release rather than on every drag step; the refresh then moves
                    // the thumb again.
                    mMediaPlayer.seekTo(seekBar.getProgress());
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** The view hidden in full screen (e.g. the title bar). */
    public void setHideView(View view) {
        mHideView = view;
    }

    /** Whether the play button, the seek bar and the full screen button react to touch. */
    public void setEnabled(boolean enabled) {
        start_play.setEnabled(enabled);
        mFullScreen.setEnabled(enabled);
        mSeek.setEnabled(enabled);
        if (mSeek instanceof TouchableSeekbar) {
            ((TouchableSeekbar) mSeek).setTouchable(enabled);
        }
    }

    public void showOrHiddenController() {
        // GONE rather than INVISIBLE, so the hidden bar gives up its space.
        mController.setVisibility(mController.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Once the player is prepared: shows the duration, resets the progress and starts the timer. */
    public void init() {
        int duration = 0;
        try {
            // getDuration throws if the player is not prepared, leaving duration 0. It can also
            // return -1 when the length is unknown, which setMax clamps to 0.
            duration = mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mSeek.setMax(Math.max(duration, 0));
        mSeek.setProgress(0);
        mTotal.setText(formatTime(duration));
        mCurrent.setText(formatTime(0));
        // Set before initTimer so that the first refresh passes its status check.
        status = STATUS_PLAYING;
        initTimer();
    }

    /** Starts refreshing the progress while status is playing. */
    public void initTimer() {
        start_play.setImageResource(R.drawable.ic_pause);
        // Removing first keeps a single refresh chain; otherwise repeated calls would start
        // parallel loops that update more often.
        mHandler.removeCallbacks(mRefresh);
        mHandler.post(mRefresh);
    }

    /** Stops the progress refresh and shows the play icon. */
    public void stop() {
        mHandler.removeCallbacks(mRefresh);
        status = STATUS_STOPPED;
        start_play.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Marks playback paused (the caller pauses the player) and stops the refresh. */
    public void pause() {
        mHandler.removeCallbacks(mRefresh);
        status = STATUS_PAUSED;
        start_play.setImageResource(android.R.drawable.ic_media_play);
    }

    public boolean isFullScreen() {
        // Judged by the requested orientation, so landscape requested by other code also counts as
        // full screen.
        return mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * Switches between portrait and a full screen landscape view in which the container fills the
     * window and the hide view is gone.
     */
    public void full() {
        ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
        if (isFullScreen()) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mHideView != null) {
                mHideView.setVisibility(View.VISIBLE);
            }
            lp.height = mPortraitHeight;
        } else {
            // Saved before switching to MATCH_PARENT so that leaving full screen restores the
            // earlier value, such as a fixed pixel height or WRAP_CONTENT.
            mPortraitHeight = lp.height;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mHideView != null) {
                mHideView.setVisibility(View.GONE);
            }
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Reapplying the params triggers a new layout with the changed height.
        mContainer.setLayoutParams(lp);
    }

    private void togglePlay() {
        try {
            // Decides by the player's own state, not by status, so the toggle matches what is
            // actually playing.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                pause();
            } else {
                mMediaPlayer.start();
                // Bypasses init, so the seek maximum and the total label stay unchanged.
                status = STATUS_PLAYING;
                initTimer();
            }
        } catch (IllegalStateException e) {
            // 尚未准备好
            e.printStackTrace();
        }
    }

    private static String formatTime(int millis) {
        // Worked example: 3725000 ms is 3725 s, giving h 1, m 2, s 5 and so "1:02:05". 65000 ms
        // gives "01:05" with no hour part, and negative input gives "00:00".
        int seconds = Math.max(millis, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }
}
