/*
 * Shows a child's timetable in a web view and lets a parent switch between children from a
 * drop-down list under the title. Creation reads the stored user id and token and fetches the
 * child list over the network. Only once that list arrives does the code build the title, load the
 * page for the selected child and install the click handlers. Switching children calls a script
 * inside the already loaded page rather than reloading it. While the list is open, a background
 * view is faded in and out by worker threads that post alpha steps to a handler, and the shared
 * fadeId counter lets a newer fade stop an older one.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ChildScheduleAdapter;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChildScheduleActivity extends BaseActivity {
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.web)
    ProgressWebView web;
    /**
     * Loaded lazily in initWeb, then read again in initView for the account and device id.
     */
    private IConfig mCurrentConfig;
    private String url;
    private String userId;
    private String token;
    private PopupWindow mPopWindow;
    @Bind(R.id.bg_view)
    View bgView;
    ChildScheduleAdapter childScheduleAdapter;
    /**
     * The current dimming level, shared by the fade threads and the UI; it moves in 0.01 steps
     * between 0 and about 0.5.
     */
    private volatile float alpha = 0.0f;
    /**
     * Increased by each new fade. A running fade thread stops as soon as its captured value no
     * longer matches, so opening and closing quickly never leaves two threads stepping alpha.
     */
    private volatile int fadeId;
    List<ChildrenInfo> childrenInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_schedule);
        ButterKnife.bind(this);
        url = "http://campus.example/business-mobile-parent/#/schedule";
        initWeb();
    }

    private void initWeb() {
        if (mCurrentConfig == null)
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(CustomApplication.getContext());
        // The stored settings are loaded once before the credentials are read; both keys fall back
        // to an empty string if absent.
        if (!mCurrentConfig.isLoadConfig())
            mCurrentConfig.loadConfig();
        userId = mCurrentConfig.getString("userid", "");
        token = mCurrentConfig.getString("token", "");
        /***
         * 获取孩子列表信息
         */
        getChildList();
    }

    private void getChildList() {
        ApiInterface apiInterface = RetrofitClient.getClientNotice(CustomApplication.getContext());
        // The request is asynchronous, so the screen has no title or page until onSuccess runs.
        Call<BaseListDataModel<ChildrenInfo>> call = apiInterface.getChildList(userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ChildrenInfo>>(CustomApplication.getContext(), false, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseListDataModel<ChildrenInfo>> response) {
                // A missing body or an empty list leaves the screen untouched: initView is never
                // called, so neither the title click listener nor the back listener is installed.
                if (response.body() != null && response.body().data.size() > 0) {
                    childrenInfos = response.body().data;
                    initView();
                }

            }
        });
    }

    private void initView() {
        childScheduleAdapter = new ChildScheduleAdapter(me);
        // Picks the child to show. The last entry flagged as chosen wins; for example, flags
        // false, true, true give position 2. With no flag set, position 0 is picked and flagged.
        int defultPos = -1;
        if (childrenInfos.size() > 0) {
            for (int i = 0; i < childrenInfos.size(); i++) {
                // The suffix is appended to the stored name itself, so both the title and the
                // drop-down list show the suffixed text.
                childrenInfos.get(i).studentName = childrenInfos.get(i).studentName + "的课表";
                if (childrenInfos.get(i).choosed) {
                    defultPos = i;
                }
            }
            if (defultPos == -1) {
                defultPos = 0;
                childrenInfos.get(0).choosed = true;
            } else {
                childrenInfos.get(defultPos).choosed = true;
            }
            titleHeadBar.setTitle(childrenInfos.get(defultPos).studentName);
            titleHeadBar.setTitleMark(R.drawable.ic_more2);
            // The page URL carries the user id, the token, the stored account and device id, and
            // the chosen child's studentId as param.
            String testUrl = url + "?os=ANDROID&userId=" + userId + "&token=" + token + "&loginName=" + mCurrentConfig.getString("account", "") + "&deviceId=" + mCurrentConfig.getString("deviceId", "") + "&param=" + childrenInfos.get(defultPos).studentId;
            web.requestFocus();
            web.loadUrl(testUrl);
        }
        childScheduleAdapter.setList(childrenInfos);
        titleHeadBar.setCenterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
                bgView.setVisibility(View.VISIBLE);
                // Fade-in: every 4 ms alpha grows by 0.01 until it reaches 0.5, roughly 50 steps
                // or 200 ms. Each value is posted to the handler so the view is changed on the
                // handler's thread.
                final int id = ++fadeId;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (alpha < 0.5f) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            // The id check and the step both happen under the activity lock, which
                            // the fade-out thread also uses, so a superseded thread stops before
                            // it changes alpha.
                            synchronized (ChildScheduleActivity.this) {
                                if (id != fadeId) break;
                                alpha += 0.01f;
                                msg.obj = alpha;
                            }
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showPopupWindow() {
        // A new popup and list view are built on each open, and both share the one adapter and
        // children list.
        View contentView = LayoutInflater.from(me).inflate(
                R.layout.popwindow_list, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mPopWindow.setContentView(contentView);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        listView.setAdapter(childScheduleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Every chosen flag is cleared before the tapped one is set, so exactly one child
                // stays marked.
                for (int i = 0; i < childrenInfos.size(); i++) {
                    if (childrenInfos.get(i).choosed) {
                        childrenInfos.get(i).choosed = false;
                    }
                }
                childrenInfos.get(position).choosed = true;
                childScheduleAdapter.notifyDataSetChanged();
                titleHeadBar.setTitle(childrenInfos.get(position).studentName);
                mPopWindow.dismiss();
                // Switches the child by calling a script function in the loaded page with the
                // studentId, instead of loading a new URL.
                web.loadUrl("javascript:window.schedule.student.query('" + childrenInfos.get(position).studentId + "')");
            }
        });
        mPopWindow.showAsDropDown(titleHeadBar);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Fade-out mirrors the fade-in but clamps at zero, so the last value posted is
                // exactly 0, and that value is what makes backgroundAlpha hide the view.
                final int id = ++fadeId;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (alpha > 0.0f) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Log.d("HeadPortrait", "alpha:" + alpha);
                            Message msg = mHandler.obtainMessage();
                            msg.what = 1;
                            synchronized (ChildScheduleActivity.this) {
                                if (id != fadeId) break;
                                alpha = Math.max(0f, alpha - 0.01f);
                                msg.obj = alpha;
                            }
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the thread that constructs
     * the activity; a message with what 1 carries a Float alpha in obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    backgroundAlpha((float) (msg.obj));
                    break;
            }
        }
    };

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgcolor
     */
    private void backgroundAlpha(Float bgcolor) {
        bgView.setAlpha(bgcolor);
        // The exact comparison works because the fade-out clamps to 0 with Math.max; any other
        // value only changes the opacity.
        if (bgcolor == 0f) {
            bgView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies a list by writing it to an in-memory object stream and reading it back, so its
     * elements must be serializable. On any exception it prints the trace and returns a new empty
     * list.
     */
    public <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(
                    byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<E>();
    }
}
