/*
 * Lists the user's groups in an expandable list and opens friend notices or group management from
 * two buttons or a popup. onCreateView binds the views, gives the adapter the shared list,
 * inflates the popup content, reads userid and campusId from preferences and loads groups through
 * getData. After onCreate registers the fragment, EventBus delivers two events. ShowMailPopEvent
 * opens the popup anchored at the view it carries, and UpdateMailFragment reloads the groups when
 * flagged. The fragment stays registered until onDestroy, so events can still arrive after
 * onDestroyView has unbound the views.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.MailFriendsNoticeActivity;
import com.daldeto.digitalcampus.parents.code.activity.ManageMyGroupActivity;
import com.daldeto.digitalcampus.parents.code.adapter.MyGroupsAdapter;
import com.daldeto.digitalcampus.parents.code.event.ShowMailPopEvent;
import com.daldeto.digitalcampus.parents.code.event.UpdateMailFragment;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.utils.BackgroundAlphaUtils;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class MailFragment extends BaseFragment {

    MyGroupsAdapter adapter;
    String campusId;
    @Bind(R.id.groups)
    ExpandableListView elvGroups;
    View view;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.empty)
    TextView empty;
    /**
     * tagView and manageMyGroup live in the popup layout, not the fragment layout, so getPopView
     * finds them by hand.
     */
    ImageView tagView;
    View manageMyGroup;
    private PopupWindow popWindow;
    private String userId;
    /**
     * Shared with the adapter. getData refills it in place, and the popup's manage action passes
     * it whole to the next screen.
     */
    private ArrayList<MyGroup> list = new ArrayList<>();
    @Bind(R.id.rl_title)
    View rlTitle;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here keeps the subscription across view re-creation, and onDestroy holds the
        // matching unregister.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(ShowMailPopEvent event){
        // getHeaderTitle supplies the view the popup drops down from.
        showPopWindow(event.getHeaderTitle());
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_mail, null);
        ButterKnife.bind(this, root);
        adapter = new MyGroupsAdapter(getActivity());
        adapter.setList(list);
        elvGroups.setAdapter(adapter);
        // The popup content must exist before showPopWindow runs, because it reads tagView and
        // hands view to the PopupWindow.
        getPopView(inflater);
        IConfig config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid", "");
        campusId = config.getString("campusId", "");
        // Returning false leaves child clicks unhandled by this listener.
        elvGroups.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

                return false;
            }
        });

        initTitle();
        getData();
        return root;
    }

    private void initTitle() {
        // From API level 19, the title bar gets top padding equal to the status bar height, which
        // keeps its content below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            rlTitle.setPadding(0, MeasureUtils.getStatusHeight(getActivity()), 0, 0);
        }
        // Only rb1 stays visible, and it shows a fixed label.
        rb2.setVisibility(View.GONE);
        rb1.setText("通讯录");
    }


    private void getPopView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.pop_mail, null);
        manageMyGroup = view.findViewById(R.id.transform_group);
        tagView = (ImageView) view.findViewById(R.id.tagView);

    }

    @OnClick({R.id.tv_friends_notice, R.id.tv_group_manage})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_friends_notice:
                startActivity(getActivity(),MailFriendsNoticeActivity.class);
                break;

            case R.id.tv_group_manage:
                Intent intent = new Intent(getActivity(), ManageMyGroupActivity.class);
                Bundle bundle = new Bundle();
                // MANAGE is also sent by the popup path, which additionally passes the group list.
                bundle.putInt("type", ManageMyGroupActivity.MANAGE);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Creates the popup once and reuses it afterward. It is two fifths of the screen wide and the
     * full screen high, so a 1080×1920 display gives 432×1920. It drops down from ivRight, shifted
     * right by the screen width minus five and up by tagView's measured height. The activity is
     * dimmed to half alpha while it shows. The dismiss and manage listeners are set again on every
     * call, replacing the earlier ones.
     */
    private void showPopWindow(View ivRight) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = tagView.getMeasuredHeight();
        if (popWindow == null) {
            popWindow = new PopupWindow(view, dm.widthPixels * 2 / 5, dm.heightPixels, true);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(true);
            // A non-null background lets the popup close on an outside touch or the back key on
            // older platforms.
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            popWindow.setAnimationStyle(R.anim.popup_anim_in);
            popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The isShowing check keeps a second event from showing the same window twice or dimming
        // it again.
        if (popWindow != null && !popWindow.isShowing()) {
            popWindow.showAsDropDown(ivRight, dm.widthPixels - 5, -height);
            BackgroundAlphaUtils.setAlpha(getActivity(), 0.5f);
        }

        popWindow.update();

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                // Restores full alpha however the popup closes.
                BackgroundAlphaUtils.setAlpha(getActivity(), 1f);
            }
        });

        manageMyGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes and the dim is cleared before the management screen starts.
                popWindow.dismiss();
                BackgroundAlphaUtils.setAlpha(getActivity(), 1f);
                Intent intent = new Intent(getActivity(), ManageMyGroupActivity.class);
                Bundle bundle = new Bundle();
                // The whole current group list goes along as a Serializable, together with the
                // MANAGE type.
                bundle.putSerializable("groups", list);
                bundle.putInt("type", ManageMyGroupActivity.MANAGE);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Fetches the groups for userId and rebuilds list so that every group whose type is "2" comes
     * before the rest. Each such group is inserted at index 0, so among them a later response
     * entry ends up first. A response typed 1, 2, 2' becomes 2', 2, 1, while the other groups keep
     * their response order.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        Call<BaseListDataModel<MyGroup>> call = RetrofitClient.getApiInterface(getActivity()).getMyGroup(params);
        call.enqueue(new ResponseCallBack<BaseListDataModel<MyGroup>>(getActivity(), true, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<MyGroup>> response) {
                if (response != null) {
                    list.clear();
                    ArrayList<MyGroup> groups = new ArrayList<MyGroup>();
                    groups = response.body().data;
                    for (int i = 0; i < groups.size(); i++) {
                        if (groups.get(i).type.equals("2")) {
                            list.add(0, groups.get(i));
                        } else {
                            list.add(groups.get(i));
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
                // The empty view is attached only when no groups came back, and only if elvGroups
                // is still bound.
                if (list.size() == 0) {
                    if (elvGroups != null) {
                        elvGroups.setEmptyView(empty);
                    }
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    @Subscribe
    public void onEvent(UpdateMailFragment event) {
        // Only events marked as needing an update trigger a reload.
        if(event.isNeedUpdate()){
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events are delivered once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
