/*
 * Lets the user choose which members of a class or group to @, starting from an earlier choice
 * passed in the launching Intent, and returns the result by posting an AtChildEvent. onCreate
 * binds the views, then initView reads the extras and sets up the listeners, then loadData fetches
 * the members and marks which ones are selected. list holds every fetched member and selectList
 * holds the chosen ones. Each item's isSelect flag is kept in step with selectList, and isAtAll
 * records whether every member is chosen.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.adapter.AtChildAdapter;
import com.daldeto.digitalcampus.parents.code.event.AtChildEvent;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ClsOrGroupMenberInfo;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择@的联系人
 */
public class AtChildActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.lv_child)
    ListView lvChild;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.btn_clear)
    Button btnClear;
    @Bind(R.id.btn_selectAll)
    Button btnSelectAll;
    private String type;
    private String clsOrGpId;
    /**
     * The adapter is handed this list before loading, and loadData appends to the same list so
     * that notifyDataSetChanged shows the new rows.
     */
    private ArrayList<ClsOrGroupMenberInfo> list = new ArrayList<>();
    private ArrayList<ClsOrGroupMenberInfo> selectList = new ArrayList<>();
    private AtChildAdapter adapter;
    private ArrayList<ClsOrGroupMenberInfo> AtList = null;
    /**
     * Defaults to true, so if there are no extras every member is selected after loading. If there
     * are extras without an "isAtAll" key, Bundle.getBoolean returns false and only the members
     * matching AtList are marked.
     */
    private boolean isAtAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_child);
        ButterKnife.bind(this);
        initView();
        // initView must run first because it reads type and clsOrGpId from the extras, and
        // loadData needs them.
        loadData();
    }

    private void initView() {
        headerTitle.setTitle("选择联系人");
        headerTitle.setRightText("完成");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        headerTitle.setRightImageClickListener(overListener);

        adapter = new AtChildAdapter(me);
        lvChild.setAdapter(adapter);
        adapter.setList(list);

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            AtList = bd.getParcelableArrayList("AtList");
            isAtAll = bd.getBoolean("isAtAll");
            type = bd.getString("type", "");
            clsOrGpId = bd.getString("clsOrGroupId", "");
        }
        lvChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the tapped member and adds it to or removes it from selectList, so
                // the row and the selection stay in agreement.
                ClsOrGroupMenberInfo item = list.get(position);
                item.isSelect = !item.isSelect;
                adapter.notifyDataSetChanged();
                if (item.isSelect) {
                    selectList.add(item);
                } else {
                    selectList.remove(item);
                }
                // Compares counts: with 3 members, 3 selected gives true, and deselecting one
                // gives 2 against 3, so false.
                isAtAll = (selectList.size() == list.size()) ? true : false;
            }
        });
        btnClear.setOnClickListener(this);
        btnSelectAll.setOnClickListener(this);
    }

    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("type", type);
        param.put("clsOrGroupId", clsOrGpId);
        // Only clsOrGpId is sent to classGroupMb.
        Call<BaseListDataModel<ClsOrGroupMenberInfo>> call = RetrofitClient.getApiInterface(me).classGroupMb(clsOrGpId);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ClsOrGroupMenberInfo>>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ClsOrGroupMenberInfo>> response) {
                if (null != response) {
                    list.addAll(response.body().data);
                    // When @all was requested, every member is selected. Otherwise each AtList
                    // entry is compared by id with every member. For example, AtList ids {a,c}
                    // against members {a,b,c} marks a and c, so selectList ends with 2 items.
                    if (isAtAll) {
                        setSelectAll();
                    } else {
                        if (AtList != null && AtList.size() > 0 && list.size() > 0) {
                            for (int i = 0; i < AtList.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (AtList.get(i).id.equals(list.get(j).id)) {
                                        list.get(j).isSelect = true;
                                        selectList.add(list.get(j));
                                    }
                                }
                            }
                        }
                        // This is only needed in the else branch, because setSelectAll already
                        // refreshes the adapter.
                        adapter.notifyDataSetChanged();
                    }
                }
                // The empty view is attached only when no members came back.
                if (list.size() == 0) {
                    lvChild.setEmptyView(empty);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Marks every member and appends all of list to selectList without clearing it first. Callers
     * that may already have selections must clear selectList beforehand, or items would be added
     * twice.
     */
    private void setSelectAll() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = true;
        }
        selectList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Also sets isAtAll to false, so that a later tap cannot leave it set to true wrongly.
     */
    private void clearSelectAll() {
        isAtAll = false;
        selectList.clear();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                // Does nothing when nothing is selected.
                if (selectList.size() > 0) {
                    clearSelectAll();
                }
                break;
            case R.id.btn_selectAll:
                // Acts only when fewer than all members are selected. The selection is cleared
                // first because setSelectAll appends the whole list.
                if (selectList.size() < list.size()) {
                    selectList.clear();
                    isAtAll = true;
                    setSelectAll();
                }
                break;
        }
    }

    private View.OnClickListener overListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new AtChildEvent(selectList, isAtAll));
            finish();
        }
    };
}
