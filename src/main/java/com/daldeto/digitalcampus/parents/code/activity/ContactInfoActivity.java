/*
 * Shows a contact card for a student passed in the launching intent, with a photo, a name, and
 * actions to chat or add the contact as a friend. onCreate inflates and binds the layout, then
 * initView reads the "student" parcelable, stores its id in contactId and decides whether the
 * add-friend icon appears. For another user's card, check asks the server about the pair, and its
 * reply can hide the icon again. click uses contactId to open a chat, or forwards the intent's
 * extras with add_type 0 to the add-friend screen.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupInfo;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * description：个人通讯录详情
 */
public class ContactInfoActivity extends BaseActivity {
    @Bind(R.id.iv_photo)
    CircleImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_job)
    TextView tvjob;
    @Bind(R.id.tv_school)
    TextView schoolName;
    @Bind(R.id.iv_send_msg)
    ImageView sendMsg;
    @Bind(R.id.add_friends)
    ImageView addFriend;
    @Bind(R.id.ll_school)
    View llShool;
    @Bind(R.id.ll_job)
    View llJob;
    /**
     * Set only from the passed student. It stays null when no student arrives, which hides
     * add-friend.
     */
    String contactId;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is made transparent so only the layout's own drawing shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_mail_info);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. initView relies on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // The job row is hidden for every contact shown from extras.
            llJob.setVisibility(View.GONE);
            ClassGroupInfo.Student student = bd.getParcelable("student");
            if (student != null) {
                // Glide loads the avatar asynchronously, centre-cropped, and falls back to the
                // default avatar on error.
                Glide.with(me).load(student.avatar).centerCrop().error(R.drawable.image_default_avatar).crossFade().into(ivPhoto);
                tvName.setText(student.fullName);
                contactId = student.id;
            }
            String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
            // Example: with stored userid "u1", a student id "u1" is the user's own card and the
            // icon is hidden. With "u2" the icon shows and check runs.
            if (contactId == null || contactId.equals(userId)) {
                addFriend.setVisibility(View.INVISIBLE);
            } else {
                addFriend.setVisibility(View.VISIBLE);
                check(contactId);
            }
        }
    }

    @OnClick({R.id.iv_send_msg, R.id.add_friends})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_send_msg:
                // The chat opens with contactId, and finish removes this card from the back stack.
                Intent intent = CustomApplication.getInstance().getYWIMKit().getChattingActivityIntent(contactId, "YOUR_YW_APP_KEY");
                startActivity(intent);
                finish();
                break;
            case R.id.add_friends:
                // getExtras() returns a copy, so the same bundle must be passed on
                Bundle extras = getIntent().getExtras();
                extras.putInt("add_type", 0);
                startActivity(AddFriendsActivity.class, extras);
                break;
        }
    }

    private void check(String id) {
        HashMap<String, String> params = new HashMap<>();
        String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
        // The keys are crossed: "id" carries the signed-in user's id and "userId" carries the
        // contact's.
        params.put("id", userId);
        params.put("userId", id);
        Call<Type> call = RetrofitClient.getApiInterface(me).check(params);
        call.enqueue(new ResponseCallBack<Type>(me, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<Type> response) {
                // The reply's type decides visibility, overriding initView: 0 keeps the icon
                // visible and any other value hides it.
                if (response != null) {
                    Type type = response.body();
                    if (type.type == 0) {
                        addFriend.setVisibility(View.VISIBLE);
                    } else {
                        addFriend.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * The response body holds only the integer flag read in onSuccess.
     */
    public class Type {
        public int type;
    }
}
