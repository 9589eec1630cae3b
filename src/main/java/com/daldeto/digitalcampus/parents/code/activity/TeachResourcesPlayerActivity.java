/*
 * Plays one teaching-resource video on a SurfaceView and shows its introduction and comments in
 * two tabs below it. onCreate creates the player and calls initView, which reads the video URL and
 * resource id from the extras, starts the detail request and schedules init one second later. init
 * sets the source and listeners and prepares asynchronously, and onPrepared starts playback. The
 * detail response builds the two fragments for the pager. Most methods work on the static
 * mediaPlayer, while ownPlayer lets delayed tasks and onDestroy tell whether that static still
 * belongs to this screen.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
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
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.fragment.ResourceIntroductionFragment;
import com.daldeto.digitalcampus.parents.code.fragment.ResourcesCommentsFragment;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.utils.MediaUtils;
import com.daldeto.digitalcampus.parents.code.utils.VideoMediaControner;
import com.daldeto.digitalcampus.parents.code.widget.AndroidBug5497Workaround;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ErrorCode;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class TeachResourcesPlayerActivity extends BaseActivity {
    /**
     * A single static player shared through the class. It is created in onCreate, then released
     * and set to null in onDestroy, so any code reading it after that sees null. A screen opened
     * before the previous one is destroyed replaces it, so each screen also keeps its own.
     */
    public static MediaPlayer mediaPlayer = null;
    /**
     * The player this screen created, compared with the static mediaPlayer. Once another screen
     * has replaced the static, or onDestroy has set it to null, this screen's delayed tasks stop,
     * and onDestroy still releases this player.
     */
    private MediaPlayer ownPlayer;
    private VideoMediaControner videoMediaControner;
    private PowerManager.WakeLock wakeLock;  //设置电源键不灭屏
    @Bind(R.id.surface)
    SurfaceView surface;
    @Bind(R.id.play)
    RelativeLayout play;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.view_frame)
    RelativeLayout view_frame;
    @Bind(R.id.avi)
    AVLoadingIndicatorView avi;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tab)
    TabLayout tabLayout;
    /**
     * initFragment fills this with the introduction fragment and then the comments fragment, so
     * index i matches mTitles[i]. It stays empty until the detail request succeeds.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] mTitles = {"简介", "评论"};
    MobileResourceInfoModel model;
    private String videoUrl;
    /**
     * Overwritten with the full screen size in pixels on each video size change, not with the
     * surface's own size.
     */
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    private String resId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_resource_video_player);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Binding must come before initView, which reads the bound views. The player is also
        // created before initView, because initView hands it to the controller.
        ButterKnife.bind(this);
        mediaPlayer = new MediaPlayer();//实例化MediaPlayer
        ownPlayer = mediaPlayer;
        initView();
    }

    /**
     * Sets the source and listeners, then prepares in the background. The player must be idle, because
     * setDataSource throws IllegalStateException otherwise, so the replay path calls reset()
     * first.
     */
    public void init(String path) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(path);//设置播放路径

        // Resizes the surface only when the screen is landscape and the controller's flag is set.
        // In any other state, or for a zero width or height, the layout is left as it is.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (width == 0 || height == 0) {
                    Log.e("TAG", "invalid video width(" + width + ") or height(" + height + ")");
                    return;
                }

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                mSurfaceViewWidth = dm.widthPixels;
                mSurfaceViewHeight = dm.heightPixels;

                // 视频已横屏，并且未取消横屏刷新布局
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        && videoMediaControner.flag) {
                    // 视频分辨率大于屏幕分辨率/宽度大于屏幕宽度
                    if (width > mSurfaceViewWidth || height > mSurfaceViewHeight) {
                        // 视频与屏幕的比率
                        float wRatio = (float) width / (float) mSurfaceViewWidth;
                        float hRatio = (float) height / (float) mSurfaceViewHeight;
                        // 选择大的一个进行缩放
                        float ratio = Math.max(wRatio, hRatio);
                        // 视频长宽适应屏幕
                        width = (int) Math.ceil((float) width / ratio);
                        // The video is larger than the screen on at least one side, so it shrinks
                        // by the bigger ratio to make both sides fit, rounding up. A 1920x800
                        // video on a 1280x720 screen gives ratios 1.5 and 1.11, so the ratio is
                        // 1.5 and the surface becomes 1280x534.
                        height = (int) Math.ceil((float) height / ratio);
                        // 布局设置长宽完成
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                        surface.setLayoutParams(lp);
                        // 视频分辨率小于屏幕分辨率/宽度小于屏幕宽度
                    } else if (width < mSurfaceViewWidth && height < mSurfaceViewHeight) {
                        // 屏幕与视频的比率
                        float wRatio = (float) mSurfaceViewWidth / (float) width;
                        // Both sides are smaller than the screen, so the video is enlarged by the
                        // bigger ratio, reaching the screen on one side and reaching or passing it
                        // on the other. A 640x360 video on a 1280x720 screen gives ratio 2 and a
                        // 1280x720 surface. A video equal to the screen on one side and not larger
                        // on the other matches neither branch and keeps its layout.
                        float hRatio = (float) mSurfaceViewHeight / (float) height;
                        // 选择大的一个进行缩放
                        float ratio = Math.max(wRatio, hRatio);
                        // 视频长宽放大后的长宽
                        width = (int) Math.ceil((float) width * ratio);
                        height = (int) Math.ceil((float) height * ratio);

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                        // 布局设置长宽
                        surface.setLayoutParams(lp);
                    }
                }
            }
        });

        //初始化准备
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The controller is initialised only after the player is prepared, before the
                // spinner is hidden and playback starts from position 0.
                videoMediaControner.init();
                avi.hide();
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the play overlay so the user can replay; its click handler resets this
                // player and runs init again.
                play.setVisibility(View.VISIBLE);
                videoMediaControner.stop();
                videoMediaControner.setEnabled(true);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener and the replay overlay stays hidden.
                return true;
            }
        });
        // prepareAsync() returns at once; onPrepared starts playback when buffering ends.
        mediaPlayer.prepareAsync();//进行缓冲
    }

    /**
     * Requests the resource details by id asynchronously. Only a body whose code equals
     * ErrorCode.SUCCESS builds the tabs. A missing body shows the HTTP error, and any other code
     * shows the server's message.
     */
    private void getDetail(String id) {
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(this).getDetail(id);
        call.enqueue(new RetrofitCallBack<BaseModel<MobileResourceInfoModel>>(this, call, this, true, "") {

            @Override
            public void onResponse(Call<BaseModel<MobileResourceInfoModel>> call, Response<BaseModel<MobileResourceInfoModel>> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    ResponseCallBack.showHttpError(me, response);
                } else if (ErrorCode.SUCCESS.equals(response.body().code)) {
                   // model must be set before initFragment, which reads it for both fragments.
                   model = response.body().getData();

                    initFragment();
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    /**
     * With no extras, neither the URL nor the id is read and no detail request is made. The
     * listeners, wake lock, controller and delayed init are still set up.
     */
    private void initView() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {

            videoUrl = bd.getString("videoUrl");
            resId = bd.getString("resId");
            getDetail(resId);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen the back icon only leaves full screen. Otherwise it stops the
                // controller, sets the controller's status to 3 and stops the player if it is
                // playing, then closes the screen.
                if (videoMediaControner.isFullScreen()) {
                    videoMediaControner.full();
                } else {
                    videoMediaControner.stop();
                    if (mediaPlayer.isPlaying()) {
                        videoMediaControner.status = 3;
                        mediaPlayer.stop();
                    }
                    finish();
                }
            }
        });
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play.setVisibility(View.GONE);
                // After a one-second delay, reset() returns the player to idle so that init can
                // set the data source again, unless this screen's player is gone by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ownPlayer != mediaPlayer) return;
                            videoMediaControner.start_play.setImageResource(R.drawable.ic_pause);
                            mediaPlayer.reset(); //置空
                            init(videoUrl);
                        } catch (Exception e) {
                            // Any exception from reset or init is only printed, and the play
                            // overlay stays hidden.
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        });
        // Not reference-counted: the acquires here and in onResume are undone by one release, in
        // onPause or onBackPressed.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //屏幕保持高亮
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(); //设置电源键不灭屏

        // Keeps the screen on while this surface is shown, alongside the wake lock.
        surface.getHolder().setKeepScreenOn(true);
        // 设置Surface生命周期回调
        surface.getHolder().addCallback(new SurfaceViewCallback());
        // Built after the click listeners and given the static player as it is at this moment;
        // view_frame is passed as the controller's surface view.
        videoMediaControner = new VideoMediaControner(this); //实例化控制显示
        videoMediaControner.setMediaPlayer(mediaPlayer); //MediaPlayer对象传给videoMediaControner
        videoMediaControner.setSurfaceView(view_frame);
        videoMediaControner.setEnabled(true);

        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoMediaControner.showOrHiddenController();
            }
        });

        // The spinner is shown now and hidden in onPrepared.
        avi.show();
        // The first init runs one second later, and only if the static still holds this screen's
        // player. Only IOException is caught here, so other exceptions thrown by init leave run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ownPlayer != mediaPlayer) return;
                    init(videoUrl);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
        // Posted to the view's queue so it runs after onCreate returns; every tab gets 65dp
        // margins on both sides.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 65, 65);
            }
        });
    }

    /**
     * Builds the introduction fragment from the whole model and the comments fragment from the
     * model's id, appends both to fragmentList and wires up the pager and tabs. Because it
     * appends, it relies on running once, for the one successful detail response.
     */
    final void initFragment() {
        final ResourceIntroductionFragment introductionFragment = ResourceIntroductionFragment.newInstance(model);
        final ResourcesCommentsFragment commentsFragment = ResourcesCommentsFragment.newInstance(model.getId());
        fragmentList.add(introductionFragment);
        fragmentList.add(commentsFragment);
        PlayerFragmentAdapter adapter = new PlayerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(true);
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle, so the order of
        // mTitles must match the order of fragmentList.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled is reported repeatedly while a page settles, so getCommentData
                // can run more than once each time the comments tab is reached.
                if (position == 1) {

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


    // 处理activity暂停
    @Override
    protected void onPause() {
        // Releases the wake lock. It pauses the player and the controller only if the player is
        // playing, and leaves any other player state as it is.
        super.onPause();
        MediaUtils.muteAudioFocus(CustomApplication.getContext(), true);
        if (wakeLock != null) {
            wakeLock.release();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            videoMediaControner.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaUtils.muteAudioFocus(CustomApplication.getContext(), false);
        // Reacquires the lock released in onPause. Playback is not resumed here, so a video paused
        // in onPause stays paused.
        if (wakeLock != null) {
            wakeLock.acquire();
        }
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A newer screen's player is left alone; only this screen's own is released.
        if (mediaPlayer != ownPlayer) {
            ownPlayer.release();
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        // Setting the static to null makes this screen's pending delayed tasks return early, since
        // ownPlayer no longer equals it.
        mediaPlayer = null;
    }

    @Override
    public void onBackPressed() {
        // Works like the back icon, but also releases the wake lock before stopping and lets the
        // superclass close the screen.
        if (videoMediaControner.isFullScreen()) {
            videoMediaControner.full();
        } else {
            if (wakeLock != null) {
                wakeLock.release(); // 设置电源键灭屏
            }
            videoMediaControner.stop();
            if (mediaPlayer.isPlaying()) {
                videoMediaControner.status = 3;
                mediaPlayer.stop();

            }
            super.onBackPressed();

        }
    }

    // 定义一个内部的类，实现 SurfaceHolder接口，，重写Surface生命周期方法
    class SurfaceViewCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The player can draw only once the surface exists; this uses whatever player the
            // static holds at that time.
            mediaPlayer.setDisplay(surface.getHolder());// 设置播放窗体
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }

    }

    // 设置指示器距离
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the private mTabStrip field of the TabLayout's runtime class by reflection; that
        // strip holds one child view per tab.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels using the system display metrics; 65dp at density 2.0 gives 130px,
        // truncated by the int cast.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives each tab an equal share of the strip. Padding is cleared
            // and the margins are applied on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    class PlayerFragmentAdapter extends FragmentPagerAdapter {

        public PlayerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Counts fragmentList at call time, so it returns 0 before initFragment and 2 after.
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the fixed two-entry array, matching the two fragments by position.
            return mTitles[position];
        }
    }
}
