/*
 * Shows the elective course list page for one of the user's children. onCreate sets up the header,
 * where back finishes and the search image opens ElectiveSearchActivity, then reads the stored
 * user id and requests that user's child list. Only a non-empty reply leads to initView, which
 * picks a child with getParams_2, builds the page address from stored credentials and that child's
 * ids, and loads it. The page can call electiveCourseDetail on androidface to open
 * SelectCourseDetailActivity with a params string.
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
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.widget.ProgressWebView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SetScheduleActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.web)
    ProgressWebView web;
    String url;
    private IConfig mCurrentConfig;
    private  String userId;
    /**
     * Starts empty and is replaced by the server list before getParams_2 reads it.
     */
    private  List<ChildrenInfo> childrenInfos=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_schedule);
        ButterKnife.bind(this);
        url= "http://elective.example/business-mobile-parent/#/electiveCourse/list";
        titleHeadBar.setTitle(getString(R.string.title_change_class));
        titleHeadBar.setRightImageResource(R.drawable.ic_search1);
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHeadBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(me,ElectiveSearchActivity.class);
                startActivity(intent);
            }
        });
        // userId is read once here and used both for the child-list request and for the page
        // address.
        mCurrentConfig = CustomApplication.getInstance().getPreferenceConfig();
        userId=mCurrentConfig.getString("userid","");
        // The web view stays blank until this request returns at least one child.
        getChildList();
    }
    private void initView() {
        // Must run first because it fills the five child fields concatenated below.
        getParams_2();
        String token = mCurrentConfig.getString("token", "");
        // params is a JSON object built by hand with every value in quotes, with no escaping and
        // no URL encoding. A null field appears as the text null inside its quotes.
        String testUrl = url + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") +
                "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&params={" +
                "\"schoolId\":\""+schoolId+"\",\"campusId\":\""+campusId+"\",\"gradationId\":\""+gradationId+"\"," +
                "\"childId\":\""+childId+"\",\"sexType\":\""+sexType+"\"}";

        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.requestFocus();
        web.loadUrl(testUrl);
    }

    private String schoolId;
    private String gradationId;
    private String campusId;
    private String sexType;
    private String childId;

    private void getChildList() {
        ApiInterface apiConfig = RetrofitClient.getClientNotice(CustomApplication.getContext());
        Call<BaseListDataModel<ChildrenInfo>> call = apiConfig.getChildList(userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ChildrenInfo>>(CustomApplication.getContext(), false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ChildrenInfo>> response) {
                // An empty list never reaches initView, so getParams_2 always finds an element at
                // index 0.
                if (response.body() != null && response.body().data.size() > 0) {
                    childrenInfos=response.body().data;
                    initView();
                }
            }

            @Override
            public void onField() {
            }
        });
    }
    // Takes the ids of the last child marked as chosen, else of the first child.
    private  void  getParams_2(){
        // The loop does not stop at a match. With choosed true at indexes 1 and 3 it ends at 3,
        // and with none true it stays 0.
        int defultPos=0;
        for (int i=0;i<childrenInfos.size();i++){
            if (childrenInfos.get(i).choosed){
                defultPos=i;
            }
        }
        schoolId=childrenInfos.get(defultPos).schoolId;
        campusId=childrenInfos.get(defultPos).campusId;
        gradationId=childrenInfos.get(defultPos).gradationId;
        childId=childrenInfos.get(defultPos).studentId;
        sexType=childrenInfos.get(defultPos).sexCode;

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    // Called by the page's JavaScript through window.androidface.
    public class JsInterception{
        @JavascriptInterface
        public void electiveCourseDetail(String param){
            Intent intent=new Intent(me, SelectCourseDetailActivity.class);
            intent.putExtra("params", param);
            startActivity(intent);
        }
    }
}
