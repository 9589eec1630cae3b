/*
 * Screen that adds a student, passed in the intent, as a friend in a chosen group, on the server
 * and in the IM contact service. onCreate registers on EventBus and reads the current user id from
 * preferences and the student and add type from the extras. initView then fills the views and sets
 * the click handlers. Choosing a group opens ManageMyGroupActivity as a picker, and the choice
 * comes back as a type-3 BaseEvent. The send button posts the add request. On success, add type 0
 * sends an IM contact request. Any other type calls postUpdate, which refreshes the mail list and
 * accepts the IM system message from the "msg" extra.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.event.UpDateConversitionEvent;
import com.daldeto.digitalcampus.parents.code.event.UpdateMailFragment;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupInfo;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class AddFriendsActivity extends BaseActivity {
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.name)
    TextView tvName;
    @Bind(R.id.message)
    TextView message;
    @Bind(R.id.select_group)
    TextView selectGroup;
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;
    /**
     * Filled from the "student" extra; supplies the avatar, the name and the id sent to the
     * server.
     */
    ClassGroupInfo.Student student;
    private IConfig config;
    private String userId;
    /**
     * From the "add_type" extra; stays 0 when the key or the extras are absent. In addFriends, 0
     * sends an IM contact request and any other value calls postUpdate; 1 also finishes the screen
     * there.
     */
    private int addType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so group choices reach onEvent only while
        // the screen exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_add_friends);
        ButterKnife.bind(this);
        config = CustomApplication.getInstance().getPreferenceConfig();
        // Empty string when no user id is stored. It is sent as the requester in add and as formId
        // in update.
        userId = config.getString("userid", "");
        Bundle bd = getIntent().getExtras();
        if (null != bd) {
            student = bd.getParcelable("student");
            addType = bd.getInt("add_type");
        }
        // Needs the bound views from ButterKnife.bind and the student read above, so it must run
        // after both.
        initView();

    }

    private void initView() {
        titleHeaderBar.setTitle("添加好友");
        titleHeaderBar.setRightText("发送");
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final IYWContactService contactService = CustomApplication.getInstance().getYWIMKit().getContactService();

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first cached contact whose user id equals student.id shows the toast and
                // ends the search. The contact itself is left in place.
                List<IYWDBContact> contacts = contactService.getContactsFromCache();
                for (int i = 0; i < contacts.size(); i++) {
                    IYWDBContact contact = contacts.get(i);
                    if (contact.getUserId().equals(student.id)) {
                        ToastUtil.showShortMessage(me, "好友已存在");
                        break;
                    }
                }
            }
        });
        titleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupId is set only by onEvent, so the request waits until a group has been
                // picked.
                if (student != null && !StringUtils.isEmpty(groupId)) {
                    addFriends(student.id, groupId);
                } else {
                    showMessage("请先选择分组");
                }
            }
        });
        // Loads the avatar cropped to the view, with a fade-in; the default avatar drawable is
        // shown if loading fails.
        Glide.with(me).load(student.avatar)
                .centerCrop()
                .error(R.drawable.image_default_avatar)
                .crossFade()
                .into(ivPhoto);
        tvName.setText(student.fullName);
        selectGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // SELECT mode makes the group manager act as a picker. The choice returns through
                // EventBus to onEvent, not as an activity result.
                bundle.putInt("type", ManageMyGroupActivity.SELECT);
                startActivity(ManageMyGroupActivity.class, bundle);
            }
        });
    }

    /**
     * Null until onEvent receives a group; a later pick replaces it.
     */
    private String groupId;

    /**
     * Any BaseEvent of type 3 counts as a group selection. Its "item" extra is the MyGroup the
     * group picker posts.
     */
    @Subscribe
    public void onEvent(BaseEvent set) {
        if (set.eventType == 3) {
            MyGroup item = (MyGroup) set.extras.get("item");
            selectGroup.setText(item.groupName);
            groupId = item.id;
        }
    }

    /**
     * Sends the friend id, the group id, the current user id and addType as text. For example,
     * addType 1 sends "1", and on success calls postUpdate(userId, id).
     */
    private void addFriends(final String id, String groupId) {
        Call<BaseModel> map = RetrofitClient.getApiInterface(me).add(id, groupId, userId, String.valueOf(addType));
        //调用
        map.enqueue(new ResponseCallBack<BaseModel>(me, true, "") {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Only a non-null response counts as success; onField does nothing on failure.
                if (null != response) {
                    ToastUtil.showShortMessage(me, "添加好友成功");
                    if (addType == 0) {
                        sendAddContactRequest(id);
                    } else {
                        postUpdate(userId, id);
                    }

                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * formId is the current user and toId the friend. On success the screen asks the mail fragment
     * to refresh, then accepts the pending IM request.
     */
    private void postUpdate(String formId, final String toId) {
        Call<BaseModel> map = RetrofitClient.getApiInterface(me).update(formId, toId);
        //调用
        map.enqueue(new ResponseCallBack<BaseModel>(me, true, "") {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (null != response) {
                    //通知信息列表刷新
                    EventBus.getDefault().post(new UpdateMailFragment(true));
                    // finish only schedules the close, so the toast and the acceptance below still
                    // run.
                    if (addType == 1) {
                        //结束当前页面
                        finish();
                    }
                    ToastUtil.showShortMessage(me, "更改好友状态成功");
                    // The "msg" extra is read only on this path, so the screen expects it whenever
                    // addType is not 0.
                    YWMessage msg = (YWMessage) getIntent().getExtras().getSerializable("msg");
                    acceptToBecomeFriend(msg);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Fetched from the application's IM kit on each call, not cached.
     */
    private IYWContactService getContactService() {
        return CustomApplication.getInstance().getYWIMKit().getContactService();
    }

    /**
     * Accepts the contact request from the message's author and app key. On success it sets the
     * system message's subtype to 16 and writes it back to the contact service. When addType is 1
     * it also posts a conversation refresh. Errors and progress are ignored.
     */
    public void acceptToBecomeFriend(YWMessage message) {
        final YWSystemMessage msg = (YWSystemMessage) message;
        if (getContactService() != null && message != null) {
            getContactService().ackAddContact(message.getAuthorUserId(), message.getAuthorAppkey(),
                    true, "", new IWxCallback() {

                        @Override
                        public void onSuccess(Object... arg0) {
                            msg.setSubType(16);
                            getContactService().updateContactSystemMessage(msg);
                            if (addType == 1) {
                                //通知信息列表刷新
                                EventBus.getDefault().post(new UpDateConversitionEvent(true));
                            }
                        }

                        @Override
                        public void onError(int code, String info) {
                        }

                        @Override
                        public void onProgress(int arg0) {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends an IM contact request with the app key and an empty nickname. The only caller runs
     * when addType is 0, so success finishes the screen and shows a toast. Failure logs and shows
     * the error code and info.
     */
    private void sendAddContactRequest(final String id) {
        sendAddContactRequest(id, "YOUR_IM_APP_KEY", "", new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                if (addType == 0) {
                    finish();
                }
                IMNotificationUtils.getInstance().showToast(me, "好友申请已发送成功,  id = " + id + ", appkey = YOUR_IM_APP_KEY");
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int code, String info) {
                YWLog.i("TAG", "好友申请失败，code = " + code + ", info = " + info);
                IMNotificationUtils.getInstance().showToast(me, "好友申请失败，code = " + code + ", info = " + info);
            }
        });
    }

    /**
     * Passes an empty string as the fourth argument to addContact; callback receives the result.
     */
    private void sendAddContactRequest(String userId, String appKey, String nickName,
                                       IWxCallback callback) {
        IYWContactService contactService = CustomApplication.getInstance().getYWIMKit().getContactService();
        contactService.addContact(userId, appKey, nickName, "", callback);
    }
}
