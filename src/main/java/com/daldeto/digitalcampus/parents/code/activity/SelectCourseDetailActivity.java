/*
 * Shows a course detail page in a ProgressWebView and connects it to native screens. onCreate
 * binds the views, reads the params extra and sets up the header, then initView appends the stored
 * user id, token, account and device id plus params to the page address and loads it. The right
 * header control asks the page to run adjustmentLogParams. The page can call applicationDispensing
 * or adjustmentLog on the androidface object to open ApplyElectiveActivity or LectureLogActivity
 * with a params string.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.widget.ProgressWebView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class SelectCourseDetailActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.web)
    ProgressWebView web;
    String url;
    private IConfig mCurrentConfig;
    private String params;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course);
        // Must come before any use of titleHeadBar or web, which stay null until bound.
        ButterKnife.bind(this);
        url="http://elective.example/business-mobile-parent/#/electiveCourse/courseDetail";
        params=getIntent().getStringExtra("params");
        titleHeadBar.setTitle("选课详情");
        titleHeadBar.setRightText("调剂日志");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeadBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs a script in the loaded page, so it only has an effect once the page defines
                // window.course.detail.
                web.loadUrl("javascript:window.course.detail.adjustmentLogParams()");
            }
        });
        initView();
    }
    private void initView() {
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }

        // Loads the stored preferences on first use so the getString calls below read saved
        // values; a missing key gives an empty string.
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        String userId=mCurrentConfig.getString("userid","");
        String token = mCurrentConfig.getString("token","");
        // Values are joined without URL encoding. Because the base address holds a '#', this query
        // lands in the fragment, where the page's script reads it and it is not sent to the
        // server.
        String testUrl = url+"?os=ANDROID&userId="+userId+"&token="+token+"&loginName="+mCurrentConfig.getString("account","")+
                "&deviceId="+mCurrentConfig.getString("deviceId","")+"&params="+params;
        // Registered before loadUrl so that window.androidface exists when the page loads.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.requestFocus();
        web.loadUrl(testUrl);

    }

    // Called by the page's JavaScript through window.androidface.
    public class JsInterception{
        @JavascriptInterface
        public void applicationDispensing(String params) {
            Intent intent = new Intent(me, ApplyElectiveActivity.class);
            intent.putExtra("params", params);
            startActivity(intent);
        }
        @JavascriptInterface
        public void adjustmentLog(String params) {
            Intent intent = new Intent(me, LectureLogActivity.class);
            intent.putExtra("params", params);
            startActivity(intent);
        }
    }
}
