/*
 * Builds the parent's "mine" page. It fills the name, phone and avatar from stored preferences,
 * fetches the list of bound children, and shows the first contact of the selected child, or an
 * entry for adding one when none is set. If the server marks no child as selected, the first child
 * is selected locally and that choice is posted back. Row clicks open the matching screens, and
 * the exit row asks for confirmation, sends a logout record and returns to the login screen. Bus
 * events re-run the child fetch or the profile fill, and childrenInfos with pos are state shared
 * by the fetch, the display and the click handlers.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AboutUsActivity;
import com.daldeto.digitalcampus.parents.code.activity.ChangeBindActivity;
import com.daldeto.digitalcampus.parents.code.activity.FirstContactActivity;
import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
import com.daldeto.digitalcampus.parents.code.activity.ModifyPassWordActivity;
import com.daldeto.digitalcampus.parents.code.activity.MyCollectionActivity;
import com.daldeto.digitalcampus.parents.code.activity.UserInfoActivity;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.interfaces.ApiInterface;
import com.daldeto.digitalcampus.parents.code.model.BaseListDataModel;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.model.UserLogModel;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog2;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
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
 * Acts as the click listener for every row that initLinsener wires up, and dispatches on the view
 * id in onClick.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rl_title)
    View rlTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_pone)
    TextView tvPone;
    @Bind(R.id.avatar)
    CircleImageView avatar;
    @Bind(R.id.tv_parent_pone)
    TextView tvParentPone;
    @Bind(R.id.tv_parent)
    TextView tvParent;

    @Bind(R.id.layout_bind)
    LinearLayout layoutBind;
    @Bind(R.id.layout_modify_psd)
    LinearLayout layoutModifyPsd;
    @Bind(R.id.layout_about_us)
    LinearLayout layoutAboutUs;
    @Bind(R.id.layout_exit)
    LinearLayout layoutExit;
    @Bind(R.id.layout_info)
    RelativeLayout layoutInfo;
    @Bind(R.id.layout_contact)
    RelativeLayout layoutContact;
    @Bind(R.id.layout_first_contact)
    LinearLayout layoutFirstContact;
    @Bind(R.id.layout_collection)
    LinearLayout layoutCollection;

    /**
     * Preference store read in onCreateView. fillData, getChildList and loginoutlog all read from
     * it, so it must be assigned before any of them runs.
     */
    private IConfig config;
    private String userId;
    /**
     * Index into childrenInfos of the child whose contact is shown. It stays -1 until
     * showContactInfo runs, and both contact rows pass the child at this index to the next screen.
     */
    private int pos = -1;
    /**
     * Replaced as a whole by the server list whenever a fetch returns a non-empty list, so stale
     * entries are never merged with new ones.
     */
    private List<ChildrenInfo> childrenInfos = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events still arrive while the view
        // is torn down and rebuilt; OnEvent and the fetch callback therefore check view fields for
        // null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // a container.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_mine, null);
        // Binding has to come first, because initTitle, initLinsener and fillData all dereference
        // the bound fields.
        ButterKnife.bind(this, view);
        config = CustomApplication.getInstance().getPreferenceConfig();
        initTitle();
        initLinsener();
        fillData();
        getChildList();
        return view;
    }

    private void initTitle() {
        // Reuses a shared title bar: padding is removed and the two radio buttons and the right
        // icon are hidden, since this page shows none of them.
        rlTitle.setPadding(0, 0, 0, 0);
        rb1.setVisibility(View.GONE);
        rb2.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
    }

    private void initLinsener() {
        layoutInfo.setOnClickListener(this);
        layoutContact.setOnClickListener(this);

        layoutBind.setOnClickListener(this);
        layoutModifyPsd.setOnClickListener(this);
        layoutAboutUs.setOnClickListener(this);
        layoutExit.setOnClickListener(this);
        layoutFirstContact.setOnClickListener(this);
        layoutCollection.setOnClickListener(this);
    }

    private void fillData() {
        // Missing preference keys fall back to empty strings, so the text views show blank. For
        // the avatar, Glide shows the default drawable when the stored address is empty or fails
        // to load.
        tvPone.setText(config.getString("phone", ""));
        tvName.setText(config.getString("fullName", ""));
        Glide.with(getActivity()).load(config.getString("avater", ""))
                .centerCrop().error(R.drawable.image_default_avatar)
                .into(avatar);

    }

    /**
     * 获取子女列表 默认显示当前选中学生的第一联系人
     */
    private void getChildList() {
        // Kept in a field; loginoutlog reads its own copy from preferences instead.
        userId = config.getString("userid", "");
        ApiInterface apiConfig = RetrofitClient.getClientNotice(getContext());
        Call<BaseListDataModel<ChildrenInfo>> call = apiConfig.getChildList(userId);
        call.enqueue(new ResponseCallBack<BaseListDataModel<ChildrenInfo>>(getContext(), false, "") {
            @Override
            public void onSuccess(Response<BaseListDataModel<ChildrenInfo>> response) {
                // The response may arrive after onDestroyView has nulled the fields, so a null
                // layoutContact skips all view work. An empty list also skips it, leaving the
                // previous list and the shown contact unchanged.
                if (layoutContact != null && response.body() != null && response.body().data.size() > 0) {
                    childrenInfos = response.body().data;
                    setContact();
                }
            }

            @Override
            public void onField() {
            }
        });
    }

    /**
     * 显示的是选中的学生的第一联系人 如果没有选中的子女 默认为第一个子女，并且设置成选中的子女
     */
    private void setContact() {
        if (childrenInfos.size() > 0) {
            //如果没有选中的子女 默认为第一个子女，并且设置成选中的子女
            int defultPos = -1;
            // The loop does not stop at the first match, so the last flagged child wins. For
            // example, flags [true, false, true] give defultPos 2.
            for (int i = 0; i < childrenInfos.size(); i++) {
                if (childrenInfos.get(i).choosed) {
                    defultPos = i;
                }
            }
            // No child is flagged. changeChild posts the first child to the server, and the local
            // flag is set and shown at once without waiting for that response.
            if (defultPos == -1) {
                //修改选中的学生
                changeChild();
                childrenInfos.get(0).choosed = true;
                showContactInfo(0);
            } else {
                showContactInfo(defultPos);
            }

        }
    }

    /**
     * 显示第一联系人信息
     */
    private void showContactInfo(int defultPos) {
        //记录选中pos
        pos = defultPos;
        // A blank firstContact shows the add-contact row and hides the contact row; otherwise the
        // reverse. For example, contact "A" with relation "Mother" shows "(A-Mother)" beside the
        // phone.
        if (StringUtils.isBlank(childrenInfos.get(defultPos).firstContact)) {
            //没有第一联系人 显示填写
            layoutFirstContact.setVisibility(View.VISIBLE);
            layoutContact.setVisibility(View.GONE);
        } else {
            //显示第一联系人信息
            layoutFirstContact.setVisibility(View.GONE);
            layoutContact.setVisibility(View.VISIBLE);
            tvParentPone.setText(childrenInfos.get(defultPos).firstContactPhone);
            tvParent.setText("(" + childrenInfos.get(defultPos).firstContact + "-" + childrenInfos.get(defultPos).firstContactRelation + ")");
        }
    }


    /**
     * 修改当前选中的学生
     */
    private void changeChild() {
        HashMap<String, String> params = new HashMap<>();
        // Always sends index 0, matching the child that setContact marks as selected right after
        // this call.
        params.put("parentId", childrenInfos.get(0).parentId);
        params.put("studentId", childrenInfos.get(0).studentId);
        Call<BaseModel> call = RetrofitClient.getApiInterface(getActivity()).ChangeChild(params);
        // Both outcomes are ignored: the local selection is kept whether or not the server accepts
        // the change.
        call.enqueue(new ResponseCallBack<BaseModel>(getActivity(), true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
            }

            @Override
            public void onField() {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Also releases the view bindings; onDestroyView has normally cleared the same fields
        // already.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound fields, which is why the fetch callback and OnEvent test fields before
        // touching views.
        ButterKnife.unbind(this);
    }

    /**
     * Shows a confirm dialog. On confirm, it sends the logout record without waiting for a reply,
     * opens the login screen and finishes the host activity.
     */
    private void exit() {
        CustomDialog2.Builder builder = new CustomDialog2.Builder(
                getActivity());
        builder.setMessage("确定退出登录?");
        builder.setNegativeButton(R.string.cancle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        loginoutlog();
                        Intent intent = new Intent(getActivity(),
                                LoginActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused, and each case sets only the target class before starting it.
        Intent intent = new Intent();
        switch (v.getId()) {
            //个人信息
            case R.id.layout_info:
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            //第一联系人
            case R.id.layout_contact:
                intent.setClass(getActivity(), FirstContactActivity.class);
                // Passes the child at pos as extra "item". The layoutContact row is visible only
                // after showContactInfo has set pos.
                intent.putExtra("item", childrenInfos.get(pos));
                startActivity(intent);
                break;
            //绑定关系管理
            case R.id.layout_bind:
                intent.setClass(getActivity(), ChangeBindActivity.class);
                startActivity(intent);
                break;
            //我的收藏
            case R.id.layout_collection:
                intent.setClass(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            //添加第一联系人
            case R.id.layout_first_contact:
                // An empty list means no child is bound, so a toast asks the user to bind one
                // instead of opening the contact screen.
                if (childrenInfos.size() > 0) {
                    intent.setClass(getActivity(), FirstContactActivity.class);
                    intent.putExtra("item", childrenInfos.get(pos));
                    startActivity(intent);
                } else {
                    showToast("请先绑定子女信息");
                }
                break;
            //修改密码
            case R.id.layout_modify_psd:
                intent.setClass(getActivity(), ModifyPassWordActivity.class);
                startActivity(intent);
                break;
            //关于我们
            case R.id.layout_about_us:
                intent.setClass(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            //退出登录
            case R.id.layout_exit:
                exit();
                break;

        }
    }

    /**
     * Delivered on the main thread because both branches update views. Type 6 refetches the child
     * list; type 7 refills the profile, but only while tvName is still bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(BaseEvent e) {
        if (e.eventType == 6) {
            getChildList();
        } else if (e.eventType == 7 && tvName != null) {
            fillData();
        }

    }

    /**
     * 退出登录管理的操作
     */
    private void loginoutlog() {
        // A local variable that shadows the field, so the id and token are read fresh from
        // preferences when the user logs out.
        String userId = config.getString("userid", "");
        String token = config.getString("token", "");
        UserLogModel userLogModel = new UserLogModel();
        userLogModel.userId = userId;
        userLogModel.token = token;
        Call<BaseModel> call = RetrofitClient.getApiInterface(getActivity()).loginoutlog(userLogModel);
        call.enqueue(new ResponseCallBack<BaseModel>(call, getActivity(), false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
            }

            @Override
            public void onField() {
            }
        });
    }

}
