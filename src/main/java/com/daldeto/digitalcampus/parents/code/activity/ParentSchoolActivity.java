/*
 * Hosts the parent-school web page in a WebView below a custom title bar. onCreate sets the page
 * address and pads the title bar on Lollipop and later. initView then reads the stored user
 * settings, appends them as query parameters and opens the page with JavaScript and DOM storage
 * on. The left title area closes the screen, the right one opens ParentSchoolHisActivity, and
 * tapping the search field opens ParentSchoolSearchActivity.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class ParentSchoolActivity extends BaseActivity {
    @Bind(R.id.ly_title_bar_left)
    RelativeLayout lyTitleBarLeft;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.ly_title_bar_right)
    RelativeLayout lyTitleBarRight;
    @Bind(R.id.web)
    WebView web;
    @Bind(R.id.title_bar)
    LinearLayout titleBar;

    private IConfig mCurrentConfig;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_school);
        ButterKnife.bind(this);
        // url has to be set before initView, which builds the full address from it.
        url ="http://cloud.campus.example/business-mobile-parent/#/school/index";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // The top padding equals the status bar height from MeasureUtils; the other sides are
            // set to zero.
            titleBar.setPadding(0,MeasureUtils.getStatusHeight(me),0,0);

        }
        initView();
        lyTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lyTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(me
                , ParentSchoolHisActivity.class);
                startActivity(intent);

            }
        });
        clearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(me
                        , ParentSchoolSearchActivity.class);
                startActivity(intent);

            }
        });
    }


    private void initView(){
        WebSettings setting =  web.getSettings();
        //非空校验,防止空指针崩溃
        if (mCurrentConfig == null)
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        // 防止仅有config对象,却没有加载过任何配置数据的情况,防止UserId为空
        if (!mCurrentConfig.isLoadConfig()) {
            // Config is loaded only once; later reads use the values already held.
            mCurrentConfig.loadConfig();
        }
        // Missing values become empty strings, so every key still appears in the query, e.g.
        // userId= with nothing after it.
        String userId = mCurrentConfig.getString("userid", "");
        String  token = mCurrentConfig.getString("token", "");
        String testUrl =url+"?os=ANDROID&userId="+userId+"&token="+token+"&loginName="
              +  mCurrentConfig.getString("account", "")
                +"&deviceId="
                +mCurrentConfig.getString("deviceId","");
        //加载js脚本
        setting.setJavaScriptEnabled(true);
        // DOM storage lets the page use localStorage and sessionStorage.
        setting.setDomStorageEnabled(true);

        //添加js注入接口
        web.addJavascriptInterface(new JsInterception(), "androidface");
        //设置同一个工程的页面， 不调用系统浏览器
        web.setWebViewClient(new WebViewClient() {
            // Below API 26 the link is loaded into this same WebView and reported as handled. From
            // 26 on, returning false lets the WebView load it itself, so in both cases navigation
            // stays inside the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(Build.VERSION.SDK_INT < 26){
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        web.requestFocus();
        web.loadUrl(testUrl);
    }





    //供JS调用的接口
    public class JsInterception {
        /**
         * Registered under the name androidface, so page scripts can call this method; only
         * methods carrying this annotation are reachable from JavaScript.
         */
        @JavascriptInterface
        public void schoolResourceDetail(String result){

        }
    }


}
