package com.daldeto.digitalcampus.parents.code.yunwang;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.wxlib.util.SysUtil;
import com.daldeto.digitalcampus.parents.code.CustomApplication;

/**
 * 云旺 IM: SDK initialisation and the IM login of the signed-in user. The kit it creates is kept in
 * CustomApplication (setYWIMKit / getYWIMKit).
 */
public class YunWangInitHelper {

    private static YunWangInitHelper sInstance;

    private String appKey;

    public static YunWangInitHelper getInstance() {
        if (sInstance == null) {
            sInstance = new YunWangInitHelper();
        }
        return sInstance;
    }

    /**
     * SDK初始化（只需要执行一次）. Runs from CustomApplication.onCreate before its statics are set, so
     * it uses only the application passed in.
     */
    public void initSDK(Application application, String appKey) {
        this.appKey = appKey;
        SysUtil.setApplication(application);
        if (SysUtil.isTCMSServiceProcess(application)) { // SDK服务进程下不执行初始化
            return;
        }
        // main进程初始化一次就好
        if (SysUtil.isMainProcess()) {
            YWAPI.init(application, appKey);
        }
    }

    /**
     * Kit customisation before login. The IM SDK in use offers no UI customisation, so there is
     * nothing to set.
     */
    public void initIMKITBeforLogin() {
    }

    /**
     * Contact profile setup after login. The IM SDK in use has no profile callback; contacts carry
     * only their user ids, so there is nothing to set.
     */
    public void initContact() {
    }

    /**
     * 登录IM: creates the kit of userId, hands it to CustomApplication and logs in with the app's IM
     * password. callback may be null; otherwise it gets the login result.
     */
    public void initIMLogin(String userId, final IWxCallback callback) {
        YWIMKit imKit = YWAPI.getIMKitInstance(userId, appKey);
        CustomApplication.getInstance().setYWIMKit(imKit);
        initIMKITBeforLogin();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, CustomApplication.yunWang_password);
        imKit.getLoginService().login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                initContact();
                CustomApplication.getInstance().getPreferenceConfig().setBoolean("loginImSuccess", true);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String info) {
                if (callback != null) {
                    callback.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        });
    }

    /**
     * The current kit; when there is none yet, the stored user is logged in first.
     */
    public YWIMKit getYMkit() {
        if (CustomApplication.getInstance().getYWIMKit() == null) {
            initIMLogin(CustomApplication.getInstance().getPreferenceConfig().getString("userid", ""), null);
        }
        return CustomApplication.getInstance().getYWIMKit();
    }
}
