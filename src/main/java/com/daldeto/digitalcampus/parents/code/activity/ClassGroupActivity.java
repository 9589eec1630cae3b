/*
 * Shows the class groups of the signed-in parent in a list. onCreate binds the views, sets up the
 * adapter over the list field, then requests the groups for the stored user id. On success the
 * results are added to that list and the adapter is told to redraw, with an empty-state text
 * attached if nothing came back.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ClassGroupAdapter;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupInfo;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述 班级群组
 */
public class ClassGroupActivity extends BaseActivity {


    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;

    /**
     * Filled in place by loadData; with isClearDate false, earlier entries are kept and new ones
     * are appended.
     */
    private ArrayList<ClassGroupInfo> list = new ArrayList<>();

    private ClassGroupAdapter adapter;
    @Bind(R.id.lv_classGroup)
    ListView lvClassGroup;

    private LayoutInflater inflater;
    private PopupWindow popWindow;

    private IConfig config;
    public static final String STRING = "list";

    private String userId;
    private Bundle bd;
    String campusId;
    @Bind(R.id.empty)
    TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_class_group);
        ButterKnife.bind(this);
        initView();
        config=CustomApplication.getInstance().getPreferenceConfig();
        campusId=config.getString("campusId","");
        loadData(false);
    }

    private void initView() {
        headerTitle.setTitle("班级群组");
        // initView reads the user id itself, so it is set before loadData builds the request, even
        // though onCreate fetches the config only afterwards.
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        adapter = new ClassGroupAdapter(this);
        adapter.setRightShow();
        lvClassGroup.setAdapter(adapter);
        adapter.setList(list);
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inflater = LayoutInflater.from(me);
    }

    /**
     * With isClearDate true, the old entries are dropped before the new results are added;
     * onCreate passes false, so results accumulate onto the list.
     */
    private void loadData(boolean isClearDate) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", userId);
        Call<BaseListDataModel<ClassGroupInfo>> call = RetrofitClient.getApiInterface(me).getGroupList(param);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ClassGroupInfo>>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ClassGroupInfo>> response) {
                if (isClearDate) {
                    list.clear();
                }
                // A response with null or empty data adds nothing, but the adapter is still
                // refreshed.
                if (response != null && response.body().data != null && response.body().data.size() > 0) {
                    list.addAll(response.body().data);
                }
                adapter.notifyDataSetChanged();
                // The empty text is attached only when no groups exist after the load, so the list
                // shows it instead of blank space.
                if (list.size()==0) {
                    lvClassGroup.setEmptyView(empty);
                }
            }


            @Override
            public void onField() {

            }
        });
    }

}
