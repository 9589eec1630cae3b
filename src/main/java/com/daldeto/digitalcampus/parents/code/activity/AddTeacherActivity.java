/*
 * Sends a friend request for the member passed in the "item" extra, into a group the user picks.
 * Tapping the group row opens ManageMyGroupActivity in SELECT mode. A BaseEvent with eventType 3
 * that carries a MyGroup under "item" then fills groupId and the group name text. The send control
 * calls addFriend with the member's yhid, groupId, the user id and the typed nickname. On a
 * non-null response it returns RESULT_OK with isAdd set to true to the caller.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroupMember;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class AddTeacherActivity extends BaseActivity {


    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeadBar;
    @Bind(R.id.civ_head)
    CircleImageView civHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_nickname)
    EditText tvNickname;
    @Bind(R.id.tv_groupname)
    TextView tvGroupname;
    @Bind(R.id.layout_group)
    RelativeLayout layoutGroup;

    private MyGroupMember item;
    private IConfig config;
    private String userId;
    /**
     * Stays unset until a type-3 event arrives; sending is refused while
     * StringUtils.isEmpty(groupId) holds.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still reach this screen while
        // the group picker is open on top of it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_teacher);
        ButterKnife.bind(this);
        config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid", "");

        // The "item" extra is required: it is dereferenced right away, so starting this screen
        // without it fails here.
        item = getIntent().getParcelableExtra("item");
        tvName.setText(item.fullName);
        // Falls back to the default avatar drawable when loading item.avatar fails.
        Glide.with(me).load(item.avatar).error(R.drawable.image_default_avatar).into(civHead);

        titleHeadBar.setTitle("添加好友");
        titleHeadBar.setRightText("发送");

        titleHeadBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleHeadBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a member and a selected group are needed; otherwise the user is asked to
                // pick a group first.
                if (item != null && !StringUtils.isEmpty(groupId)) {
                    addFriends(item.yhid, groupId);
                } else {
                    showMessage("请先选择分组");
                }

            }
        });

        layoutGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type",ManageMyGroupActivity.SELECT);
                startActivity(ManageMyGroupActivity.class,bundle);
            }
        });
    }

    private void addFriends(String yhid, String groupId) {

        // The nickname is read from the input at send time, so it may be empty.
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addFriend(yhid,groupId,userId,tvNickname.getText().toString());
        call.enqueue(new ResponseCallBack<BaseModel>(me,true,"") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                if(response != null){
                    Intent intent = new Intent();
                    intent.putExtra("isAdd",true);
                    // The caller can read isAdd from the result intent; it is set only after a
                    // non-null response.
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }

            @Override
            public void onField() {

            }
        });
    }

    @Subscribe
    public void onEvent(BaseEvent event){
        // Other event types are ignored. The cast assumes that the "item" extra of a type-3 event
        // is a MyGroup.
        if(event.eventType == 3){
            MyGroup group = (MyGroup) event.extras.get("item");
            tvGroupname.setText(group.groupName);
            groupId = group.id;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
