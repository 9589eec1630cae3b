/*
 * Application subclass that, on process start, initializes the YunWang IM SDK, logging, the
 * network request manager and a crash handler. It then publishes itself, its application context
 * and the default shared preferences through static getters. Those getters return null until
 * onCreate has run. Configuration access goes through getConfig, which picks a preference-backed
 * or properties-backed IConfig, loads it on first use and remembers it as the current config. The
 * IM kit reference is held here so one part of the app can store a YWIMKit and another can fetch
 * the same instance later.
 */
package com.daldeto.digitalcampus.parents.code;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.wxlib.util.SysUtil;
import com.daldeto.digitalcampus.parents.code.crash.AbstractCrashHandler;
import com.daldeto.digitalcampus.parents.code.yunwang.YunWangInitHelper;
import com.daldeto.digitalcampus.parents.framework.baseutils.AppManager;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.config.PreferenceConfig;
import com.daldeto.digitalcampus.parents.framework.config.PropertiesConfig;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;
import com.orhanobut.logger.Logger;

public class CustomApplication extends Application {

    private static final String LOGTAG = CustomApplication.class.getSimpleName();

    private static CustomApplication sInstance;
    private static Context sContext = null;
    private static SharedPreferences sPrefs = null;

    public static final int PREFERENCECONFIG = 0;
    public static final int PROPERTIESCONFIG = 1;

    /**
     * Last config returned by getConfig; it stays null until one of the config getters runs.
     */
    private IConfig mCurrentConfig;

    /**
     * App key passed to the YunWang SDK in onCreate and to YWAPI.init in initIM.
     */
    public static final String APP_KEY = "YOUR_YUNWANG_APP_KEY";

    /**云旺*/
    public static final String yunWang_password = "YOUR_YUNWANG_PASSWORD";

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK init runs before sInstance and sContext are set, so code it reaches synchronously
        // sees getInstance() and getContext() as null.
        YunWangInitHelper.getInstance().initSDK(this, APP_KEY);//初始化sdk
        Log.i(LOGTAG, "Application created");
        sInstance = this;
        sContext = getApplicationContext();
        sPrefs = PreferenceManager.getDefaultSharedPreferences(sContext);
        init();

    }


    private void init(){
        Logger.init("Digital_Parent");

        RequestManager.init();
        // When the handler calls closeApp, the app is shut down through AppManager.AppExit and the
        // name of the thread running closeApp is logged.
        AbstractCrashHandler crashHandler = new AbstractCrashHandler(this) {
            @Override
            public void closeApp(Thread t, Throwable e) {
                AppManager.getAppManager().AppExit();
                Log.d("MyApplication", "thead:"+Thread.currentThread().getName());
            }
        };
    }


    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can be loaded by anything touched during startup.
        super.attachBaseContext(base);
        //support the multiDex(support method over 65536)
        MultiDex.install(this);
    }

    public static Context getContext()
    {
        return sContext;
    }

    public static SharedPreferences getPreferences()
    {
        return sPrefs;
    }


    /**
     * Any type other than PREFERENCECONFIG yields the properties config, and that includes unknown
     * values such as 5. The chosen config is loaded only if it reports itself unloaded. It then
     * replaces mCurrentConfig, so getCurrentConfig returns whichever type was requested last.
     */
    public IConfig getConfig(int confingType) {
        if(confingType==PREFERENCECONFIG){
            mCurrentConfig = PreferenceConfig.getPreferenceConfig(this);
        }else if(confingType==PROPERTIESCONFIG){
            mCurrentConfig = PropertiesConfig.getPropertiesConfig(this);
        }else{
            mCurrentConfig = PropertiesConfig.getPropertiesConfig(this);
        }

        if(!mCurrentConfig.isLoadConfig())
            mCurrentConfig.loadConfig();
        return mCurrentConfig;
    }

    public IConfig getPreferenceConfig() {
        return getConfig(PREFERENCECONFIG);
    }

    public IConfig getPropertiesConfig() {
        return getConfig(PROPERTIESCONFIG);
    }

    /**
     * Defaults to the preference config when none has been requested yet, because
     * getPreferenceConfig sets mCurrentConfig as a side effect.
     */
    public IConfig getCurrentConfig() {
        if (mCurrentConfig == null)
            getPreferenceConfig();
        return mCurrentConfig;
    }

    public static CustomApplication getInstance() {
        return sInstance;
    }


    /**
     * IM sdk全局接口类
     */
    private YWIMKit mIMKit;
    public void setYWIMKit(YWIMKit mIMKit){
        this.mIMKit=mIMKit;
    }

    public YWIMKit getYWIMKit(){
        return mIMKit;
    }

    /**
     * SDK初始化方法（只需要执行一次）
     */
    private void initIM() {
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(this)) { // SDK服务进程下不执行初始化
            return;
        }
        // main进程初始化一次就好
        else if (SysUtil.isMainProcess()) {
            // SDK初始化，传入ApplicationContext和appKey这两个参数
            YWAPI.init(this, APP_KEY);
        }

    }

}
