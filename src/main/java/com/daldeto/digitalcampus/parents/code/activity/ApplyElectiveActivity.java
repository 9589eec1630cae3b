/*
 * Shows a web page for requesting a change of elective course inside the app and passes it the
 * signed-in user's details. onCreate fixes the page address, takes a "params" string from the
 * launching Intent, sets up the title bar and then calls initView. initView reads stored
 * preferences and loads the page with those values appended as query parameters.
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

public class ApplyElectiveActivity extends BaseActivity {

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
        setContentView(R.layout.activity_apply_elective);
        ButterKnife.bind(this);
        url = "http://cloud.school.example/business-mobile-parent/#/electiveCourse/dispensing";
        params = getIntent().getStringExtra("params");

        titleHeadBar.setTitle("申请调课");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();

    }

    private void initView() {
        // The preference config is fetched once and loaded if it is not loaded yet, so the
        // getString calls below read stored values; a missing key yields "".
        if (mCurrentConfig == null) {
            this.mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!this.mCurrentConfig.isLoadConfig()) {
            this.mCurrentConfig.loadConfig();
        }
        String userId = mCurrentConfig.getString("userid", "");
        String token = mCurrentConfig.getString("token", "");
        // Missing preference values leave empty parameters, e.g. "userId=&token=". If the Intent
        // had no "params" extra, string concatenation writes the text null into the query.
        String thirdToken = url + "?os=ANDROID&userId=" + userId + "&token=" + token
                + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "")
                + "&params=" + params;
        web.requestFocus();
        web.loadUrl(thirdToken);
    }

}
