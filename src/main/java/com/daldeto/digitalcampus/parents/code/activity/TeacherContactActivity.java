/*
 * Shows one group member's avatar and name, passed in the extras as a parcelable. It offers three
 * actions: chatting through the IM kit, opening ManageMyGroupActivity to transfer the member, or
 * calling the member's phone. Each action closes this screen right after starting the next one. A
 * call may have to wait for the CALL_PHONE permission, in which case onRequestPermissionsResult
 * places it.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroupMember;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

public class TeacherContactActivity extends BaseActivity {

    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_phone)
    ImageView ivPhone;
    @Bind(R.id.iv_send_msg)
    ImageView ivSendMsg;
    @Bind(R.id.tv_transfer)
    TextView tvTransfer;

    private String id = null;
    MyGroupMember myGroupMember;

    private String telNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is made transparent before the layout is set, so whatever lies
        // behind shows around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_teacher_contact);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Without extras or without a contact, the views stay as laid out, and myGroupMember and telNo
     * stay null.
     */
    private void initView() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            myGroupMember = bd.getParcelable("contact");
            if(myGroupMember != null) {

                // Glide loads the avatar cropped to fill, with the default avatar shown on
                // failure.
                Glide.with(me).load(myGroupMember.avatar).centerCrop().error(R.drawable.image_default_avatar).crossFade().into(ivPhoto);
                tvName.setText(myGroupMember.fullName);
                telNo = myGroupMember.tel;
            }
        }
    }

    @OnClick({R.id.iv_send_msg, R.id.tv_transfer, R.id.iv_phone})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_send_msg: {

                // Opens a chat with the member's yhid through the application's IM kit, then
                // closes this screen.
                String target = myGroupMember.yhid;
                Intent intent = CustomApplication.getInstance().getYWIMKit().getChattingActivityIntent(target, "YOUR_IM_APP_KEY");
                startActivity(intent);
                finish();
            }
            break;
            case R.id.tv_transfer: {

                Bundle bundle = new Bundle();
                // Opens the group management screen with type 2, this member and the groupId this
                // screen was given; this needs this screen's extras to be present.
                bundle.putInt("type",2);
                bundle.putParcelable("item", myGroupMember);
                bundle.putString("groupId", getIntent().getExtras().getString("groupId"));
                startActivity(ManageMyGroupActivity.class, bundle);
                finish();
            }
            break;
            case R.id.iv_phone:

                if (!StringUtils.isEmpty(telNo)) {
                    // Without the permission, it shows a message, requests CALL_PHONE with request
                    // code 1 and stops; the call is then placed in onRequestPermissionsResult.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showMessage("你已拒绝了此权限，请到设置界面开通权限");
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        break;
                    }
                    // ACTION_CALL dials at once instead of opening the dialer.
                    Intent phoneIntent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + telNo));
                    startActivity(phoneIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. The permission is checked again instead of reading
        // grantResults, and if it is still refused nothing happens and the screen stays open.
        switch (requestCode) {
            case 1:
                Intent phoneIntent = new Intent("android.intent.action.CALL",
                        Uri.parse("tel:" + telNo));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(phoneIntent);
                    finish();
                }
                break;
        }
    }

}
