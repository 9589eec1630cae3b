/*
 * Shows one question detail as a page inside a WebView. onCreate inflates the layout, binds the
 * views, sets the base page address and calls initView. initView reads the user id and token from
 * the preference config, sets up the title bar, takes the id extra from the launching intent, then
 * calls load. load builds a query from those values plus the account and device id, puts the id in
 * as JSON, and loads the page. onDestroy stops and destroys the WebView.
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
import com.daldeto.digitalcampus.parents.code.model.QuestionListModel;
import com.daldeto.digitalcampus.parents.code.model.ResourceWorkModel;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

public class ResourceQuestionDetailActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.webView_content)
    WebView webView_content;

    private IConfig mCurrentConfig;
    private String testUrl;
    private String userId;
    private String token;
    private String id;

    QuestionListModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_question_detail);
        ButterKnife.bind(this);
        // This has to be assigned before initView, because load concatenates it into the page
        // address. If it were null, the address would begin with the text null.
        testUrl = "http://cloud.campus.example/business-mobile-parent/#/task/taskDetail";
        initView();
    }

    private void initView() {
        // The config is fetched once and loaded only if it is not loaded yet, so the getString
        // calls below read stored values.
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }
        // A missing key gives an empty string, so the query carries userId= with no value instead
        // of failing.
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        titleHeaderBar.setTitle("试题详情");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // With no extras, id stays null. Gson leaves null fields out by default, so params becomes
        // {}.
        if (bundle != null) {
            id = bundle.getString("id");
        }
        load();
    }
    /**
     * 获取试题详情
     */
    public void getData(String id) {

        Call<BaseModel<ResourceWorkModel>> call = RetrofitClient.getApiInterface(me).resourceDeteal(id);
        call.enqueue(new ResponseCallBack<BaseModel<ResourceWorkModel>>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel<ResourceWorkModel>> response) {

            }

            @Override
            public void onField() {

            }
        });

    }
    /**
     * load reads id, userId, token and mCurrentConfig, which initView sets, so it must run after
     * initView.
     */
    final void load() {
        WebSettings setting = webView_content.getSettings();
        setting.setTextZoom(100);
        Param par = new Param();
        par.paperId = id;
        Gson gson = new Gson();
        // For example, id "42" gives {"paperId":"42"}, and this text is appended to the query as
        // it is.
        String paramsJson = gson.toJson(par);
        // Query order: os, userId, token, loginName (the account key), deviceId, then the params
        // JSON.
        String url = testUrl + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&params=" + paramsJson;
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Returning true after loading the link in this same view keeps all navigation inside the
        // WebView instead of handing it to another app.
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
        // Loading is stopped before destroy so that a page still in progress does not keep running
        // when the view is torn down.
        if (webView_content != null) {
            webView_content.stopLoading();
            webView_content.destroy();
        }
        super.onDestroy();
    }

    /**
     * Holds the one key that Gson turns into the params query value.
     */
    class Param {
        public String paperId;
    }
}
