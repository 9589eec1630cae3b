/*
 * Shows one resource package. It fetches the package detail by the resId extra, builds a two-page
 * pager with introduction and comments fragments, and displays whatever item the introduction
 * fragment reports through onItemListern. The item's group code decides the display: a video
 * played by a MediaPlayer on a SurfaceView with a VideoMediaControner, a web player page, or a
 * thumbnail image. The player sits in a static field, and ownPlayer records the one this instance
 * created. That lets onDestroy release only its own player if another instance has replaced the
 * shared one. A wake lock keeps the screen bright while a video item is shown.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.fragment.ResourcePackageFragment;
import com.daldeto.digitalcampus.parents.code.fragment.ResourcesCommentsFragment;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.model.ResourcePackageModel;
import com.daldeto.digitalcampus.parents.code.utils.MediaUtils;
import com.daldeto.digitalcampus.parents.code.utils.VideoMediaControner;
import com.daldeto.digitalcampus.parents.code.widget.AndroidBug5497Workaround;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.network.SimpleNetWorkCallback;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ResourcePackageDetailActivity extends BaseActivity implements ResourcePackageFragment.OnItemEventListener {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tab)
    TabLayout tabLayout;
    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.play)
    RelativeLayout play;
    @Bind(R.id.surface)
    SurfaceView surface;
    @Bind(R.id.avi)
    AVLoadingIndicatorView avi;
    @Bind(R.id.view_frame)
    RelativeLayout view_frame;
    @Bind(R.id.iv)
    ImageView imageView;

    /**
     * Static, so it is shared by every instance of this activity. It is replaced in onCreate and
     * on each new item selection, and onDestroy nulls it only while this activity still owns it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The player this instance created most recently; onDestroy compares it with mediaPlayer to
     * tell whether another instance has replaced the shared player.
     */
    private MediaPlayer ownPlayer;
    /**
     * Created on each initVideo call, released in onPause and onBackPressed, and reacquired in
     * onResume; it stays null until the first video item is chosen.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Screen size in pixels, refreshed on each valid video size change and used to scale the
     * surface in landscape.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    private String resId;

    /**
     * HLS playlist URL built in onItemListern for group code "1"; init reads it for the first
     * start and for every replay.
     */
    String videoUrl;
    private VideoMediaControner videoMediaControner;
    /**
     * Pager titles indexed by position; getPageTitle reads this array, so fragmentList must not
     * hold more pages than it has titles.
     */
    private String[] mTitles = {"简介", "评论"};

    /**
     * Filled by initFragment and read by the adapter; its order makes page 0 the introduction and
     * page 1 the comments.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    MobileResourceInfoModel model;
    /**
     * Starts at -1, no item chosen, so the first selection at any position is shown.
     */
    int prePos = -1;
    /**
     * Group code of the selected item. "1", "3" and "4" each pick a display mode, and any other
     * value leaves the views as they were.
     */
    String groupCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and
        // initView needs the bound views.
        setContentView(R.layout.activity_resource_package_detail);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        // Each launch makes a new player and records it in ownPlayer at once, so this instance
        // knows which player is its own.
        mediaPlayer = new MediaPlayer();
        ownPlayer = mediaPlayer;
        initView();
    }



    private void initView() {
        titleBar.setTitle("资源包");
        // Back arrow in the title bar. If the controller is in full screen it leaves full screen
        // first; otherwise it stops the controller and any playing video and closes the screen.
        // Before any video item is chosen there is no controller, and the screen simply closes.
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoMediaControner != null) {
                    if (videoMediaControner.isFullScreen())
                        videoMediaControner.full();
                    else {
                        videoMediaControner.stop();
                        if (mediaPlayer.isPlaying()) {
                            videoMediaControner.status = 3;
                            mediaPlayer.stop();
                        }
                        finish();
                    }
                } else
                    finish();
            }
        });
        // Without extras no detail is requested and the pager stays empty.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            resId = bd.getString("resId");
            getDetail(resId);
        }
        // -----------webview--------
        WebSettings setting = webView.getSettings();
        // Fixed at 100 so page text is not scaled by the system font size setting.
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            // Loads every link in this same view and returns true to mark it handled, so
            // navigation stays on this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.requestFocus();
    }

    private void getDetail(String id) {
        // Requests the package detail. onSuccess builds the pages only for a non-null response, so
        // an empty result leaves the pager without pages.
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(this).getPackageDetail(id);
        call.enqueue(new SimpleNetWorkCallback<MobileResourceInfoModel>(this, call, this, true, "") {
            @Override
            public void onSuccess(MobileResourceInfoModel response) {
                model = response;
                if (model != null) {
                    initFragment();
                }
            }

            @Override
            protected void doOther() {

            }
        });
    }

    /**
     * Creates the introduction page from the whole model and the comments page from its id,
     * attaches both through the adapter and links the tabs to the pager. Each call appends two
     * more fragments to fragmentList. It is reached only from a successful detail request started
     * by initView.
     */
    final void initFragment() {
        ResourcePackageFragment introductionFragment = ResourcePackageFragment.newInstance(model);
        final ResourcesCommentsFragment commentsFragment = ResourcesCommentsFragment.newInstance(model.getId());
        fragmentList.add(introductionFragment);
        fragmentList.add(commentsFragment);
        PackageFragmentAdapter adapter = new PackageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(true);
        // The tabs take their titles from the adapter's getPageTitle, so the adapter must be set
        // first.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Calls getCommentData on every scroll callback that reports position 1, so
                // comment data may be requested several times while that page is reached.
                if(position==1){
                    commentsFragment.getCommentData();
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class PackageFragmentAdapter extends FragmentPagerAdapter {

        public PackageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only if the list itself is missing; a position beyond its size throws
            // from get.
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Sets up playback for the current mediaPlayer and videoUrl. It wires the replay overlay,
     * takes a fresh wake lock and builds a controller bound to the player, then prepares the
     * stream after a one-second delay. onItemListern calls it after replacing the player, so each
     * call binds a new controller to the new player.
     */
    final void initVideo() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                // Replays after a one-second delay. reset returns the player to Idle so init can
                // set the data source again. If any step throws, the overlay comes back unless the
                // screen is closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            videoMediaControner.start_play.setImageResource(R.drawable.ic_pause);

                            mediaPlayer.reset();
                            init(videoUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!isFinishing()) play.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
            }
        });
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is not reference-counted, so one release frees it however often it was
        // acquired here and in onResume.
        if (wakeLock != null)
            wakeLock.release();
        wakeLock = powerManager.newWakeLock( PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        surface.getHolder().setKeepScreenOn(true);
        // Whenever the surface is created again, this callback points the current mediaPlayer at
        // it.
        surface.getHolder().addCallback(new SurfaceViewCallback());
        videoMediaControner = new VideoMediaControner(this);
        videoMediaControner.setMediaPlayer(mediaPlayer);
        videoMediaControner.setSurfaceView(view_frame);
        videoMediaControner.setEnabled(true);
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoMediaControner.showOrHiddenController();
            }
        });
        avi.show();
        // Captures the player now. If another item is chosen during the one-second delay,
        // mediaPlayer no longer matches it, and this stale start is skipped.
        final MediaPlayer player = mediaPlayer;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (player != mediaPlayer) return;
                    init(videoUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }, 1000);
    }

    @Override
    public void onItemListern(ResourcePackageModel item, int position) {
        // Choosing the position already shown does nothing; prePos changes only after this check.
        if (prePos == position) return;
        groupCode = item.getGroupCode();
        prePos = position;
        // Stops and releases the old player and makes a new one, so init always starts from an
        // Idle player and ownPlayer keeps matching the shared field.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            surface.destroyDrawingCache();
            if (videoMediaControner != null)
                videoMediaControner.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = new MediaPlayer();
            ownPlayer = mediaPlayer;
        }
        // The item's group code must not be null, since equals is called on it here.
        if (groupCode.equals("1")) {
            view_frame.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // Example: with a file base URL B and fileId 42, this gives B +
            // "file/m3u8/42/playlist.m3u8".
            videoUrl = RetrofitClient.getFileBaseUrl(me) + "file/m3u8/" + item.getFileId() + "/playlist.m3u8";
            initVideo();
        } else if (groupCode.equals("3")) {
            webView.setVisibility(View.VISIBLE);
            view_frame.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // Group "3" plays through a web page served at simplePlayer/ followed by the file id,
            // with the video frame hidden.
            String path = RetrofitClient.getFileBaseUrl(me) + "simplePlayer/" + item.getFileId();
            webView.loadUrl(path);
        }
        else if (groupCode.equals("4")) {
            view_frame.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // Group "4" shows the file's thumbnail, or a placeholder drawable if loading fails.
            Glide.with(me)
                    .load(RetrofitClient.getFileBaseUrl(me) + "file/thumbnail/" + item.getFileId())
                    // 加载错误
                    .error(R.drawable.img_file_unknown)
                    .into(imageView);
        }
    }

    /**
     * The player must be in Idle state (new or reset), or setDataSource throws
     * IllegalStateException. Listeners are set before prepareAsync(), which returns at once.
     */
    public void init(String path) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);
        mediaPlayer.setDisplay(surface.getHolder());
        mediaPlayer
                .setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width,
                                                   int height) {
                        // A zero width or height is only logged and leaves the surface size
                        // unchanged.
                        if (width != 0 && height != 0) {
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(dm);
                            mSurfaceViewWidth = dm.widthPixels;
                            mSurfaceViewHeight = dm.heightPixels;
                            // Resizes only in landscape with the controller's flag set; otherwise
                            // the surface keeps its layout size.
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && videoMediaControner.flag) {
                                if ((width <= mSurfaceViewWidth)
                                        && (height <= mSurfaceViewHeight)) {
                                    // A video smaller than the screen on both sides is scaled up
                                    // by the larger ratio, so it covers the screen and may
                                    // overflow one side. Example on 1920x1080: a 640x480 video
                                    // gives ratios 3 and 2.25, so the surface becomes 1920x1440. A
                                    // video that fits but matches one screen side exactly is left
                                    // unchanged.
                                    if ((width < mSurfaceViewWidth)
                                            && (height < mSurfaceViewHeight)) {

                                        float wRatio = (float) mSurfaceViewWidth
                                                / (float) width;
                                        float hRatio = (float) mSurfaceViewHeight
                                                / (float) height;

                                        float ratio = Math.max(wRatio, hRatio);

                                        int vWidth = (int) Math.ceil((float) width
                                                * ratio);
                                        int vHeight = (int) Math.ceil((float) height
                                                * ratio);

                                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                                vWidth, vHeight);
                                        surface.setLayoutParams(lp);

                                    }
                                } else {
                                    // A video larger than the screen on either side is scaled down
                                    // by the larger ratio so both sides fit. Example on 1920x1080:
                                    // a 3840x1800 video gives ratios 2 and about 1.67, so the
                                    // surface becomes 1920x900.
                                    float wRatio = (float) width
                                            / (float) mSurfaceViewWidth;
                                    float hRatio = (float) height
                                            / (float) mSurfaceViewHeight;
                                    float ratio = Math.max(wRatio, hRatio);
                                    int vWidth = (int) Math.ceil((float) width
                                            / ratio);
                                    int vHeight = (int) Math.ceil((float) height
                                            / ratio);
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                            vWidth, vHeight);
                                    surface.setLayoutParams(lp);
                                }
                            }

                        } else {
                            Log.e("TAG", "invalid video width(" + width
                                    + ") or height(" + height + ")");
                        }
                    }

                });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs when the asynchronous prepare finishes: the controller is set up, the
                // loading indicator is hidden and playback starts from the beginning.
                videoMediaControner.init();
                avi.hide();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // When playback ends, the overlay comes back, and its click listener replays the
                // video.
                play.setVisibility(View.VISIBLE);
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                avi.hide();
                play.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so the completion listener is not
                // called; the overlay is shown instead to allow a retry.
                return true;
            }
        });
        mediaPlayer.prepareAsync();
    }

    class SurfaceViewCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // A surface can be destroyed and created again, for example when the screen goes to
            // the background, and the player must draw on the new one.
            mediaPlayer.setDisplay(surface.getHolder());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call passing false in onResume.
        MediaUtils.muteAudioFocus(CustomApplication.getContext(), true);
        if (wakeLock != null)
            wakeLock.release();
        // Pauses the player and its controller only while playing; a paused or idle player is left
        // as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoMediaControner.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(CustomApplication.getContext(), false);
        // Reacquires the lock released in onPause.
        if (wakeLock != null)
            wakeLock.acquire();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer.isPlaying())// 暂停
            mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A newer instance has replaced the shared player. Only this instance's own player is
        // released, and the static field is left to that instance.
        if (mediaPlayer != ownPlayer) {
            ownPlayer.release();
            return;
        }
        // This activity still owns the shared player here, so it is stopped if playing, released
        // and cleared.
        if (mediaPlayer.isPlaying()) // 播放
            mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Same as the title bar's back button, plus releasing the wake lock.
     */
    @Override
    public void onBackPressed() {
        if (videoMediaControner != null && videoMediaControner.isFullScreen()) {
            videoMediaControner.full();
        } else {
            if (wakeLock != null)
                wakeLock.release();
            if (videoMediaControner != null)
                videoMediaControner.stop();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                videoMediaControner.status = 3;
                mediaPlayer.stop();
            }
            super.onBackPressed();
        }
    }
}
