/*
 * Shows one contact's details from the intent extras "friend", "groupName" and "groupId". A blank
 * groupId selects the teacher layout, which can add the contact as a friend. A non-blank groupId
 * selects the friend layout, where the contact can be moved to another group or deleted. Both
 * layouts can message or call the contact. Moving the contact and adding them each return through
 * onActivityResult, which shows the success label for three seconds by sending a delayed message
 * to the handler. Deleting goes through a bottom popup and a network call, then notifies other
 * screens over EventBus.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.UpdateMailFragment;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroupMember;
import com.daldeto.digitalcampus.parents.code.utils.BackgroundAlphaUtils;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.yunwang.YunWangInitHelper;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MailFriendsDetailActivity extends BaseActivity {

    @Bind(R.id.ll_layout)
    LinearLayout layout;
    @Bind(R.id.title_head_bar)
    TitleHeaderBar titleHeaderBar;//标题栏
    @Bind(R.id.tv_group_name)
    TextView tvGroupName;//分组名称
    @Bind(R.id.tv_delete_friends)
    TextView delete;//删除好友
    @Bind(R.id.tv_name)
    TextView friendsName;//好友姓名
    @Bind(R.id.tv_tel)
    TextView friendsTel;// 好友电话
    @Bind(R.id.tv_transfer_success)
    TextView success;//转移成功
    @Bind(R.id.civ_head)
    CircleImageView circleImageView;//头像
    @Bind(R.id.tv_position)
    TextView tvPosition;//职位
    @Bind(R.id.tv_add)
    TextView tvAdd;//添加信息
    @Bind(R.id.layout_friend)
    LinearLayout layoutFriend;//好友信息布局
    @Bind(R.id.btn_add)
    Button btnAdd;//添加好友按钮
    @Bind(R.id.layout_teacher)
    LinearLayout layoutTeacher;//好老师布局
    /**
     * Built on the first call to showPopWindow and reused after that. onDestroy dismisses it if it
     * is still showing.
     */
    private PopupWindow popupWindow;
    private MyGroupMember groupMember;//好友信息
    /**
     * Copied from the member in init. The value "1" blocks moving the member to another group.
     */
    private String groupType;
    private String groupName;//分组名称
    /**
     * Blank means the contact is not in one of the user's groups, which selects the teacher
     * layout. It is replaced by the group chosen in ManageMyGroupActivity.
     */
    private String groupId ;
    /**
     * Request code for the group move. The add-teacher screen uses the literal 2 instead.
     */
    private static final int REQUEST_CODE = 1;
    IConfig config;
    /**
     * The current user's id, read once in init and sent as the owner in deleteFriends.
     */
    String userId;
    /**
     * Any message hides the success label. onActivityResult sends what=0 with a 3000 ms delay, and
     * onDestroy removes pending what=0 messages so the label is not touched after the screen is
     * gone.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            success.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_friends_detail);
        // Must follow setContentView because binding looks the views up in the inflated layout. It
        // must come before init, which uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid","");
        // This generic title stays only when there are no extras. Both branches below replace it.
        titleHeaderBar.setTitle(getString(R.string.mail_friend_details));
        titleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // With no extras, groupMember stays null and no member data is shown.
        if(bundle != null){
            groupMember = bundle.getParcelable("friend");
            groupName = bundle.getString("groupName","");
            groupId = bundle.getString("groupId","");
            // For example, a missing "groupId" extra defaults to "", which is blank, so the screen
            // shows the teacher layout with the add button.
            if(StringUtils.isBlank(groupId)){
                layoutFriend.setVisibility(View.GONE);
                layoutTeacher.setVisibility(View.VISIBLE);
                success.setText("好友请求发送成功");
                // isFriended == 1 means the contact is already a friend, so the add button is
                // hidden and the title shows details instead of a new friend.
                if(groupMember != null && groupMember.isFriended == 1){
                    titleHeaderBar.setTitle("好友详情");
                    btnAdd.setVisibility(View.GONE);
                }else {
                    titleHeaderBar.setTitle("新的好友");
                }
            }else {
                titleHeaderBar.setTitle("好友详情");
                layoutFriend.setVisibility(View.VISIBLE);
                layoutTeacher.setVisibility(View.GONE);
                tvAdd.setText("分组");
            }
            if(groupMember !=null ){
                // If the avatar fails to load, Glide shows the default avatar drawable instead.
                Glide.with(me)
                        .load(groupMember.avatar)
                        .error(R.drawable.image_default_avatar)
                        .into(circleImageView);
                friendsName.setText(groupMember.fullName);
                tvPosition.setText(groupMember.courseName);
                friendsTel.setText(groupMember.tel);
                tvGroupName.setText(groupName);
                // Kept for the group-move check in onClick.
                groupType = groupMember.groupType;
            }
        }
    }

    @OnClick({R.id.tv_send, R.id.tv_delete_friends, R.id.layout_group, R.id.tv_call, R.id.btn_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_group:// 分组
                // The constant is compared on the left, so a null groupType simply allows the
                // move.
                if ("1".equals(groupType)) {
                    ToastUtil.showShortMessage(me, "不能移动师徒组成员");
                } else {
                    Intent intent = new Intent(this, ManageMyGroupActivity.class);
                    Bundle bundle = new Bundle();
                    // ManageMyGroupActivity reads TRANSFER together with the current groupId. Its
                    // result comes back under REQUEST_CODE.
                    bundle.putInt("type", ManageMyGroupActivity.TRANSFER);
                    bundle.putParcelable("item", groupMember);
                    bundle.putString("groupId",groupId);
                    intent.putExtras(bundle);
                    // The result is handled by the REQUEST_CODE branch of onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.tv_send: //发送消息
                String target = groupMember.yhid;

                // Without an IM kit instance the chat screen cannot be opened, so this tap only
                // starts the IM login with the stored user id. A later tap then opens the chat.
                if (CustomApplication.getInstance().getYWIMKit() != null) {
                    Intent chattingIntent = CustomApplication.getInstance().getYWIMKit().getChattingActivityIntent(target, "YOUR_IM_APP_KEY");
                    startActivity(chattingIntent);
                } else {
                    String userid = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
                    YunWangInitHelper.getInstance().initIMLogin(userid, null);
                }
                break;
            case R.id.tv_call:
                String telNo = groupMember.tel;
                if (!StringUtils.isEmpty(telNo)) {
                    // When the permission is missing, the tap only shows a message and asks for
                    // the permission. The dialer opens on a later tap once the permission has been
                    // granted.
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showMessage("你已拒绝了此权限，请到设置界面开通权限");
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNo));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The detail screen closes once the dialer has been launched.
                        finish();
                    }
                } else {
                    showMessage("对方未设置电话号码");
                }
                break;
            case R.id.tv_delete_friends:
                showPopWindow();
                break;
            case R.id.btn_add:
                //添加老师
                Intent intent = new Intent(me,AddTeacherActivity.class);
                intent.putExtra("item",groupMember);
                startActivityForResult(intent,2);
                break;
        }
    }

    /**
     * Shows a full-width delete confirmation popup anchored to the bottom of the root layout and
     * dims the window to half opacity. The dismiss listener restores full opacity whether the
     * popup was closed by cancel, by an outside touch or by onDestroy.
     */
    public void showPopWindow() {
        DisplayMetrics dm = MeasureUtils.getScreenPix(me);
        View view = LayoutInflater.from(me).inflate(R.layout.pop_mail_delete_friends, null);
        TextView delete = (TextView) view.findViewById(R.id.tv_delete);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that outside touches can dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.anim.popup_anim_in);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Showing only when the popup is not already visible keeps the dimming from being applied
        // twice.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
            BackgroundAlphaUtils.setAlpha(me, 0.5f);
        }
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaUtils.setAlpha(me, 1f);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming the delete sends the member's yhid to the server. The popup stays
                // open until the screen finishes.
                deleteFriends(groupMember.yhid);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the group move, the new groupId is always stored. The label and the three-second
        // success notice change only when a group name came back.
        if(requestCode == REQUEST_CODE){
            if(resultCode == RESULT_OK){
                String selectGroupName = data.getStringExtra("selectGroupName");
                groupId = data.getStringExtra("groupId");
                if(!StringUtils.isEmpty(selectGroupName)){
                    tvGroupName.setText(selectGroupName);
                    success.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0,3000);
                }
            }
        }else if(requestCode == 2){
            if(resultCode == RESULT_OK){
                // If the extra is absent, isAdd defaults to false and nothing is shown.
                boolean isAdd = data.getBooleanExtra("isAdd",false);
                if(isAdd){
                    success.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0,3000);
                }
            }
        }
    }

    /**
     * On success with a response, posts UpdateMailFragment(true) so listeners can reload, then
     * closes the screen. On failure the screen also closes, but no event is posted.
     */
    private void deleteFriends(String userFriendYhid){
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).deleteFriends(userId,userFriendYhid);
        call.enqueue(new ResponseCallBack<BaseModel>(me,true,"") {
            @Override
            public void onSuccess(Response<BaseModel> result) {
                if(result != null){
                    EventBus.getDefault().post(new UpdateMailFragment(true));
                    finish();
                }
            }

            @Override
            public void onField() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending hide message so the handler does not reach the label after destruction.
        handler.removeMessages(0);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
