/*
 * Loads the user's groups from allClassLists and regroups them under five fixed headings, in the
 * order school, class, own, other, administered. Each heading is a TribeModel whose child list
 * holds the real groups. The expandable list shows them fully expanded. A long press on a group
 * row opens a menu. Two of its items start an activity with the group id, and the third first
 * fetches the notice list. Replies that arrive after the view is destroyed are dropped by nulling
 * elvTribe in onDestroyView.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.TribeAdapter;
import com.daldeto.digitalcampus.parents.code.event.GroupUpdateEvent;
import com.daldeto.digitalcampus.parents.code.model.DataModel;
import com.daldeto.digitalcampus.parents.code.model.TribeModel;
import com.daldeto.digitalcampus.parents.code.model.TribeNotice;
import com.daldeto.digitalcampus.parents.code.model.TribeResultModel;
import com.daldeto.digitalcampus.parents.code.yunwang.GroupPhotoActivity;
import com.daldeto.digitalcampus.parents.code.yunwang.NoticeDetailActivity;
import com.daldeto.digitalcampus.parents.code.yunwang.TribeFilsActivity;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The 群 tab: the user's group chats from allClassLists, one expandable heading per category
 * (school, class, own, other and administered groups; empty ones are left out). Reloads on
 * GroupUpdateEvent. A long press on a group offers its album (GroupPhotoActivity), its files
 * (TribeFilsActivity) and its latest notice (NoticeDetailActivity).
 */
public class GroupFragment extends BaseFragment {
    private ExpandableListView elvTribe;
    private TextView empty;
    private TribeAdapter adapter;
    /**
     * Shared with the adapter; each entry is a heading, not a group.
     */
    private List<TribeModel> groups = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_group, container, false);
        elvTribe = (ExpandableListView) view.findViewById(R.id.elv_tribe);
        empty = (TextView) view.findViewById(R.id.empty);
        // An anonymous subclass so every child row gets the long-press menu without changing
        // TribeAdapter itself.
        adapter = new TribeAdapter(getActivity()) {
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                View row = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                final TribeModel tribe = (TribeModel) getChild(groupPosition, childPosition);
                // Set again on each getChildView call, so a recycled row always opens the menu for
                // the group now at that position.
                row.findViewById(R.id.layout).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showTribeMenu(tribe);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
                return row;
            }
        };
        elvTribe.setAdapter(adapter);
        adapter.setList(groups);
        loadData();
        return view;
    }

    private void loadData() {
        // Read on every load, so a change of stored user is picked up at the next reload.
        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        Call<BaseModel<TribeResultModel>> call = RetrofitClient.getApiInterface(getActivity()).allClassLists(userId);
        call.enqueue(new ResponseCallBack<BaseModel<TribeResultModel>>(call, getActivity(), false, "") {
            @Override
            public void onSuccess(Response<BaseModel<TribeResultModel>> response) {
                // elvTribe is null once the view is destroyed, so a late reply does nothing.
                if (elvTribe == null) {
                    return;
                }
                // Rebuilt from scratch on each reply. A null body leaves no headings and shows the
                // empty view.
                groups.clear();
                TribeResultModel data = response.body() == null ? null : response.body().data;
                if (data != null) {
                    // These calls set the heading order. Empty categories are skipped, so indices
                    // shift: with no school groups, the class groups are heading 0.
                    addGroup("学校群", data.getSchoolLists());
                    addGroup("班级群", data.getClassList());
                    addGroup("我的群", data.getPersonalGroupss());
                    addGroup("其他群", data.getOtgr());
                    addGroup("我管理的群", data.getAdminGroup());
                }
                adapter.notifyDataSetChanged();
                // Expanding happens after notifyDataSetChanged, so the adapter already reports
                // these headings.
                for (int i = 0; i < groups.size(); i++) {
                    elvTribe.expandGroup(i);
                }
                empty.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onField() {
            }
        });
    }

    private void addGroup(String name, List<TribeModel> tribes) {
        // A null or empty category adds no heading.
        if (tribes != null && tribes.size() > 0) {
            TribeModel heading = new TribeModel();
            heading.setGroupName(name);
            // The heading gets its own copy of the category's groups.
            heading.setChild(new ArrayList<>(tribes));
            groups.add(heading);
        }
    }

    private void showTribeMenu(final TribeModel tribe) {
        new AlertDialog.Builder(getActivity())
                .setTitle(tribe.getGroupName())
                .setItems(new String[]{"群相册", "群文件", "群公告"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in the items array: 0 is the album, 1 the files and 2
                        // the notice.
                        if (which == 2) {
                            loadNotice(tribe.getGroupId());
                            return;
                        }
                        Intent intent = new Intent(getActivity(), which == 0 ? GroupPhotoActivity.class : TribeFilsActivity.class);
                        // The group id string must parse as a decimal long; otherwise Long.valueOf
                        // throws NumberFormatException.
                        intent.putExtra("tribe_id", Long.valueOf(tribe.getGroupId()));
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Opens the group's latest notice (the first of getGroupNotice's list).
     */
    private void loadNotice(String groupId) {
        // Request parameters: the chosen group and the stored user id.
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("userId", CustomApplication.getInstance().getPreferenceConfig().getString("userid", ""));
        Call<BaseModel<DataModel<TribeNotice>>> call = RetrofitClient.getApiInterface(getActivity()).getGroupNotice(map);
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<TribeNotice>>>(call, getActivity(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel<DataModel<TribeNotice>>> response) {
                // No activity means the fragment is detached, so neither the toast nor the new
                // screen can be shown.
                if (getActivity() == null) {
                    return;
                }
                DataModel<TribeNotice> data = response.body() == null ? null : response.body().data;
                // A missing body, a missing list or an empty list all give the same "no notice"
                // toast.
                if (data == null || data.list == null || data.list.isEmpty()) {
                    ToastUtil.showShortMessage(getActivity(), "暂无群公告");
                    return;
                }
                Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
                intent.putExtra("TribeNotice", data.list.get(0));
                startActivity(intent);
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * MAIN delivery runs this on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupUpdateEvent event) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Marks the view as gone for replies still pending.
        elvTribe = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. An event between onDestroyView and onDestroy still
        // starts a load, but its reply is dropped by the null check.
        EventBus.getDefault().unregister(this);
    }
}
