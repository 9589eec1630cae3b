/*
 * Lists the parent's bound children and makes sure one of them is marked as the current child,
 * sending the user to AddBindActivity when none are bound. onCreate registers with EventBus, binds
 * the views and calls getChildList. getChildList fetches the children for the stored "userid" and
 * passes them to setData. setData shows the list right away if some child has choosed set;
 * otherwise it calls changeChild so the server makes the first child current. A BaseEvent with
 * eventType 6 reloads the list; ChildInfoActivity posts that event after unbinding a child.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ChildListAdapter;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.widget.NestedListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 切换绑定
 */
public class ChangeBindActivity extends BaseActivity {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.lv_bind)
    NestedListView lvBind;
    @Bind(R.id.btn_addbind)
    Button btnAddBind;
    private List<ChildrenInfo> childrenInfos = new ArrayList<>();
    ChildListAdapter childListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy means events are only received
        // while this screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_change_bind);
        ButterKnife.bind(this);
        headerTitle.setTitle(getString(R.string.title_change_binding));
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        childListAdapter = new ChildListAdapter(me);
        lvBind.setAdapter(childListAdapter);
        btnAddBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddBindActivity.class);
            }
        });
        getChildList();
    }

    private void getChildList() {
        // Falls back to "" when no userid has been stored.
        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        ApiInterface apiConfig = RetrofitClient.getClientNotice(CustomApplication.getContext());
        Call<BaseListDataModel<ChildrenInfo>> call = apiConfig.getChildList(userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ChildrenInfo>>(CustomApplication.getContext(), false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ChildrenInfo>> response) {
                // Any reply with a body replaces childrenInfos. An empty reply clears the shown
                // list, and setData then prompts for a new binding.
                if (null != response.body()) {
                    childrenInfos = response.body().data;
                    setData();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    private void setData() {
        if (childrenInfos.size() > 0) {
            // Ends as the index of the last child with choosed set, for example 2 when children 0
            // and 2 are both set. Only the -1 case, where no child is chosen, is acted on.
            int defultPos = -1;
            for (int i = 0; i < childrenInfos.size(); i++) {
                if (childrenInfos.get(i).choosed) {
                    defultPos = i;
                }
            }
            if (defultPos == -1) {
                changeChild();
            } else {
                childListAdapter.setList(childrenInfos);
            }
        } else {
            // Setting the empty list clears the rows shown before. The user is then told to bind a
            // child and sent to AddBindActivity.
            childListAdapter.setList(childrenInfos);
            showToast("当前无子女信息，请先绑定");
            Intent intent = new Intent();
            intent.setClass(me, AddBindActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Only reached from setData when childrenInfos has at least one entry, so index 0 exists. It
     * asks the server to make the first child current with that child's parentId and studentId.
     */
    private void changeChild() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", childrenInfos.get(0).parentId);
        params.put("studentId", childrenInfos.get(0).studentId);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).ChangeChild(params);
        call.enqueue(new ResponseCallBack<BaseModel>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (null != response) {
                    // The choosed flag is set locally to match the server change, so the list
                    // shows child 0 as current without fetching again.
                    childrenInfos.get(0).choosed = true;
                    childListAdapter.setList(childrenInfos);
                }
            }

            @Override
            public void onField() {
                // If the change fails, the list is still shown, but with no child marked as
                // chosen.
                childListAdapter.setList(childrenInfos);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only eventType 6 triggers a fresh fetch; every other event type is ignored.
     */
    @Subscribe
    public void OnEvent(BaseEvent e) {
        if (e.eventType == 6) {
            getChildList();
        }
    }
}
