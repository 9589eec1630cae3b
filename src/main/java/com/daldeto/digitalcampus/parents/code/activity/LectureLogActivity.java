/*
 * Shows a web page in a title bar plus web view layout. onCreate binds the views, reads the params
 * intent extra, makes the back button close the activity and calls initView. initView loads saved
 * settings and opens the page with the user's details and params appended as query values. Nothing
 * is fetched from the network first, so the page depends only on the saved settings and the extra.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.widget.ProgressWebView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

/**
 * 调剂日志-H5页面
 */
public class LectureLogActivity extends BaseActivity{

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;

    @Bind(R.id.web)
    ProgressWebView web;
    String url;
    private IConfig mCurrentConfig;
    private String params;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_log);
        ButterKnife.bind(this);
        url="https://cloud.school.example/business-mobile-parent/#/electiveCourse/daily";
        // This is null when the extra is absent. String concatenation then appends the text null
        // as the params value.
        params = getIntent().getStringExtra("params");
        titleHeadBar.setTitle("调剂日志");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        // Settings are loaded only when they are not already loaded, so the getString calls below
        // read the loaded values.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid","");
        String token = mCurrentConfig.getString("token","");
        // Setting keys that are missing give empty query values, for example &token=&loginName=.
        String testUrl = url + "?os=ANDROID&" + "userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account","") + "&deviceId=" + mCurrentConfig.getString("deviceId","") + "&params=" + params;
        web.requestFocus();
        web.loadUrl(testUrl);
    }
}
