/*
 * Shows one teaching resource file. It reads id, fileId and title from the launching intent,
 * fetches the resource detail through Retrofit, and then, by file suffix, shows an image, plays
 * audio or loads a cached HTML page in the WebView. Once non-null detail data arrives,
 * initFragment fills a pager with an introduction page and a comments page, with tabs named from
 * mTitles. The model field set in the response callback is what initFragment reads, so
 * initFragment runs only after that assignment. onDestroy stops and releases the MediaPlayer
 * created for audio.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.fragment.ResourceFileFragment;
import com.daldeto.digitalcampus.parents.code.fragment.ResourcesCommentsFragment;
import com.daldeto.digitalcampus.parents.code.model.MobileResourceInfoModel;
import com.daldeto.digitalcampus.parents.code.widget.AndroidBug5497Workaround;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 教学资源 - 资源包详情 - 详情
 */

public class ResourceFileDetailActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleBar;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tab)
    TabLayout tabLayout;
    @Bind(R.id.web)
    WebView webView;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.iv_file)
    ImageView file;
    @Bind(R.id.layout_file)
    LinearLayout layoutFile;

    /**
     * Tab titles (introduction, comments), indexed by pager position; getPageTitle reads them by
     * the same index the adapter uses for fragmentList.
     */
    private String[] mTitles = {"简介", "评论"};
    String fileId;
    private String resId;
    private String title;

    /**
     * initFragment appends the introduction fragment and then the comments fragment, giving them
     * pager positions 0 and 1.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Assigned from the response data, which may be null; initFragment dereferences it, so it is
     * called only inside the data != null check.
     */
    MobileResourceInfoModel model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_package_file_detail);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Binding must follow setContentView so the ids exist in the view tree, and must precede
        // initView, which uses every bound field.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no extras, nothing is fetched and no title is set, but the WebView below is still
        // configured.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            resId = bd.getString("id");
            fileId = bd.getString("fileId");
            title = bd.getString("title");
            titleBar.setTitle(title);
            // The request is asynchronous, so the views are filled in the callback, after initView
            // has finished the WebView setup.
            getDetail(resId);
        }

        WebSettings setting = webView.getSettings();
        setting.setTextZoom(100);  //文字缩放
        setting.setJavaScriptEnabled(true); // 设置使用够执行JS脚本
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        // Together with overview mode, the page is laid out at its own viewport width and zoomed
        // out to fit the screen width.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 使用当前WebView处理跳转
                return true; // true表示此事件在此处被处理，不需要再广播
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus(); // 获取焦点
    }

    private void getDetail(String id) {
        Call<BaseModel<MobileResourceInfoModel>> call = RetrofitClient.getApiInterface(this).getDetail(id);
        call.enqueue(new TipActivityCallback<BaseModel<MobileResourceInfoModel>>(call, this, true, "") {
            @Override
            public void onResponseResult(BaseModel<MobileResourceInfoModel> result) {
                // A null result or null data shows nothing. Any non-null data still reaches initFragment,
                // even when no media branch matched.
                if (result != null) {
                    MobileResourceInfoModel data = result.getData();
                    model = data;
                    if (data != null) {
                        iv.setVisibility(View.VISIBLE);
                        if (data.getSuffix() != null) {
                            // Lower-casing lets "JPG" or "Mp3" match the branches below. Suffixes
                            // outside the listed ones leave iv visible with nothing loaded, and
                            // leave layout_web as it was.
                            String suffix = data.getSuffix().toLowerCase();
                            if (suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("png") || suffix.equals("gif")) {
                                //show pic
                                findViewById(R.id.layout_web).setVisibility(View.GONE);
                                Glide.with(ResourceFileDetailActivity.this).load(data.getResourceUrl()).centerCrop().crossFade().into(iv);
                            } else if (suffix.equals("mp3")||suffix.equals("wav")) {
                                findViewById(R.id.layout_web).setVisibility(View.GONE);
                                playAudio(data.getResourceUrl());
                            } else if (suffix.equals("flv") || suffix.equals("swf") ) {
                                //flash
                                findViewById(R.id.layout_web).setVisibility(View.VISIBLE);
                                // If getCanonicalPath throws, the exception is only printed and
                                // loadUrl receives the initial value instead of a file URL.
                                String path = "";
                                try {
                                    path = "file://" + getCacheDir().getCanonicalPath() + "/index.html";
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                webView.loadUrl(path);
                            }
                        }

                    }
                    //SHOW DEFAULT CONTENT FRAGMENT
                    if (data != null) {
                        initFragment();
                    }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }


    /**
     * Builds both pages from model. It must run after model holds non-null data, because
     * model.getId() is read for the comments page.
     */
    final void initFragment() {
        final ResourceFileFragment introductionFragment = ResourceFileFragment.newInstance(model);
        final ResourcesCommentsFragment commentsFragment = ResourcesCommentsFragment.newInstance(model.getId());
        fragmentList.add(introductionFragment);
        fragmentList.add(commentsFragment);
        PackageFragmentAdapter adapter = new PackageFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setNoScroll(true) is applied here, and the tabs linked on the next line are the way
        // pages change.
        viewPager.setNoScroll(true);
        // setupWithViewPager builds the tabs from the adapter's getCount and getPageTitle, so the
        // adapter has to be set first.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page and fires repeatedly during and
                // after a move, so getCommentData can run several times for one visit to the
                // comments tab.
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

    /**
     * 判断是否安装了falsh播放器,返回true说明已安装了falsh播放器，false则未安装
     */
    private boolean check() {
        // Scans every installed package and returns true at the first whose name equals the fixed
        // string; an empty list yields false.
        List<PackageInfo> infoList = getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
        for (PackageInfo info : infoList) {
            if ("com.adobe.flashplayer".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    private void playAudio(String path) {
        // The field keeps this player so that onDestroy can stop and release it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // If setDataSource throws IOException, prepareAsync is skipped and the error is only
            // printed, so the prepared listener below never fires and nothing plays.
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync(); // buffers in the background; onPrepared starts playback

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts the player stored in the field once preparation ends; as long as the field has
        // not been replaced, it is the same object as mp.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    private MediaPlayer mediaPlayer;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mediaPlayer != null) {
            // No longer needed. Release the MediaPlayer again.
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes a later null check skip the player that was already
            // released.
            mediaPlayer = null;
        }
    }

    class PackageFragmentAdapter extends FragmentPagerAdapter {

        public PackageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position comes from the pager: 0 is the introduction fragment and 1 is the comments
            // fragment, in the order initFragment added them.
            return fragmentList == null ? null : fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The list is created at its declaration, so this returns 2 once initFragment has run.
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same position as getItem, so tab 0 gets the introduction title and tab 1
            // the comments title.
            return mTitles[position];
        }

    }
}
