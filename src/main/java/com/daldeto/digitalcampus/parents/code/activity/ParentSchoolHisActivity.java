/*
 * Shows a web page of history records in a WebView under a header bar. The bar's left button
 * closes the screen and its right button asks the page to toggle edit mode. onCreate binds the
 * views, sets the header text and listeners, then calls initView. initView reads the user id,
 * token, account and device id from stored preferences and appends them to the page address as
 * query parameters. It then enables JavaScript and DOM storage, registers a bridge object under
 * the name androidface and loads the page.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class ParentSchoolHisActivity extends BaseActivity {
  String url;
  /**
   * Local edit-mode flag, flipped on each right-button press so that the label alternates between
   * edit and cancel.
   */
  boolean isEdit = false;
  @Bind(R.id.title_head_bar)
  TitleHeaderBar titleHeadBar;
  @Bind(R.id.web)
  WebView web;
  private IConfig mCurrentConfig;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_parent_school_his);
    ButterKnife.bind(this);
    url = "http://cloud.school.example/business-mobile-parent/#/historical/records";
    titleHeadBar.setTitle("历史记录");
    titleHeadBar.setRightText("编辑");
    titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    titleHeadBar.setRightOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The same page script runs on every press, whether entering or leaving edit mode; only
        // isEdit decides which label the header shows next.
        web.loadUrl("javascript:window.school.records.showEdit()");
        if (!isEdit) {
          isEdit = true;
          titleHeadBar.setRightText("取消");
        } else {
          titleHeadBar.setRightText("编辑");
          isEdit = false;
        }
      }
    });
    initView();
  }

  private void initView() {
    WebSettings setting = web.getSettings();
    if (mCurrentConfig == null) {
      mCurrentConfig =
          PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
    }
    // Preferences are loaded on first use only; any missing key falls back to an empty string, so
    // the query still carries that parameter name with an empty value.
    if (!mCurrentConfig.isLoadConfig()) mCurrentConfig.loadConfig();
    //拼URL
    String userId = mCurrentConfig.getString("userid", "");
    String token = mCurrentConfig.getString("token", "");
    String testUrl = url +
        "?os=ANDROID" +
        "&userId=" +
        userId +
        "&token=" +
        token +
        "&loginName=" +
        mCurrentConfig.getString("account", "") +
        "&deviceId=" +
        mCurrentConfig.getString("deviceId", "");
    setting.setJavaScriptEnabled(true);
    setting.setDomStorageEnabled(true);
    web.addJavascriptInterface(new JsInterception(), "androidface");
    web.setWebViewClient(new WebViewClient() {
      // Below API 26 every navigation is loaded into this same WebView and reported as handled;
      // from 26 on, returning false lets the WebView carry on loading it itself.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean rtn = false;
        if (Build.VERSION.SDK_INT >= 26) {
          rtn = false;
        } else {
          view.loadUrl(url);
          rtn = true;
        }
        return rtn;
      }
    });
    // Focus is requested before loading so the WebView is the focused view once the page appears.
    web.requestFocus();
    web.loadUrl(testUrl);
  }

  public class JsInterception {
    /**
     * 编辑完成
     */
    @JavascriptInterface public void editComplete() {}
  }
}
