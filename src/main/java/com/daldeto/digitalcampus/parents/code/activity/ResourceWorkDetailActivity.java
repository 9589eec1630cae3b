/*
 * Shows a detail page in a WebView and asks for storage and camera permissions. onCreate sets the
 * base page address, then initView reads the user id and token from the preference config, sets up
 * the title bar, takes the id extra, and builds and loads the page query in one pass. After the
 * page load starts, three permission requests go out through PermissionTool, all with request code
 * 1. onDestroy stops and destroys the WebView.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.utils.PermissionTool;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.google.gson.Gson;

public class ResourceWorkDetailActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.webView_content)
    WebView webView_content;

    private IConfig mCurrentConfig;
    private String testUrl;
    private String userId;
    private String token;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_work_detail);
        ButterKnife.bind(this);
        // This has to be assigned before initView, which concatenates it into the address it
        // loads.
        testUrl = "http://cloud.campus.example/business-mobile-parent/#/task/taskDetail";
        initView();
        //按要求申请权限
        PermissionTool.getPermission(me, 1, "android.permission.READ_EXTERNAL_STORAGE");
        // All three permission requests use request code 1, so a result handler can't tell them
        // apart by the code alone.
        PermissionTool.getPermission(me, 1, "android.permission.CAMERA");
        PermissionTool.getPermission(me, 1, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    private void initView() {
        // The config is fetched once and loaded only if it is not loaded yet, so the getString
        // calls read stored values.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        titleHeaderBar.setTitle("电子作业详情");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // Without extras, id stays null and Gson leaves out the null field, so params becomes {}.
        if (bundle != null) {
            id = bundle.getString("id");
        }
        WebSettings setting = webView_content.getSettings();
        setting.setTextZoom(100);
        Param par = new Param();
        par.paperId = id;
        Gson gson = new Gson();
        // For example, id "7" gives {"paperId":"7"}, which is appended after &params= as it is.
        String paramsJson = gson.toJson(par);
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&params=" + paramsJson;
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning true after loading the link in the same view keeps navigation inside this
        // WebView.
        webView_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView_content.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView_content != null) {
            // Loading is stopped first so that a page in progress ends before the view is
            // destroyed.
            webView_content.stopLoading();
            webView_content.destroy();
        }
        super.onDestroy();
    }

    class Param {
        public String paperId;
    }
}
