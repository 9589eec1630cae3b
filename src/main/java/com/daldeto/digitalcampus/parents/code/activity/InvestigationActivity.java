/*
 * Shows a web survey list inside a WebView for the user id stored in preferences, under a header
 * bar whose title follows the page title. Links open in the same WebView. The back button and the
 * header's left button both step back through web history before leaving the activity.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

/**
 * 网络问卷
 */
public class InvestigationActivity extends BaseActivity {

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.web_investigation)
    WebView webInvestigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_investigation);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleHeaderBar.setTitle(getResources().getString(R.string.investigation));
        // An absent user id gives an empty string, leaving the id part of the address empty.
        String userid = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");

        webInvestigation.getSettings().setJavaScriptEnabled(true);
        webInvestigation.canGoBack();
        // The user id is appended after the list route in the URL fragment.
        webInvestigation.loadUrl("http://app.survey.example/index_survey#/list/"+userid);
        webInvestigation.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView, which adds each page to the history that onBackPressed walks.
                view.loadUrl(url);
                return true;
            }
        });
        webInvestigation.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100 and the window progress scale from 0 to 10000, so 50
                // percent becomes 5000.
                InvestigationActivity.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                        progress*100);
                super.onProgressChanged(view, progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleHeaderBar.setTitle(title);
                super.onReceivedTitle(view, title);
            }});
        // Routes the header's left button through onBackPressed so it shares the web-history
        // behavior.
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (webInvestigation.canGoBack()) {
            webInvestigation.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
