/*
 * Shows one resource as a details web page plus an HLS video played by a MediaPlayer on a
 * SurfaceView. onCreate binds the views, creates the player and asks for storage and camera
 * permissions, then initView builds the page URL from stored account values and the intent's
 * "param" extra. initView also wires the click handlers, takes a wake lock and, after a one-second
 * delay, calls init with a playlist URL built from the "fileId" extra. init registers the player
 * callbacks and prepares asynchronously, and the VideoMediaControner tracks playback through its
 * status field. The lifecycle methods pause, resume and release the player, the wake lock and the
 * WebView.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.utils.MediaUtils;
import com.daldeto.digitalcampus.parents.code.utils.PermissionTool;
import com.daldeto.digitalcampus.parents.code.utils.VideoMediaControner;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.TouchableSeekbar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 资源详情页
 *
 */
public class ResourceDetailActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.surface)
    SurfaceView surface;
    @Bind(R.id.play)
    RelativeLayout play;
    @Bind(R.id.start_play)
    ImageView startPlay;
    @Bind(R.id.current)
    TextView current;
    @Bind(R.id.seek)
    TouchableSeekbar seek;
    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.full_screen)
    ImageView fullScreen;
    @Bind(R.id.controller)
    LinearLayout controller;
    @Bind(R.id.avi)
    AVLoadingIndicatorView avi;
    @Bind(R.id.view_frame)
    RelativeLayout viewFrame;
    @Bind(R.id.web_test)
    WebView webTest;
    @Bind(R.id.et_conent)
    EditText etConent;
    @Bind(R.id.iv_emoji)
    ImageView ivEmoji;
    @Bind(R.id.layout_below)
    LinearLayout layoutBelow;
    private String fildId;
    MediaPlayer mediaPlayer;// 播放器
    private String videoUrl;
    private String testUrl, param;
    private PowerManager.WakeLock wakeLock;// 保持屏幕长亮
    private VideoMediaControner videoMediaControner;//视频控制器

    /**
     * Overwritten with the display's pixel size on every video size report and used as the bounds
     * for scaling the surface.
     */
    private int mSurfaceViewWidth, mSurfaceViewHeight;

    private IConfig mCurrentConfig;//存储应用数据的配置参数
    Bundle bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);
        ButterKnife.bind(this);
        // The player is created before initView runs, so the listeners and the controller set up
        // there always receive a non-null object.
        mediaPlayer = new MediaPlayer();//初始化一个mediaplayer
        PermissionTool.getPermission(me, 1, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionTool.getPermission(me, 1, Manifest.permission.CAMERA);
        PermissionTool.getPermission(me, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        initView();
    }

    private void initView() {
        titleHeadBar.setTitle("");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller is stopped first, and status is set to 3 only when the player was
                // still playing at that moment.
                videoMediaControner.stop();
                if (mediaPlayer.isPlaying()) {
                    videoMediaControner.status = 3;
                    mediaPlayer.stop();
                }
                finish();
            }
        });

        testUrl = "http://portal.example/business-mobile-parent/#/resource/details";

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            param = bd.getString("param");
            fildId = bd.getString("fileId");
        }
        // Example: with file base URL B and fileId "42", the path becomes B +
        // "file/m3u8/42/playlist.m3u8", the HLS playlist that init hands to the player.
        videoUrl = RetrofitClient.getFileBaseUrl(me) + "file/m3u8/" + fildId + "/playlist.m3u8";

        WebSettings setting = webTest.getSettings();
        //可用于改变网页字体的放大大小。默认值是100，表示不放大不缩小，150表示放大到150%
        setting.setTextZoom(100);

        // The config is created lazily and loaded only once, so the stored keys read below are
        // available.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        String deviceId = mCurrentConfig.getString("deviceId", "");
        String loginName = mCurrentConfig.getString("account", "");
        // Any key missing from the config contributes an empty value because every lookup defaults
        // to "".
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token+"&loginName="+loginName+"&deviceId="+deviceId+"&param="+param;
        setting.setJavaScriptEnabled(true);
        // 允许js与当前页面进行交互，并提供新的接口名
        webTest.addJavascriptInterface(new JsInterception(), "androidface");
        webTest.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webTest.requestFocus();
        webTest.loadUrl(url);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                try {
                    // Replay works through the seek listener: seeking to 0 fires onSeekComplete,
                    // which calls start, so no explicit start call is needed here.
                    mediaPlayer.seekTo(0);
                    videoMediaControner.status = 1;
                    videoMediaControner.initTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is not reference counted, so a single release undoes any number of acquire
        // calls, and onResume can acquire again without keeping a count.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        surface.getHolder().setKeepScreenOn(true);
        // The display is attached only when the surface is created, so the player may finish
        // preparing before it has anywhere to draw.
        surface.getHolder().addCallback(new SurfaceViewLis());

        videoMediaControner = new VideoMediaControner(this);
        videoMediaControner.setMediaPlayer(mediaPlayer); //设置控制器控制的 MediaPlayer
        videoMediaControner.setSurfaceView(viewFrame); // 设置控制器要控制的 SurfaceView 的容器
        videoMediaControner.setHideView(titleHeadBar);//横屏时隐藏的控件
        videoMediaControner.setEnabled(true);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.showOrHiddenController();
            }
        });

        avi.show();
        // After a 1000 ms delay any exception thrown by init hides the loading indicator and shows
        // a toast, unless the activity is already finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    init(videoUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing()) {
                        avi.hide();
                        Toast.makeText(ResourceDetailActivity.this, "视频加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, 1000);
    }

    /**
     * 添加播放资源地址源
     */
    public void init(String path) throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {
        // setDataSource is only valid on a player in its idle state, so init is meant to run once
        // on this player; a second call throws IllegalStateException.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // Every completed seek resumes playback, including the seeks issued by the replay
                // overlay and by onPrepared.
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // A reported size of zero is skipped because the ratios below would divide by it.
                if (width == 0 || height == 0) {
                    Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
                    return;
                }
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                mSurfaceViewWidth = dm.widthPixels;
                mSurfaceViewHeight = dm.heightPixels;

                // Scaling applies only when landscape was requested; otherwise the surface keeps
                // the layout's own params. If one side equals the screen and the other is smaller,
                // neither branch matches and the size stays unchanged.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    if (width > mSurfaceViewWidth || height > mSurfaceViewHeight) {
                        //如果超出屏幕大小，就进行缩小
                        float wRatio = (float) width / (float) mSurfaceViewWidth;
                        float hRatio = (float) height / (float) mSurfaceViewHeight;
                        // Dividing by the larger ratio fits both sides on screen. Example: screen
                        // 1920x1080, video 3840x1600 gives wRatio 2.0 and hRatio about 1.48, so
                        // the ratio is 2.0 and the result is 1920x800.
                        float ratio = Math.max(wRatio, hRatio);
                        width = (int) Math.ceil((float) width / ratio);
                        height = (int) Math.ceil((float) height / ratio);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                        surface.setLayoutParams(lp);
                    } else if (width < mSurfaceViewWidth && height < mSurfaceViewHeight) {
                        //如果小于屏幕大小，就进行放大
                        float wRatio = (float) mSurfaceViewWidth / (float) width;
                        float hRatio = (float) mSurfaceViewHeight / (float) height;
                        // Multiplying by the larger ratio fills the screen but can overflow one
                        // side. Example: screen 1920x1080, video 640x480 gives wRatio 3.0 and
                        // hRatio 2.25, so the ratio is 3.0 and the result is 1920x1440.
                        float ratio = Math.max(wRatio, hRatio);
                        width = (int) Math.ceil((float) width * ratio);
                        height = (int) Math.ceil((float) height * ratio);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                        surface.setLayoutParams(lp);
                    }
                }
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The controller is initialised only once the player is prepared. The seekTo(0)
                // then start sequence also triggers onSeekComplete, which calls start again.
                videoMediaControner.init();
                avi.hide();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion shows the replay overlay, whose click handler restarts playback from
                // 0.
                play.setVisibility(View.VISIBLE);
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                avi.hide();
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call the completion listener, which shows the replay overlay.
                return false;
            }
        });
        // prepareAsync returns immediately, and onPrepared or onError fires later on the looper.
        mediaPlayer.prepareAsync();
    }

    private class SurfaceViewLis implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The display is bound each time the surface is created; surfaceDestroyed leaves the
            // player as it is.
            mediaPlayer.setDisplay(surface.getHolder());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    /**
     * Exposed to page JavaScript under the name "androidface"; goToVideoDetail has an empty body,
     * so calls to it from the page have no effect.
     */
    public class JsInterception {
        @JavascriptInterface
        public void goToVideoDetail(String str) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MediaUtils.muteAudioFocus(this, true);
        // The wake lock and the player are released or paused only when they are active, so
        // repeated pauses are harmless.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoMediaControner.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(this, false);
        // The lock released in onPause is taken again here; because it is not reference counted,
        // an extra acquire does not build up a count.
        if (wakeLock != null)
            wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy runs.
        if (webTest != null) {
            webTest.stopLoading();
            webTest.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        // After release the player cannot be reused, and the field is set to null.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onBackPressed() {
        // Back while in full screen only calls full() and the activity stays open; otherwise
        // playback is stopped the same way the title bar's back button does before the activity
        // closes.
        if (videoMediaControner.isFullScreen()) {
            videoMediaControner.full();
        } else {
            if (wakeLock != null) {
                wakeLock.release();
            }
            videoMediaControner.stop();
            if (mediaPlayer.isPlaying()) {
                videoMediaControner.status = 3;
                mediaPlayer.stop();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏显示不同的布局
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutBelow.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutBelow.setVisibility(View.VISIBLE);
        }
    }
}
