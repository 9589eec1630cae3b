/*
 * Lets the signed-in user change the password. The header's save button calls onClick, which
 * checks the three fields in a fixed order and shows a toast for the first failure. Only when
 * every check passes does startModify send the old and new password as a JSON body. On success the
 * stored password is cleared, the activities tracked by AppManager are closed and the login screen
 * opens.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.AppManager;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;
import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyPassWordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;

    @Bind(R.id.old_password)
    ClearEditText oldPassword;

    @Bind(R.id.new_password)
    ClearEditText newPassword;

    @Bind(R.id.make_sure_password)
    ClearEditText makeSurePassword;

    /**
     * Preference store. onCreate reads "userid" from it, startModify reads "name", and a
     * successful change writes "password".
     */
    private IConfig config;

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypsw);
        ButterKnife.bind(this);
        config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid", "");

        headerTitle.setTitle("修改密码");
        headerTitle.setRightText("保存");
        // The activity itself handles the save button, so onClick never looks at which view was
        // clicked.
        headerTitle.setRightOnClickListener(this);
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Inputs are trimmed first, so surrounding spaces count neither toward the length rules
        // nor in the comparisons.
        String originalPassword = oldPassword.getText().toString().trim();
        String newPass = newPassword.getText().toString().trim();
        String makeSure = makeSurePassword.getText().toString().trim();

        if (StringUtils.isBlank(originalPassword)) {
            ToastUtil.showShortMessage(me, "请输入原密码");
        } else if (originalPassword.length() < 6 || originalPassword.length() > 16) {
            ToastUtil.showShortMessage(me, "密码长度只能为6~16位");
        } else if (StringUtils.isBlank(newPass)) {
            ToastUtil.showShortMessage(me, "请输入新密码");
        } else if (newPass.length() < 6 || newPass.length() > 16) {
            ToastUtil.showShortMessage(me, "密码长度只能为6~16位");
        } else if (checkChinese(newPass)) {
            ToastUtil.showShortMessage(me, "密码只能由数字、字母和特殊符号组成");
        } else if (originalPassword.equals(newPass)) {
            ToastUtil.showShortMessage(me, "新密码和旧密码不能相同");
        } else if (StringUtils.isBlank(makeSure)) {
            ToastUtil.showShortMessage(me, "新密码和确认密码不一致，请重新输入");
        } else if (!newPass.equals(makeSure)) {
            ToastUtil.showShortMessage(me, "新密码和确认密码不一致，请重新输入");
        } else {
            startModify(userId, originalPassword, newPass);
        }
    }

    /**
     * Builds PassWordInfo with the login name from the "name" preference and the new password
     * given twice, as newPass and newCheckPass. It serializes this with Gson and posts it through
     * modifyPwd as an application/json body in UTF-8.
     */
    private void startModify(final String userId, final String originalPassword, final String newPass) {

        PassWordInfo model = new PassWordInfo(config.getString("name", ""),
                userId,
                originalPassword,
                newPass, newPass);

        Gson gson = new Gson();
        String params = gson.toJson(model);
        RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).modifyPwd(body);
        call.enqueue(new ResponseCallBack<BaseModel>(this, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

                ToastUtil.showShortMessage(me, "密码修改成功");
                // Empties the stored "password" preference, then closes the activities that
                // AppManager tracks and opens LoginActivity.
                config.setString("password", "");
                AppManager.getAppManager().finishAllActivity();
                startActivity(LoginActivity.class);
            }

            @Override
            public void onField() {

            }
        });
    }

    // True if the input contains any Chinese character.
    private boolean checkChinese(String str) {

        String inputStr = str;
        String patrn = "[\u4e00-\u9fa5]+";
        Pattern p = Pattern.compile(patrn);
        Matcher m = p.matcher(inputStr);
        // find succeeds on a match anywhere in the string, so a single such character among
        // others, as in "abc123中", returns true. An empty string returns false.
        return m.find();
    }

    /**
     * Request body for modifyPwd. Gson writes its public fields under their own names, so renaming
     * a field changes the JSON key.
     */
    public class PassWordInfo {

        public PassWordInfo(String loginName, String userId, String originalPass, String newPass, String newCheckPass) {

            this.loginName = loginName;
            this.userId = userId;
            this.originalPass = originalPass;
            this.newPass = newPass;
            this.newCheckPass = newCheckPass;
        }

        public String loginName;
        public String userId;
        public String originalPass;
        public String newPass;
        public String newCheckPass;
    }
}
