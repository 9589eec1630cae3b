/*
 * Displays one news item passed in the launching intent. The header shows the "title" extra, and
 * the item itself arrives as a Parcelable under "MyCource". The WebView renders the item's HTML
 * body, and text views show its title, author and date.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.MyCource;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class NewsDatailActivity  extends BaseActivity{
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.web_view)
    WebView webView;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_user)
    TextView tv_user;
    @Bind(R.id.tv_times)
    TextView tv_times;
    @Bind(R.id.tv_time)
    TextView tv_time;
    String url;
    MyCource myCource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These settings let the HTML body run scripts, zoom and scale to the screen width;
        // single-column layout re-flows text to fit.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        webView.getSettings().setLoadWithOverviewMode(true);
        headerTitle.setTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        myCource = (MyCource) getIntent().getParcelableExtra("MyCource");
        // The body is loaded as data with about:blank as its base, so relative links in it have no
        // server address to resolve against.
        webView.loadDataWithBaseURL(
                "about:blank",
                myCource.getComposingContent(), "text/html", "utf-8", null);
        tv_title.setText(myCource.getTitle());
        tv_user.setText(myCource.getAuthor());
        // Keeps the first ten characters of the news time, which is the date part when the value
        // starts with a yyyy-MM-dd date.
        String time = myCource.getNewsTime().substring(0,10);
        tv_time.setText(time);
    }

}
