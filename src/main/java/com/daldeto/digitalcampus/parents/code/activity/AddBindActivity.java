/*
 * Form for linking a student card to the logged-in parent account. Two text watchers keep the save
 * button enabled only while both the card number and the id number are non-empty, and setEnable
 * switches its look to match. Saving wraps the two values in a ChildrenInfo inside a UserProfile
 * carrying the stored user id. It posts that as JSON through the bindChild API. On success it
 * broadcasts an event and may forward to the main screen.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.model.Info;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.MyCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import org.greenrobot.eventbus.EventBus;
import okhttp3.RequestBody;

import retrofit2.Call;

public class AddBindActivity extends BaseActivity {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.et_card)
    ClearEditText etCard;
    @Bind(R.id.et_id)
    ClearEditText etId;
    @Bind(R.id.btn_save)
    Button btnSave;

    /**
     * Preference-backed config, read for the user id and the hasBand flag, and written when that
     * flag turns true.
     */
    IConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bind);
        ButterKnife.bind(this);
        config = CustomApplication.getInstance().getPreferenceConfig();

        headerTitle.setTitle(getString(R.string.add_new_binding));
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 卡号输入框监听
        etCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Reads the other field too, so clearing either input disables saving. For example,
            // card 123 with an empty id leaves the button disabled.
            @Override
            public void afterTextChanged(Editable s) {
                String cardNo = s.toString();
                String cardId = etId.getText().toString();
                if (cardNo.length() > 0 && cardId.length() > 0) {
                    setEnable(true);
                } else {
                    setEnable(false);
                }
            }
        });


        // 身份证输入框监听
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Mirror of the card watcher, so typing in either order enables the button once both
            // fields have text.
            @Override
            public void afterTextChanged(Editable s) {
                String cardId = s.toString();
                String cardNo = etCard.getText().toString();
                if (cardId.length() > 0 && cardNo.length() > 0) {
                    setEnable(true);
                } else {
                    setEnable(false);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindChild();
            }
        });
    }

    /**
     * Enabled uses the blue selector with white text, and disabled uses the gray drawable with
     * light gray text, so the look always follows setEnabled.
     */
    private void setEnable(boolean enable) {
        btnSave.setEnabled(enable);
        if (enable) {
            btnSave.setBackground(getResources().getDrawable(R.drawable.btn_blue_selector));
            btnSave.setTextColor(Color.parseColor("#ffffff"));

        } else {
            btnSave.setBackground(getResources().getDrawable(R.drawable.btn_gray_normal));
            btnSave.setTextColor(Color.parseColor("#d2d2d2"));
        }
    }

    // 关联学生卡
    private void bindChild() {

        ChildrenInfo childrenInfo = new ChildrenInfo(etCard.getText().toString(), etId.getText().toString());
        List<ChildrenInfo> childList = new ArrayList<>();
        childList.add(childrenInfo);
        // A missing userid preference falls back to an empty id string.
        UserProfile userProfile = new UserProfile(config.getString("userid", ""), childList);
        Gson gson = new Gson();
        // Gson writes UserProfile's public fields, giving an object with id and a childList array
        // holding the single card entry.
        String jsonUserProfile = gson.toJson(userProfile);
        // Sent as a UTF-8 JSON body, so the server receives the Gson string unchanged.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonUserProfile);
        Call<BaseModel<Info>> callback = RetrofitClient.getApiInterface(me).bindChild(body);
        callback.enqueue(new MyCallBack<BaseModel<Info>>(callback, me, true, "") {
            @Override
            public void onSuccess(Call<BaseModel<Info>> call, BaseModel<Info> response) {
                // On success the screen closes (reached from LoginActivity, which has finished,
                // it goes on to the main screen) and event type 6 makes the children lists reload.
                // On failure it stays open with the inputs intact so the user can retry.
                EventBus.getDefault().post(new BaseEvent(6));
                // hasBand defaults to true, so a missing flag skips the forward. Only an explicit
                // false is flipped to true and opens MainDrawerActivity before this screen
                // finishes.
                if (!config.getBoolean("hasBand", true)) {
                    config.setBoolean("hasBand", true);
                    startActivity(MainDrawerActivity.class);
                }
                finish();
            }

            @Override
            public void onFail(Call<BaseModel<Info>> call, Throwable error) {

            }
        });
    }


    /**
     * Request payload for bindChild. Its field names become the JSON keys, so renaming them
     * changes what the server receives.
     */
    public class UserProfile {

        public String id;
        public List<ChildrenInfo> childList;

        public UserProfile(String id, List<ChildrenInfo> childList) {
            this.id = id;
            this.childList = childList;
        }
    }
}
