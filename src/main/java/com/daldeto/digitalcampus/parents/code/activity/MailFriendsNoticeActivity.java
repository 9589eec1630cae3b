/*
 * Shows the user's friend verification messages in a list. The list is loaded once when the screen
 * is created and reloaded each time a VerifyMessageModel event arrives on EventBus. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. mList is shared with the
 * adapter: each load clears it, refills it and then asks the adapter to refresh on the main
 * thread.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.VerifyMessageAdapter;
import com.daldeto.digitalcampus.parents.code.model.VerifyMessageModel;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MailFriendsNoticeActivity extends Activity {

    private ListView mListView;
    private TitleHeaderBar titleHeaderBar;
    /**
     * The adapter is given this same list and reads it again on refreshData, so it is changed in
     * place and never replaced.
     */
    private List<VerifyMessageModel> mList = new ArrayList<>();
    private VerifyMessageAdapter mAdapter;
    /**
     * Bound to the main looper so adapter refreshes run on the UI thread, even when EventBus
     * delivers an event on the poster's thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the first load lets events posted while it runs trigger a reload.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mail_friends_notice);
        init();

    }

    private void init() {
        mListView = (ListView) findViewById(R.id.message_list);
        titleHeaderBar = (TitleHeaderBar) findViewById(R.id.title_head_bar);
        titleHeaderBar.setTitle("好友通知");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mAdapter = new VerifyMessageAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        getSystemMessages();
    }

    /**
     * Returning to this screen does not reload the list. Only creation and events do.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The event's contents are ignored. The list is emptied and shown empty at once, then refilled
     * when the new request returns.
     */
    @Subscribe
    public void onEvent(VerifyMessageModel event) {
        mList.clear();
        refreshAdapter();
        getSystemMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refreshAdapter() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.refreshData(mList);
            }
        });
    }

    public void getSystemMessages() {
        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        // Asks for the messages of the stored user id with the fixed arguments "0" and "20".
        Call<BaseListDataModel<VerifyMessageModel>> call = RetrofitClient.getApiInterface(this).ValidationMessages(userId, "0", "20");
        RequestManager.addCall(call);

        call.enqueue(new ResponseCallBack<BaseListDataModel<VerifyMessageModel>>(this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<VerifyMessageModel>> result) {
                // Each response replaces the rows; an empty or missing body leaves the list empty.
                mList.clear();
                // A null body or an empty data list leaves the view empty, because the list was
                // already cleared.
                if (result.body() != null && result.body().data.size() > 0) {
                    mList.addAll(result.body().data);
                }
                refreshAdapter();

            }

            // A failed request leaves the list as it was. After an event that means it stays
            // empty.
            @Override
            public void onField() {

            }
        });

    }
}
