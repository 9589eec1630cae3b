/*
 * Searches system messages either by a typed keyword or by one of four preset filters, and shows
 * the results in a swipeable list. onCreate inflates and binds the layout. initView then wires the
 * filter buttons, the adapter and the stored user id, and setListener hooks up the search box and
 * the cancel button. The keyboard search action and the filter clicks both call getData, which
 * sends one request and, on success, swaps the filter panel for the result list. Emptying the box
 * brings the panel back, drops the results and resets the remembered keyword.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.SystemMsgAdapter;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.SystemMsgItem;
import com.daldeto.digitalcampus.parents.code.widget.swipItemListView.SwipeMenuListView;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class SystemMsgSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handed to the adapter once in initView, then cleared and refilled in place, so the adapter
     * always sees the same object.
     */
    private ArrayList<SystemMsgItem> list = new ArrayList<>();
    private String userId;
    /**
     * Sent as the start parameter. Nothing here changes it, so every request starts from 1.
     */
    private int pageNum = 1;
    private final static int pageSize = 20;
    /**
     * Last keyword searched. It is null after the box is emptied or after onField runs, and it is
     * used to skip repeating the same search.
     */
    private String keyWord;
    @Bind(R.id.clear_edit_text)
    ClearEditText clearEditText;
    @Bind(R.id.btn_cancel)
    TextView tvCancel;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.lmv_systemMsg)
    SwipeMenuListView listView;
    @Bind(R.id.read)
    TextView read;
    @Bind(R.id.not_read)
    TextView notRead;
    @Bind(R.id.star_marked)
    TextView starMarked;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.fl_list)
    FrameLayout flList;
    @Bind(R.id.empty)
    TextView empty;
    private SystemMsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_msg_search);
        // Must come before initView and setListener, because both use the bound views.
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    private void setListener() {
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Accepts the search, send or done actions and a hardware Enter key-down. Any
                // other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        ) {
                    String tempKey = String.valueOf(v.getText()).trim();//本次关键字
                    // Empty input and a repeat of the current keyword send nothing. For example,
                    // submitting "exam" twice sends one request, but after the box is emptied
                    // keyWord is null, so "exam" searches again.
                    if (tempKey.length()>0&&!tempKey.equals(keyWord)) {
                        keyWord = tempKey;
                        getData("", "", "", keyWord);
                    }

                    // Any accepted action is reported as handled, even when no request was sent.
                    flag = true;
                }
                return flag;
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
                // Whitespace-only text counts as empty.
                if (s.toString().trim().length() == 0) {
                    layout.setVisibility(View.VISIBLE);
                    keyWord = null;
                    list.clear();
                    flList.setVisibility(View.GONE);
                }
            }
        });
        tvCancel.setOnClickListener(this);
    }

    private void initView() {
        read.setOnClickListener(this);
        notRead.setOnClickListener(this);
        starMarked.setOnClickListener(this);
        delete.setOnClickListener(this);

        adapter = new SystemMsgAdapter(this);
        listView.setAdapter(adapter);
        adapter.setList(list);
        // Falls back to an empty string when no user id is stored.
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read:
                // Puts the button label in the box. Because the label is not empty,
                // afterTextChanged leaves the results view alone. The read filter sends "1" and
                // the not-read filter sends "0".
                clearEditText.setText(read.getText());
                getData("1", "", "", "");
                break;
            case R.id.not_read:
                clearEditText.setText(notRead.getText());
                getData("0", "", "", "");
                break;
            case R.id.star_marked:
                clearEditText.setText(starMarked.getText());
                getData("", "1", "", "");
                break;
            case R.id.delete:
                clearEditText.setText(delete.getText());
                getData("", "", "1", "");
                break;
            case R.id.btn_cancel:
                finish();
                break;
            default:
                layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * An empty string means that filter is not applied, and each caller sets exactly one argument.
     * Every call starts its own request.
     */
    private void getData(String read, String star, String delete, String key) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("start", String.valueOf(pageNum));
        // Asks for up to Integer.MAX_VALUE items, so all matches are expected in one response.
        param.put("length", String.valueOf(Integer.MAX_VALUE));
        param.put("read", read);
        param.put("search", key);
        param.put("delete", delete);
        param.put("star", star);
        Call<BaseListDataModel<SystemMsgItem>> call = RetrofitClient.getApiInterface(me).searchMsg(param);
        call.enqueue(new ResponseCallBack<BaseListDataModel<SystemMsgItem>>(this, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<SystemMsgItem>> response) {
                layout.setVisibility(View.GONE);
                flList.setVisibility(View.VISIBLE);
                // Results replace the previous ones. The list is also emptied when the box is
                // cleared in afterTextChanged.
                list.clear();
                list.addAll(response.body().data);
                if (list.size()>0) {
                    adapter.notifyDataSetChanged();
                }else {
                    // The empty view is attached only when the search returned nothing.
                    adapter.notifyDataSetChanged();
                    listView.setEmptyView(empty);
                }
            }

            @Override
            public void onField() {
                // Clearing the keyword lets the same text be submitted again.
                keyWord = null;
            }
        });
    }
}
