/*
 * Shows a learning-analysis web page for the parent's chosen child. onCreate registers with
 * EventBus, binds the views and calls initView, which loads settings, adds a JavaScript bridge and
 * starts an asynchronous child-list request. On success getUrl finds the chosen child and loads
 * the page, or opens ChangeBindActivity when no child is chosen. An event of type 6 repeats the
 * request, and the page can open the child picker itself through the bridge.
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
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.widget.ProgressWebView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 学情分析-H5页面
 */
public class LearningAnalysisActivity extends BaseActivity{

    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;

    @Bind(R.id.web)
    ProgressWebView web;

    private String url;
    private IConfig mCurrentConfig;
    /**
     * Starts empty so that getUrl can safely check its size. Each successful non-empty response
     * replaces it rather than adding to it.
     */
    private List<ChildrenInfo> childrenInfos=new ArrayList<>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the activity stops receiving events once it is
        // destroyed.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_learn_analysis);
        // Must come after setContentView because the views are looked up in that layout.
        // titleHeadBar and web are null before this line.
        ButterKnife.bind(this);
        url="https://cloud.school.example/business-mobile-parent/#/achievement/analysis";

        titleHeadBar.setTitle("学情分析");
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }
    private void initView() {
        if (mCurrentConfig == null) {
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        }
        if (!mCurrentConfig.isLoadConfig()) {
            mCurrentConfig.loadConfig();
        }

        // Added before getUrl calls loadUrl, so scripts on the loaded page can call switchStudent
        // through the object named androidface.
        web.addJavascriptInterface(new JsInterception(), "androidface");
        getChildList();//拉取孩子列表信息
    }

    /**
     * 拉取孩子列表
     */
    private void getChildList() {
        String userId = mCurrentConfig.getString("userid","");
        ApiInterface apiConfig = RetrofitClient.getClientNotice(CustomApplication.getContext());
        final Call<BaseListDataModel<ChildrenInfo>> call=apiConfig.getChildList(userId);
        // The callback runs after this method returns. A null body or an empty list leaves
        // childrenInfos unchanged and loads no page.
        call.enqueue(new ResponseCallBack<BaseListDataModel<ChildrenInfo>>(CustomApplication.getContext(),false,"") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ChildrenInfo>> response) {
                if (response.body()!=null) {
                    if (response.body().data.size()>0){
                        LearningAnalysisActivity.this.childrenInfos=response.body().data;
                        getUrl();
                    }
                }
            }

            @Override
            public void onField() {
            }
        });

    }

    /**
     * 加载H5页面
     */
    private void getUrl() {
        if (childrenInfos.size()>0) {
            int defultPos = -1;//默认无选中
            // The loop has no break, so the last chosen child wins. For example, flags [true,
            // false, true] give defultPos 2.
            for (int i = 0; i < childrenInfos.size(); i++) {
                if (childrenInfos.get(i).choosed) {
                    defultPos = i;
                }
            }
            // When no child is chosen, the page is not loaded. Instead the user is told to choose
            // one and ChangeBindActivity is opened.
            if (defultPos==-1) {
                showToast("请先选择子女");
                //跳转到子女列表
                Intent intent = new Intent();
                intent.setClass(me, ChangeBindActivity.class);
                startActivity(intent);
            }else {
                String userId = mCurrentConfig.getString("userid","");
                String token = mCurrentConfig.getString("token","");
                // The chosen child's studentId goes in param. Setting keys that are missing give
                // empty values, for example &token=&loginName=.
                String testUrl = url + "?os=ANDROID&" + "userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account","") + "&deviceId=" + mCurrentConfig.getString("deviceId","") + "&param=" + childrenInfos.get(defultPos).studentId;
                web.requestFocus();
                web.loadUrl(testUrl);
            }
        }
    }

    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收到切换孩子信息，重加载页面
     */
    @Subscribe
    public void OnEvent(BaseEvent e){
        // Only eventType 6 reloads the page, and every other type is ignored. The reload fetches
        // the list again instead of reusing childrenInfos, so the chosen flag is read anew.
        switch (e.eventType) {
            case 6:
                web.setShow(false);
                getChildList();
                break;
            default:
                break;
        }
    }

    /**
     * 供H5调用的JS接口
     */
    public class JsInterception {
        @JavascriptInterface
        public void switchStudent() {
            // The page's script calls this to open the same child picker that is used when no
            // child is chosen.
            Intent intent = new Intent();
            intent.setClass(me, ChangeBindActivity.class);
            startActivity(intent);
        }
    }
}
