/*
 * Stores typed settings in one private SharedPreferences file behind IConfig, and
 * getPreferenceConfig hands out a single process-wide instance. The constructor and the
 * context-change branch both call open, which binds mSharedPreferences and clears isClosed, so
 * every getter and setter relies on one of them having run. Each setter writes through a fresh
 * editor with apply. That updates the in-memory map at once and writes the file asynchronously, so
 * a read right after a write already sees the new value. A double has no native slot, so it is
 * kept as its raw 64-bit pattern in a long entry.
 */
package com.daldeto.digitalcampus.parents.framework.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 基于 SharedPreferences（文件 com.wksc.sharePreference）的配置，单例。int 型 key 为字符串资源 id。
 */
public class PreferenceConfig extends AbstractConfig {

    public static final String PREFERENCE_NAME = "com.wksc.sharePreference";

    /**
     * Shared instance, read and written only inside the synchronized factory.
     */
    private static PreferenceConfig mPreferenceConfig;

    /**
     * Assigned only by open; the constructor's open call sets it before any caller can use the
     * instance.
     */
    private SharedPreferences mSharedPreferences;

    private PreferenceConfig(Context context) {
        super(context);
        open();
    }

    /**
     * 单例；应用 Context 换了（如测试中每次新建的 Application）时改用新的 Context 重新打开，实例不变。
     */
    public static synchronized IConfig getPreferenceConfig(Context context) {
        // Comparing application contexts rather than the caller's context means that different
        // activities of one app do not trigger a reopen.
        Context app = context.getApplicationContext();
        if (mPreferenceConfig == null) {
            mPreferenceConfig = new PreferenceConfig(app);
        } else if (mPreferenceConfig.mContext != app) {
            mPreferenceConfig.mContext = app;
            // Rebinding in place keeps the same object, so code that already holds the old
            // reference reads the new context's file from then on.
            mPreferenceConfig.open();
        }
        return mPreferenceConfig;
    }

    @Override
    public void open() {
        mSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        isClosed = false;
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public void setInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public void setLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    @Override
    public void setFloat(String key, float value) {
        mSharedPreferences.edit().putFloat(key, value).apply();
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * double 以 IEEE 位模式存成 long。
     */
    @Override
    public void setDouble(String key, double value) {
        // Reading this key with getLong returns the bit pattern rather than the number; for
        // example, 1.0 is stored as the long 0x3FF0000000000000.
        setLong(key, Double.doubleToLongBits(value));
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        // The contains check is needed because the 0L fallback below would decode to 0.0 rather
        // than the caller's default.
        if (!mSharedPreferences.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(mSharedPreferences.getLong(key, 0L));
    }

    @Override
    public void setString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    @Override
    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    @Override
    public void remove(String... keyList) {
        // A single editor collects every removal so they land in one apply; an empty array still
        // applies an empty edit.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (String key : keyList) {
            editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public void clear() {
        mSharedPreferences.edit().clear().apply();
    }
}
