/*
 * Screen that sends a friend request to a user found earlier, passed as a QueryUser in the "item"
 * extra. onCreate registers on EventBus, reads the current user id, shows the user's name and sets
 * the click handlers. Tapping the group row opens ManageMyGroupActivity as a picker, and the
 * picked group comes back through onEvent as a type-3 BaseEvent, which sets groupId. The add
 * button needs both a user and a group. It then checks the network and posts the add request with
 * type "0", closing the screen on success.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.QueryUser;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.NetUtil;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class AddFriendsActivity2 extends BaseActivity {
    @Bind(R.id.layout_back)
    RelativeLayout layoutBack;
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.btn_add)
    Button btnAdd;
    @Bind(R.id.select_group)
    TextView selectGroup;
    @Bind(R.id.layout_select)
    LinearLayout layoutSelect;
    /**
     * Only its name is shown; its user id is what addFriends sends.
     */
    QueryUser item;

    private IConfig config;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_friends2);
        ButterKnife.bind(this);
        config = CustomApplication.getInstance().getPreferenceConfig();
        // Empty string when no user id is stored; sent as the requester in the add call.
        userId = config.getString("userid", "");
        item = (QueryUser) getIntent().getParcelableExtra("item");
        tvName.setText(item.getName());
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupId is set only by onEvent, so a group must be picked first.
                if (item != null && !StringUtils.isEmpty(groupId)) {
                    addFriends(item.getUserId(), groupId);
                } else {
                    showMessage("请先选择分组");
                }
            }
        });

        layoutSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", ManageMyGroupActivity.SELECT);
                startActivity(ManageMyGroupActivity.class, bundle);
            }
        });
    }

    private String groupId;

    /**
     * The Call is built before the connectivity check. When offline it is never enqueued and
     * NetUtil.setNetworkMethod runs instead. The add type is always "0".
     */
    private void addFriends(String friendId, String groupId) {
        Call<BaseModel> map = RetrofitClient.getApiInterface(me).add(friendId, groupId, userId, "0");
        //调用
        if (!NetUtil.isConnected(this)) {
            NetUtil.setNetworkMethod(this);
        } else {
            // This ResponseCallBack also receives the call itself along with the context.
            map.enqueue(new ResponseCallBack<BaseModel>(map, me, true, "") {

                @Override
                public void onSuccess(Response<BaseModel> response) {
                    if (null != response) {
                        ToastUtil.showShortMessage(me, "好友请求发送成功");
                        // Closes the screen only when the response is non-null; onField leaves it
                        // open on failure.
                        finish();
                    }
                }

                @Override
                public void onField() {

                }
            });
        }
    }

    @Subscribe
    public void onEvent(BaseEvent set) {
        if (set.eventType == 3) {
            MyGroup item = (MyGroup) set.extras.get("item");
            selectGroup.setText(item.groupName);
            groupId = item.id;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so events stop reaching this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
