/*
 * Provides a WebView with JavaScript on, caching off, and a JavaScript bridge that pages can call
 * to force a logout. While isShow is true, each page start pops up a ProgressHUD loading dialog,
 * and the page-finished callback dismisses it. The loaded URL and the page title are passed to an
 * optional OnWebCallBack. Setup happens in the three-argument constructor, which the XML
 * constructor delegates to.
 */
package com.daldeto.digitalcampus.parents.code.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
import com.daldeto.digitalcampus.parents.framework.baseutils.AppManager;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.widget.ProgressHUD;

/**
 * 自定义带进度条的webview控件 拦截
 */
public class ProgressWebView extends WebView {
    /**
     * Stored only outside the layout editor. It is used for the HUD, the toasts and starting the
     * login screen.
     */
    private Context context;
    private boolean isShow = true;
    private ProgressHUD dialog;
    private OnWebCallBack onweb_callback_;

    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Exposes JsInterception to page scripts as window.androidface, then installs the client
     * classes below. These clients drive the HUD and the callbacks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initView(context);
        }
        WebSettings ws = getSettings();
        addJavascriptInterface( new JsInterception(),  "androidface");
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.setWebViewClient(new MyWebViewClient());
        this.setWebChromeClient(new WebChromeClient());

    }

    private void initView(Context context) {

        this.context = context;
    }

    /**
     * 回调
     */
    interface OnWebCallBack {

        void getTitle(String title);

        void getUrl(String url);
    }

    /**
     * 设置回调函数
     */
    public void setOnWebCallback(OnWebCallBack onwebcallback) {
        onweb_callback_ = onwebcallback;
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Below API 26 the link is loaded into the given view and reported as handled. From API 26
         * on, false is returned, so the WebView loads the URL itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            // 低于 API 26 时由本控件自行加载链接
            if (Build.VERSION.SDK_INT < 26) {
                view.loadUrl(url);
                result =  true;
            }
            return result;
        }

        /**
         * Clearing the reference lets the next page start create a fresh HUD.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /**
         * Any HUD still showing is dismissed before a new one is created, so at most one stays
         * open when pages load in quick succession.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (onweb_callback_ != null) {
                onweb_callback_.getUrl(url);
            }
            if (isShow) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = ProgressHUD.show(context, "正在加载", true, true,
                        null);
            }
        }

    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (onweb_callback_ != null) {
                onweb_callback_.getTitle(title);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class JsInterception{
        /**
         * Code 208 warns that the account is logged in elsewhere, and 401 warns that the token has
         * expired. Any code, including others, then opens LoginActivity and finishes every
         * activity through AppManager. FLAG_ACTIVITY_NEW_TASK lets the start work from a context
         * that is not an activity.
         */
        @JavascriptInterface
        public void showLoginOutHint(int params) {
            if (params == 208) {
                ToastUtil.showShortMessage(context, "您的账号已在其它地方登陆");
            }else if (params == 401) {
                ToastUtil.showShortMessage(context, "Token失效，请重新登录");
            }

            Intent intent=new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            AppManager.getAppManager().finishAllActivity();
        }

    }

}
