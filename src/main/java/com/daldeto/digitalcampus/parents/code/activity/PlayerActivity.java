/*
 * Makes the window full screen, wires the video view's prepared and error callbacks, then hands it
 * the address from getVideoUri, which a subclass can override. Playback starts only in the
 * prepared callback; the progress bar shows until then. The position is kept in a field between
 * pause and resume, and playback is stopped in onDestroy.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

/**
 * Plays the network video of the "videoUrl" extra (an HLS playlist) full screen, with the
 * standard media controls. The screen stays on while it is open.
 */
public class PlayerActivity extends BaseActivity {
    protected VideoView videoView;
    private ProgressBar progressBar;
    /**
     * Playback position saved in onPause, restored in onResume.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                // Playback starts here, once the source is ready, rather than straight after
                // setVideoURI.
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressBar.setVisibility(View.GONE);
                showToast("视频播放失败");
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });
        // Called last so both listeners are in place before loading begins.
        videoView.setVideoURI(getVideoUri());
    }

    /**
     * The address to play; PlayVideoActivity plays a local file instead.
     */
    protected Uri getVideoUri() {
        return Uri.parse(getIntent().getStringExtra("videoUrl"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before pausing; after returning from the background, playback goes on from, e.g.,
        // 42000 ms.
        position = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero means there is nothing to restore: either the first start, which the prepared
        // callback handles, or a pause at the very start.
        if (position > 0) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the base class runs its own destroy.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
