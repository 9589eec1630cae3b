/*
 * Fills one list from two sources: the followed users from getFocusUserList, or search results
 * from lectUser while the search box holds text. Both requests clear and refill the same list that
 * the adapter holds, then notify it. Each request takes a new sequence number, and a reply is
 * applied only if no later request has started. The fragment listens for FocusUpdateEvent from
 * onCreate to onDestroy and reloads on it.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.FocusFriendsAdapter;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.DataModel;
import com.daldeto.digitalcampus.parents.code.model.FocusUpdateEvent;
import com.daldeto.digitalcampus.parents.code.model.User;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The 我的关注 tab: the users this user follows (getFocusUserList). Unfollowing removes the row
 * (adapter flag 0). Text in the search box switches to a user search, as in FocusMefragment.
 */
public class FocusFriendsfragment extends BaseFragment {
    private TextView empty;
    private FocusFriendsAdapter adapter;
    private ArrayList<User> list = new ArrayList<>();
    private String userId;
    /**
     * Bumped by every request. A callback compares its own number with this, so a slow reply
     * cannot overwrite a newer one. For example, typing "a" starts request 2 and clearing the box
     * starts 3, so the reply for 2 is dropped.
     */
    private int requestSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach this fragment even
        // while its view is destroyed.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lmlv_teacher);
        empty = (TextView) view.findViewById(R.id.empty);
        adapter = new FocusFriendsAdapter(getActivity(), 0);
        // An empty id is the fallback when no user is stored, and it is sent to the server
        // unchanged.
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        listView.setAdapter(adapter);
        // The adapter is given this same list object, so the callbacks' clear and addAll followed
        // by notifyDataSetChanged are enough to redraw it.
        adapter.setList(list);
        ((EditText) view.findViewById(R.id.clear_edit_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String filter = s.toString();
                if (!StringUtils.isBlank(filter)) {
                    lectUser(filter);
                } else {
                    loadData();
                }
            }
        });
        loadData();
        return view;
    }

    private void loadData() {
        final int seq = ++requestSeq;
        Call<BaseModel<DataModel<User>>> call = RetrofitClient.getApiInterface(getActivity()).getFocusUserList(userId);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<User>>>(getActivity(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel<DataModel<User>>> response) {
                if (seq != requestSeq) {
                    return;
                }
                // Cleared before the body is checked, so a reply with no data shows the empty view
                // instead of stale rows.
                list.clear();
                if (response != null && response.body() != null && response.body().data != null
                        && response.body().data.list != null) {
                    list.addAll(response.body().data.list);
                }
                // Tells the adapter these rows are the followed list, not search results.
                adapter.setIsSearch(false);
                adapter.notifyDataSetChanged();
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onField() {
                // The failure text is shown only for the latest request and only when no rows are
                // on screen, so a failed refresh keeps earlier results.
                if (seq == requestSeq && list.isEmpty()) {
                    empty.setVisibility(View.VISIBLE);
                    empty.setText("加载失败");
                }
            }
        });
    }

    private void lectUser(String filter) {
        final int seq = ++requestSeq;
        Call<BaseListDataModel<User>> call = RetrofitClient.getApiInterface(getActivity()).lectUser(userId, filter);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<User>>(getActivity(), false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<User>> response) {
                // A stale or bodyless reply is ignored, leaving the current rows as they are.
                if (seq == requestSeq && response != null && response.body() != null && response.body().data != null) {
                    list.clear();
                    list.addAll(response.body().data);
                    adapter.setIsSearch(true);
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    @Subscribe
    public void onEvent(FocusUpdateEvent event) {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
