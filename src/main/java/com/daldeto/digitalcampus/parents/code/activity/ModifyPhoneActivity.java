/*
 * The title bar's right text acts as the save button. Its click trims the input and checks it
 * against an 11-digit pattern. A valid number is then posted together with the user id from
 * preferences. Only the success path stores the number, broadcasts the event and closes the
 * screen; a failure leaves the screen open.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.event.BaseEvent;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Changes the account's phone number. "保存" sends it with updatePhone; on success the number is
 * stored as "phone" and BaseEvent(7) makes the profile screens reload.
 */
public class ModifyPhoneActivity extends BaseActivity {
    private ClearEditText etPhone;
    /**
     * The app-wide preference store: "userid" is read from it and the new "phone" is written to
     * it.
     */
    private IConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        config = CustomApplication.getInstance().getPreferenceConfig();
        etPhone = (ClearEditText) findViewById(R.id.et_phone);
        TitleHeaderBar headerTitle = (TitleHeaderBar) findViewById(R.id.headerTitle);
        headerTitle.setTitle("修改手机号");
        headerTitle.setRightText("保存");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerTitle.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // Requires exactly 11 digits that start with 1, after trimming: "13812345678"
                // passes, while "1381234567" (10 digits) and "+8613812345678" fail.
                if (!phone.matches("1\\d{10}")) {
                    showToast("请输入正确的手机号");
                } else {
                    save(phone);
                }
            }
        });
    }

    private void save(final String phone) {
        String userId = config.getString("userid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("phone", phone);
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).updatePhone(params);
        // Shows a progress dialog labelled "正在提交..." while the request runs; the call itself is
        // passed to the callback too.
        call.enqueue(new ResponseCallBack<BaseModel>(call, me, true, "正在提交...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                showToast("修改成功");
                // The number is stored before the event is posted, so any listener that reads
                // "phone" sees the new value.
                config.setString("phone", phone);
                EventBus.getDefault().post(new BaseEvent(7));
                finish();
            }

            @Override
            public void onField() {
            }
        });
    }
}
