/*
 * Runs the parent login screen. onCreate prefills the user name and password from the shared
 * preference config, sets up password visibility and keyboard-height tracking, and obtains a
 * device id, after a permission request on Android M and later. Tapping login validates both
 * fields, requests a token, and saves the token and credentials in the config. It then requests
 * the profile, saves it, and opens the main drawer screen or the child-binding screen depending on
 * whether any children are listed. The config links these steps. A separate IM login path and a
 * login-state broadcast receiver toggle the login button and open the main screen.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.model.ChildrenInfo;
import com.daldeto.digitalcampus.parents.code.model.Info;
import com.daldeto.digitalcampus.parents.code.model.Token;
import com.daldeto.digitalcampus.parents.code.utils.AppInfoUtils;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.AndroidBug5497Workaround;
import com.daldeto.digitalcampus.parents.code.yunwang.YunWangInitHelper;
import com.daldeto.digitalcampus.parents.framework.baseutils.NetUtil;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs in onCreate, so
     * they are null before that call.
     */
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.check_box)
    CheckBox checkBox;
    @Bind(R.id.layout)
    LinearLayout layout;
    /**
     * The app-wide preference store, assigned in onCreate and read or written by each network
     * callback below.
     */
    private IConfig config;
    /**
     * Trimmed input captured by validata and reused by getToken and its callback, so these hold
     * the values from the latest login tap.
     */
    private String userName, passWord;
    /**
     * Replaced by the child list from the profile response; its size decides which screen follows
     * login.
     */
    private List<ChildrenInfo> childrenInfos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果当前任务不是根任务，那么就应该结束当前Activity
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            // Only a launcher MAIN intent is discarded here. The early return skips setContentView
            // and binding, so no view field is set in that case.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_login);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the top of the root layout is padded by the status bar height.
            layout.setPadding(0, MeasureUtils.getStatusHeight(me), 0, 0);
        }
        config = CustomApplication.getInstance().getPreferenceConfig();
        etUsername.clearFocus();
        etPassword.clearFocus();
        // Prefills the values saved by the last successful token request, or empty strings when
        // none are stored.
        etUsername.setText(config.getString("name", ""));
        etPassword.setText(config.getString("password", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the device id is read only in onRequestPermissionsResult once
            // READ_PHONE_STATE is held; until then, or if the permission is refused, deviceId
            // stays null.
            ActivityCompat.requestPermissions(this, permissions, 1); // 动态获取deviceId
        } else {
            deviceId = AppInfoUtils.getDeviceId(me);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the password; checked shows it as plain text.
                if (!isChecked) {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        // Both listeners recompute the keyboard height on every global layout pass, which keeps
        // soft_input_height in the config up to date.
        etUsername.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getSupportSoftInputHeight();
            }
        });
        etPassword.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                getSupportSoftInputHeight();
            }
        });
        hideKeyboard(etUsername);
        hideKeyboard(etPassword);
    }

    @OnClick(R.id.btn_login)
    void login() {
        // getToken runs only when both fields are non-empty after trimming.
        if (validata()) {
            getToken();
        }
    }

    /**
     * 判空
     */
    private boolean validata() {
        // The user name is checked before the password, so only one toast appears; with both
        // empty, the user sees the user-name prompt.
        boolean valid = false;
        userName = String.valueOf(etUsername.getEditableText()).trim();
        passWord = String.valueOf(etPassword.getEditableText()).trim();
        if (StringUtils.isEmpty(userName)) {
            showToast("请输入用户名");
        } else if (StringUtils.isEmpty(passWord)) {
            showToast("请输入密码");
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * 根据用户名，密码获取用户信息
     */
    private void getToken() {
        // Without a connection the call hands off to NetUtil.setNetworkMethod and sends no
        // request.
        if (!NetUtil.isConnected(LoginActivity.this)) {
            NetUtil.setNetworkMethod(LoginActivity.this);
        } else {
            // The stored token is cleared before the request, so a failed login leaves no token
            // from an earlier session; onField does nothing, so the user stays on this screen.
            config.setString("token", "");
            Call<Token> call = RetrofitClient.getLocalApiInterface(me).login(userName, passWord,
                    "password");
            call.enqueue(new ResponseCallBack<Token>(LoginActivity.this, true, "正在登录") {
                @Override
                public void onSuccess(Response<Token> response) {
                    // A null body ends the flow with the config unchanged. Otherwise both tokens
                    // and the entered credentials are saved before the profile request starts.
                    if (response.body() != null) {
                        Token token = response.body();
                        config.setString("token", token.access_token);
                        config.setString("refresh_token", token.getRefresh_token());
                        config.setString("name", userName);
                        config.setString("account", userName);
                        config.setString("password", passWord);
                        getUserInfo("");
                    }
                }

                @Override
                public void onField() {
                }
            });
        }
    }

    /**
     * 登录后，获取用户信息
     */
    private void getUserInfo(String token) {
        if (!NetUtil.isConnected(LoginActivity.this)) {
            NetUtil.setNetworkMethod(LoginActivity.this);
        } else {
            HashMap<String, String> map = new HashMap<>();
            // type is the only query parameter sent for the profile.
            map.put("type", "5");
            Call<Info> call = RetrofitClient.getLocalApiInterface(me).getInfo(map);
            call.enqueue(new ResponseCallBack<Info>(this, true, "") {
                @Override
                public void onSuccess(Response<Info> response) {
                    if (response != null) {
                        Info info = response.body();
                        // Copies the profile into the config. The full name is written under both
                        // fullName and nickName, and credentialNumber and campusId are reset to
                        // empty strings.
                        config.setString("fullName", info.getFullName());
                        config.setString("nickName", info.getFullName());
                        config.setString("avater", info.getAvatar());
                        config.setString("schoolAddress", String.valueOf(info.getSchoolName()));
                        config.setString("credentialNumber", "");
                        config.setString("campusId", String.valueOf(""));
                        config.setString("userid", info.getId());
                        config.setString("phone", info.getPhone());
                        // deviceId can still be null here if the phone-state permission was
                        // refused or not yet answered.
                        config.setString("deviceId", deviceId);
                        childrenInfos = info.getChildList();
                        // loginImSuccess is reset to false on every login.
                        config.setBoolean("loginImSuccess", false);
                        // Example: a profile with two children sets hasBand true and opens
                        // MainDrawerActivity. An empty list sets it false, shows a prompt to bind
                        // a child and opens AddBindActivity.
                        if (childrenInfos.size() > 0) {
                            config.setBoolean("hasBand", true);
                            startActivity(MainDrawerActivity.class);
                        } else {
                            showToast("请先绑定子女");
                            config.setBoolean("hasBand", false);
                            startActivity(AddBindActivity.class);
                        }
                        // The login screen finishes on either branch, so Back does not return to
                        // it.
                        finish();
                    }
                }

                @Override
                public void onField() {
                }
            });
        }
    }

    /**
     * The action mAutoLoginStateReceiver listens for once myRegisterReceiver has registered it.
     */
    public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";

    /**
     * 登录IM
     */
    private void loginIM(String senderPassword, String account) {
        // Creates the IM kit, stores it on the application and runs the pre-login initialisation
        // before the login call; the fixed strings here supply the IM credentials.
        String appkey = "YOUR_IM_USER_ID";
        YWIMKit imKit = YWAPI.getIMKitInstance(appkey, "YOUR_IM_APP_KEY");
        CustomApplication.getInstance().setYWIMKit(imKit);
        YunWangInitHelper.getInstance().initIMKITBeforLogin();
        IYWLoginService loginService = imKit.getLoginService();
        //账号密码登录
        YWLoginParam loginParam = YWLoginParam.createLoginParam(appkey, "YOUR_IM_PASSWORD");
        // On success contacts are initialised, the main screen opens and this screen finishes; on
        // error the service's message is shown as a toast and the user stays here.
        loginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... arg0) {
                YunWangInitHelper.getInstance().initContact();


                startActivity(MainDrawerActivity.class);

                finish();
            }

            @Override
            public void onProgress(int arg0) {

            }

            @Override
            public void onError(int arg0, String errorMessage) {
                ToastUtil.showShortMessage(me, errorMessage);
            }
        });
    }

    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the broadcast carries no state extra, and such broadcasts are
            // ignored.
            int status = intent.getIntExtra("state", -1);
            if (status != -1) {
                handleAutoLoginState(status);
            }
        }
    };

    //注册用户登录状态监听广播
    private void myRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AUTO_LOGIN_STATE_ACTION);
        // The receiver is registered with the IM channel's application context, so
        // myUnregisterReceiver must use that same manager instance.
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).
                registerReceiver(mAutoLoginStateReceiver, intentFilter);
    }

    //解除用户登录广播监听
    private void myUnregisterReceiver() {
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).
                unregisterReceiver(mAutoLoginStateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * While IM login is in progress the button is made unclickable. Success re-enables it and
     * opens the main screen; any other state only re-enables it.
     */
    private void handleAutoLoginState(int status) {
        if (status == YWLoginState.logining.getValue()) {//当前登录状态为正在登录
            btnLogin.setClickable(false);
        } else if (status == YWLoginState.success.getValue()) {//用户已经登录
            btnLogin.setClickable(true);
            Intent pushIntent = new Intent(this, MainDrawerActivity.class);
            startActivity(pushIntent);
            finish();
        } else {
            btnLogin.setClickable(true);
        }
    }


    private String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
    private String deviceId;
    /**
     * Estimates the keyboard height as the root view height minus the bottom of the visible frame,
     * less the navigation bar on API 20 and later. For example, a 1920 px root with a visible
     * bottom of 1100 and no bar gives 820.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        me.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = me.getWindow().getDecorView().getRootView().getHeight();
        //计算软件盘高度
        int softInputHeight = screenHeight - r.bottom;

        /* 高度可能包括了虚拟按键区域，所以在API Level 20及以上时，
         * 需要减去底部虚拟按键的高度*/
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        // A negative result is only logged, and zero means no keyboard; in both cases the stored
        // soft_input_height keeps its earlier value.
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            config.setInt("soft_input_height", softInputHeight);
        }
        return softInputHeight;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        // Request code 1 matches the request made in onCreate; any other code goes to the base
        // class.
        switch (requestCode) {
            case 1:
                // The permission is checked again instead of reading grantResults, so the device
                // id is read whenever READ_PHONE_STATE is held.
                if (grantResults.length > 0
                        && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    deviceId = AppInfoUtils.getDeviceId(me);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 底部虚拟按键栏的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // Subtracts the usable display height from the real height; for example, real 1920 and
        // usable 1794 give 126, and equal or smaller values give 0. getRealMetrics needs API 17,
        // the level the TargetApi annotation names.
        DisplayMetrics metrics = new DisplayMetrics();

        //这个方法获取可能不是真实屏幕的高度
        me.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;

        //获取当前屏幕的真实高度
        me.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }
}
