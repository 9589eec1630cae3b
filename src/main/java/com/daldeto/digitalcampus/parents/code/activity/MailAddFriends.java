/*
 * Searches for people to add as friends. The user types a name and presses search, done, send or
 * Enter, and the query is sent with the user id stored at login. The results replace the list
 * shown through QueryUserAdapter. The adapter holds the same list object that the callback
 * refills, so notifyDataSetChanged is enough to redraw it. keyWord keeps the last query sent, so
 * the same text is not searched twice in a row.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.QueryUserAdapter;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.QueryUser;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 添加好友
 */
public class MailAddFriends extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleHeaderBar titleHeaderBar;
    @Bind(R.id.edit_text)
    ClearEditText search;
    @Bind(R.id.ll_search)
    LinearLayout layoutSearch;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.list_parent)
    ListView listParent;
    @Bind(R.id.empty)
    TextView empty;
    /**
     * The last query sent, starting empty; only a different non-empty text triggers a new request.
     */
    private String keyWord = "";
    QueryUserAdapter adapter;
    /**
     * Shared with the adapter by reference, so it must be changed in place, never reassigned.
     */
    ArrayList<QueryUser> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_add_friends);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        adapter = new QueryUserAdapter(me);
        adapter.setList(list);
        listParent.setAdapter(adapter);
        titleHeaderBar.setTitle("添加好友");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is handled only on key down, so one key press does not run the search
                // check twice.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Empty text and a repeat of the last query send nothing, yet the action still
                    // returns true and is consumed.
                    if (!StringUtils.isEmpty(String.valueOf(v.getText())) && !keyWord.equals(v.getText().toString())) {
                        keyWord = String.valueOf(v.getText().toString());
                        getData(keyWord);
                    }
                    return true;
                }
                return false;
            }

        });
    }


    private void getData(String keyWord) {
        HashMap<String, String> map = new HashMap<>();
        map.put("teacherName", keyWord);
        // Reads the id saved at login, or an empty string when none is stored.
        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        Call<BaseListDataModel<QueryUser>> call = RetrofitClient.getApiInterface(me).queryUser(keyWord,userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<QueryUser>>(me, false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<QueryUser>> response) {
                // The list is cleared before the response is checked, so a missing body or missing
                // data leaves it empty.
                list.clear();
                if (response != null) {
                    if (response.body() != null) {
                        if (response.body().data != null) {
                            list.addAll(response.body().data);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty view is attached only when no results came back, and only if
                // listParent is not null.
                if (list.size() == 0 && listParent != null) {
                    listParent.setEmptyView(empty);
                }
            }

            @Override
            public void onField() {
                // Clearing keyWord lets the user resend the same query after a failed request.
                MailAddFriends.this.keyWord = "";
            }
        });

    }
}
