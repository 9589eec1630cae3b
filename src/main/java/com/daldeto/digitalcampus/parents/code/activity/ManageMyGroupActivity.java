/*
 * Lists the user's groups in a RecyclerView in one of three modes, taken from the int "type"
 * extra. MANAGE shows the add-group link. SELECT posts the tapped group on EventBus and closes.
 * TRANSFER lets the user check one target group, and the right header button then moves the member
 * from the "item" extra into it. getGroupData fills the list that the adapter shares, and an
 * UpdateClassGroupEvent triggers a delayed reload. While adapter.needUpdate is set, the back
 * arrow, the back key and the done button post UpdateMailFragment(true). The instance registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.GroupManagerAdapter;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.event.UpdateClassGroupEvent;
import com.daldeto.digitalcampus.parents.code.event.UpdateMailFragment;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroupMember;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.DividerItemDecoration;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.OnRecyclerItemClickListener;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.NetUtil;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class ManageMyGroupActivity extends BaseActivity {

    /**
     * The three screen modes, matched against the int "type" extra read in onCreate and handed on
     * to the adapter.
     */
    public static final int MANAGE = 0;

    public static final int SELECT = 1;

    public static final int TRANSFER = 2;

    GroupManagerAdapter adapter;

    private int opType = MANAGE;

    @Bind(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * This is the same instance given to GroupManagerAdapter, so getGroupData clears and refills
     * it in place before notifying the adapter. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private ArrayList<MyGroup> list;

    @Bind(R.id.tv_add_group)
    TextView tvAddGroup;

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerBar;

    private String userId;
    /**
     * Set only when a group is tapped in TRANSFER mode, from the "groupId" extra. The done button
     * transfers only while this is non-blank, so pressing done before tapping any group starts no
     * transfer.
     */
    private String originGroupId;

    /**
     * Chooses which groups getGroupData keeps. With -1 or 0 it keeps groups whose type is "0", and
     * with 1 it keeps those whose type is "1". With any other value the list is left untouched.
     */
    private int selectType = -1;
    private Boolean isMailFragmentNeedRefresh = false;

    /**
     * Holds the group last toggled in TRANSFER mode, so that the next tap can flip it back. It
     * starts as a new MyGroup that is not in the list, so the first tap flips only that detached
     * object.
     */
    private MyGroup currentItem = new MyGroup();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. While registered, onEvent receives
        // UpdateClassGroupEvent posts.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_manage_my_group);
        // Binding has to come before the header and list setup below, because that setup uses the
        // bound fields.
        ButterKnife.bind(me);

        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");

        list = new ArrayList<>();
        // The launching intent must carry extras. Bundle.getInt returns 0, which is MANAGE, when
        // "type" is absent.
        opType = getIntent().getExtras().getInt("type");

        headerBar.setRightText("完成");
        // Done button. With pending changes it posts UpdateMailFragment and closes the screen,
        // except in TRANSFER mode. In TRANSFER mode it goes on to call transfer for each checked
        // group, but only once originGroupId has been set by an earlier tap.
        headerBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.needUpdate) {
                    UpdateMailFragment event = new UpdateMailFragment(true);
                    EventBus.getDefault().post(event);
                    if (opType != TRANSFER) {
                        finish();
                        return;
                    }
                }

                if (opType == TRANSFER) {
                    // The member being moved. Its id is sent together with the target group's id.
                    MyGroupMember member = getIntent().getExtras().getParcelable("item");
                    for (MyGroup item : list) {
                        if (item.isCheck && !StringUtils.isBlank(originGroupId)) {
                            transfer(member.id, item.id, item.groupName);
                        }
                    }
                }
            }
        });

        // SELECT hides the right button, so the done listener above can only fire in MANAGE and
        // TRANSFER modes.
        if (opType == MANAGE) {
            headerBar.setTitle("分组管理");
            tvAddGroup.setVisibility(View.VISIBLE);
        } else if (opType == SELECT) {
            headerBar.setTitle("选择分组");
            tvAddGroup.setVisibility(View.GONE);
            headerBar.hideRightButton();
        } else if (opType == TRANSFER) {
            headerBar.setTitle("移至分组");
            tvAddGroup.setVisibility(View.GONE);
        }

        // The back arrow does the same as onBackPressed: it reports pending changes, then closes.
        headerBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.needUpdate) {
                    UpdateMailFragment event = new UpdateMailFragment(true);
                    EventBus.getDefault().post(event);
                }
                finish();
            }
        });


        // The adapter is created after the header listeners are installed. Those listeners read
        // adapter only when clicked, and by then it is set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(me);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GroupManagerAdapter(me, list);
        adapter.setOpType(opType);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(me, DividerItemDecoration.VERTICAL));

        tvAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AddMyGroupActivity.class);
            }
        });

        // Taps come in through a touch listener. vh.getAdapterPosition() indexes into list, which
        // matches the adapter's rows because both use the same list.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

                if (opType == SELECT) {
                    // Event code 3 carries the tapped group under "item". The screen closes right
                    // after posting, without checking adapter.needUpdate.
                    BaseEvent event = new BaseEvent(3);
                    event.extras.put("item", list.get(vh.getAdapterPosition()));
                    EventBus.getDefault().post(event);
                    finish();
                } else if (opType == TRANSFER) {
                    // The origin group id comes from the "groupId" extra, or an empty string if it
                    // is missing. A tap on the group with that same id is refused with a toast.
                    originGroupId = getIntent().getExtras().getString("groupId", "");
                    if (list.get(vh.getAdapterPosition()).id.equals(originGroupId)) {
                        ToastUtil.showShortMessage(me, "不能转移到原来分组");
                    } else {
                        MyGroup item = list.get(vh.getAdapterPosition());
                        // Single-choice toggle: flip the previous item, then the tapped one.
                        // Tapping A then B leaves A unchecked and B checked. Tapping A twice flips
                        // A off and then on again, so A stays checked.
                        if (currentItem != null) {
                            currentItem.isCheck = !currentItem.isCheck;
                        }
                        item.isCheck = !item.isCheck;
                        currentItem = item;
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });

        getGroupData();
    }

    /**
     * Requests the user's groups, sending userId and type "0". When offline it only calls
     * NetUtil.setNetworkMethod and sends nothing. Otherwise the response is filtered by selectType
     * into list and the adapter is refreshed. A null response, body or data leaves the list
     * unchanged.
     */
    private void getGroupData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", "0");
        // The call object is built before the connectivity check, but it is only enqueued when a
        // connection is present.
        Call<BaseListDataModel<MyGroup>> call = RetrofitClient.getApiInterface(me).getGroupName(params);
        if (!NetUtil.isConnected(me)) {
            NetUtil.setNetworkMethod(me);
        } else {
            call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroup>>(me, true, "") {
                @Override
                public void onSuccess(Response<BaseListDataModel<MyGroup>> response) {

                    if (response != null && response.body() != null && response.body().data != null) {
                        if (selectType == -1) {
                            list.clear();
                            for (int i = 0; i < response.body().data.size(); i++) {
                                // Keeps only the groups whose type equals "0". For example, with
                                // data of types "0", "1" and "0", the list ends up with the two
                                // type-"0" groups in server order.
                                if (response.body().data.get(i).type.equals("0")) {
                                    list.add(response.body().data.get(i));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (selectType == 0) {
                            list.clear();
                            for (MyGroup g : response.body().data) {
                                if (g.type.equals("0")) {
                                    list.add(g);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (selectType == 1) {
                            list.clear();
                            for (MyGroup g : response.body().data) {
                                if (g.type.equals("1")) {
                                    list.add(g);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onField() {
                }
            });
        }
    }

    /**
     * Acts only when event.isNeedUpdate() is true. After a one-second delay it marks the adapter
     * as changed, so that leaving the screen posts UpdateMailFragment, and then reloads the
     * groups.
     */
    @Subscribe
    public void onEvent(UpdateClassGroupEvent event) {

        if (event.isNeedUpdate()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    adapter.needUpdate = true;
                    getGroupData();
                    isMailFragmentNeedRefresh = true;
                }
            }, 1000);
        }
    }

    /**
     * Moves the member id into groupId on the server. On a non-null response it returns RESULT_OK
     * with the target's name under "selectGroupName" and its id under "groupId", posts
     * UpdateMailFragment and closes. The request is asynchronous, so it completes after the done
     * handler has returned.
     */
    private void transfer(final String id, final String groupId, final String name) {

        Call<BaseModel> call = RetrofitClient.getApiInterface(me).transfer(id, groupId);
        call.enqueue(new ResponseCallBack<BaseModel>(me, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

                if (response != null) {
                    Intent intent = new Intent();
                    intent.putExtra("selectGroupName", name);
                    intent.putExtra("groupId", groupId);
                    setResult(RESULT_OK, intent);
                    UpdateMailFragment event = new UpdateMailFragment(true);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the same notification as the back arrow, before the default back handling closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (adapter.needUpdate) {
            UpdateMailFragment event = new UpdateMailFragment(true);
            EventBus.getDefault().post(event);
        }
        super.onBackPressed();

    }
}
