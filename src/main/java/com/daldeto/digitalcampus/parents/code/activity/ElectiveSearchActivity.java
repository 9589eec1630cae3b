/*
 * Shows an elective-course search page: a native search box and a tag list of past queries sit
 * above a WebView that loads the course list and runs the actual search through JavaScript.
 * onCreate reads the saved user id, queues the child-list request, restores history from
 * preferences and wires the search widgets. Only when the child list arrives does initView build
 * the page URL from the chosen child's ids and load it. Queries go into the page as javascript:
 * URLs, and the page calls back through JsInterception, whose searchSuccess records the last
 * query. History is written back to preferences only in onDestroy.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog2;
import com.daldeto.digitalcampus.parents.code.widget.ProgressWebView;
import com.daldeto.digitalcampus.parents.code.widget.flowlayout.FlowLayout;
import com.daldeto.digitalcampus.parents.code.widget.flowlayout.TagAdapter;
import com.daldeto.digitalcampus.parents.code.widget.flowlayout.TagFlowLayout;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ElectiveSearchActivity extends BaseActivity {

    @Bind(R.id.ly_title_bar_left)
    RelativeLayout lyTitleBarLeft;

    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tagFlow_history)
    TagFlowLayout tagFlowHistory;
    @Bind(R.id.layout_his)
    LinearLayout layoutHis;
    @Bind(R.id.title_bar)
    LinearLayout titleBar;
    @Bind(R.id.web)
    ProgressWebView web;

    /**
     * Filled from the child-list response; initView and getParams_2 read it only after it holds at
     * least one entry.
     */
    private List<ChildrenInfo> childrenInfos = new ArrayList<>();//孩子列表

    /**
     * These four ids come from the chosen child in getParams_2 and go into the params JSON of the
     * page URL.
     */
    private String schoolId;//学校ID
    private String campusId;//校区ID
    private String gradationId;//年级ID
    private String childId;//孩子ID

    String url;
    private IConfig mCurrentConfig;
    private String userId;

    /**
     * Last query sent to the page; searchSuccess records this value, and the editor action skips a
     * query equal to it. It starts empty so equals never sees null.
     */
    String text = "";
    TagAdapter<String> hisAdapter;
    /**
     * Backs the tag adapter, so every change must be followed by notifyDataChanged for the tags to
     * update.
     */
    private List<String> historyList = new ArrayList<>();
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elective_search);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(this);
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, top padding equal to the status bar height keeps the title bar
            // below it.
            titleBar.setPadding(0, MeasureUtils.getStatusHeight(me), 0, 0);
        }

        url = "http://campus.example/business-mobile-parent/#/electiveCourse/list";
        mCurrentConfig = CustomApplication.getInstance().getPreferenceConfig();
        // userId must be read before getChildList, which sends it in the request.
        userId = mCurrentConfig.getString("userid", "");

        // The child request is only queued here; the page loads later from its success callback.
        // History is loaded before initSearch so the adapter starts with the saved entries.
        getChildList();
        getHistoryData();
        initSearch();

        lyTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the URL from the stored user, token, account and device id plus a JSON of the chosen
     * child's ids, e.g.
     * ...&params={"schoolId":"s1","campusId":"c1","gradationId":"g1","childId":"st1"}. The bridge
     * is added before loadUrl so the page can call androidface from the start.
     */
    private void initView() {
        getParams_2();

        String token = mCurrentConfig.getString("token", "");
        String testUrl = url
                + "?os=ANDROID&userId=" + userId
                + "&token=" + token
                + "&loginName=" + mCurrentConfig.getString("account", "")
                + "&deviceId=" + mCurrentConfig.getString("deviceId", "")
                + "&params={\"schoolId\":\"" + schoolId + "\",\"campusId\":\"" + campusId + "\",\"gradationId\":\"" + gradationId + "\",\"childId\":\"" + childId + "\"}";

        web.addJavascriptInterface(new JsInterception(), "androidface");
        web.requestFocus();
        web.loadUrl(testUrl);
    }

    // Escapes text for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a'b becomes a\'b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    //搜索
    private void initSearch() {
        // Each tag inflates item_history_search as a TextView showing one history string.
        hisAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_history_search,
                        tagFlowHistory, false);
                tv.setText(t);
                return tv;
            }
        };
        tagFlowHistory.setAdapter(hisAdapter);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHis();
            }
        });

        tagFlowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Picking a tag sets text and the box to that entry and reruns it even if it
                // equals the last query; an empty entry only fills the box.
                text = historyList.get(position);
                clearEditText.setText(text);
                if (!StringUtils.isEmpty(text)) {
                    web.loadUrl("javascript:window.course.index.query('" + escapeJs(text) + "')");
                    layoutHis.setVisibility(View.GONE);
                }
                return true;
            }
        });

        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, send and done actions, or an Enter key-down, all count as submitting.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String tempKey = String.valueOf(v.getText()).trim();
                    // The trimmed input is sent only when non-empty and different from the last
                    // query, so searching the same word twice does nothing; the action is consumed
                    // either way.
                    if (tempKey.length() > 0 && !text.equals(tempKey)) {
                        text = tempKey;
                        layoutHis.setVisibility(View.GONE);
                        web.loadUrl("javascript:window.course.index.query('" + escapeJs(text) + "')");
                    }
                    return true;
                }
                return false;
            }
        });
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box to blank brings the history back; only a search hides it again.
                if (s.toString().trim().length() == 0) {
                    layoutHis.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取孩子列表
     */
    private void getChildList() {
        ApiInterface apiConfig = RetrofitClient.getClientNotice(CustomApplication.getContext());
        Call<BaseListDataModel<ChildrenInfo>> call = apiConfig.getChildList(userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ChildrenInfo>>(CustomApplication.getContext(), false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ChildrenInfo>> response) {
                // On a null body or an empty list nothing more happens, so the page is not loaded.
                if (response.body() != null) {
                    if (response.body().data.size() > 0) {
                        childrenInfos = response.body().data;
                        initView();
                    }
                }
            }

            // Failure is ignored, which likewise leaves the WebView unloaded.
            @Override
            public void onField() {
            }
        });
    }

    /**
     * Methods of this object are exposed to the page under the name androidface.
     */
    public class JsInterception {

        /**
         * 选课课程详情
         *
         * @param params
         */
        @JavascriptInterface
        public void electiveCourseDetail(String params) {
            // The page's params string is passed unchanged as the params extra of
            // SelectCourseDetailActivity.
            Intent intent = new Intent(me, SelectCourseDetailActivity.class);
            intent.putExtra("params", params);
            startActivity(intent);
        }

        /**
         * 查询成功回调 (called on the page's script thread, so the history is changed on the UI thread)
         */
        @JavascriptInterface
        public void searchSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds text only if no equal entry exists, so each query appears once, in the
                    // order its first search succeeded.
                    boolean isMore = false;
                    for (int i = 0; i < historyList.size(); i++) {
                        if (text.equals(historyList.get(i))) {
                            isMore = true;
                        }
                    }
                    if (!isMore) {
                        historyList.add(text);
                        hisAdapter.notifyDataChanged();
                    }
                }
            });
        }
    }

    private void getParams_2() {
        // Uses the last child flagged choosed, or the first child when none is; with flags on
        // entries 1 and 3, entry 3 wins. The list must be non-empty, which the only caller's check
        // ensures.
        int defultPos = 0;
        for (int i = 0; i < childrenInfos.size(); i++) {
            if (childrenInfos.get(i).choosed) {
                defultPos = i;
            }
        }
        schoolId = childrenInfos.get(defultPos).schoolId;
        campusId = childrenInfos.get(defultPos).campusId;
        gradationId = childrenInfos.get(defultPos).gradationId;
        childId = childrenInfos.get(defultPos).studentId;
    }

    private void clearHis() {
        // History is cleared only on the positive button, and the cleared list is saved on
        // destroy.
        CustomDialog2.Builder builder = new CustomDialog2.Builder(me);
        builder.setMessage("确定清空历史搜索吗?");
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                historyList.clear();
                hisAdapter.notifyDataChanged();
            }
        });
        builder.create().show();
    }

    private void saveHistoryData() {
        // Stores count and item_0 up to item_(count-1); leftover keys from a longer earlier list
        // stay but are ignored because reading stops at count. commit writes synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("ElectiveHistoryDataList", MODE_PRIVATE).edit();
        editor.putInt("count", historyList.size());

        for (int i = 0; i < historyList.size(); i++) {
            editor.putString("item_" + i, historyList.get(i));
        }
        editor.commit();
    }

    private void getHistoryData() {
        SharedPreferences preferDataList = getSharedPreferences("ElectiveHistoryDataList", MODE_PRIVATE);
        int size = preferDataList.getInt("count", 0);
        for (int i = 0; i < size; i++) {
            String history = preferDataList.getString("item_" + i, null);
            historyList.add(history);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving here means history changed in this session is persisted only when the activity is
        // destroyed.
        saveHistoryData();
    }
}
