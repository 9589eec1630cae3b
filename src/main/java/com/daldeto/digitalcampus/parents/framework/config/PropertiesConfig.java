package com.daldeto.digitalcampus.parents.framework.config;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 基于应用私有目录下 Properties 文件（config.properties）的配置，单例；每次写入即保存到文件。int 型 key 为字符串资源 id。
 */
public class PropertiesConfig implements IConfig {

    public static final String CONFIG_FILE = "config.properties";

    private static PropertiesConfig mPropertiesConfig;

    private Context mContext;
    private File mFile;
    private final Properties mProperties = new Properties();
    private boolean isLoad = false;
    private boolean isClosed = true;

    private PropertiesConfig(Context context) {
        mContext = context;
        mFile = new File(context.getFilesDir(), CONFIG_FILE);
        open();
    }

    /**
     * 单例；应用 Context 换了（如测试中每次新建的 Application）时改用新的 Context 重新读取，实例不变。
     */
    public static synchronized IConfig getPropertiesConfig(Context context) {
        Context app = context.getApplicationContext();
        if (mPropertiesConfig == null) {
            mPropertiesConfig = new PropertiesConfig(app);
        } else if (mPropertiesConfig.mContext != app) {
            mPropertiesConfig.mContext = app;
            mPropertiesConfig.mFile = new File(app.getFilesDir(), CONFIG_FILE);
            mPropertiesConfig.open();
        }
        return mPropertiesConfig;
    }

    /**
     * 从文件读入全部配置（文件不存在时为空）。
     */
    @Override
    public synchronized void open() {
        mProperties.clear();
        if (mFile.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(mFile);
                mProperties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
            }
        }
        isClosed = false;
    }

    @Override
    public void close() {
        isClosed = true;
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    @Override
    public <T> T getConfig(Class<T> clazz) {
        return PreferenceConfig.readConfig(this, clazz);
    }

    @Override
    public void setConfig(Object config) {
        PreferenceConfig.writeConfig(this, config);
    }

    @Override
    public void loadConfig() {
        open();
        isLoad = true;
    }

    @Override
    public Boolean isLoadConfig() {
        return isLoad;
    }

    private synchronized void save() {
        OutputStream out = null;
        try {
            out = new FileOutputStream(mFile);
            mProperties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String key(int resId) {
        return mContext.getString(resId);
    }

    private synchronized void put(String key, String value) {
        mProperties.setProperty(key, value);
        save();
    }

    private String get(String key) {
        return mProperties.getProperty(key);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void setBoolean(int key, Boolean value) {
        setBoolean(key(key), value);
    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public boolean getBoolean(int key, Boolean defaultValue) {
        return getBoolean(key(key), defaultValue);
    }

    @Override
    public void setShort(String key, short value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void setShort(int key, short value) {
        setShort(key(key), value);
    }

    @Override
    public short getShort(String key, Short defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Short.parseShort(value);
    }

    @Override
    public short getShort(int key, Short defaultValue) {
        return getShort(key(key), defaultValue);
    }

    @Override
    public void setInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void setInt(int key, int value) {
        setInt(key(key), value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    @Override
    public int getInt(int key, int defaultValue) {
        return getInt(key(key), defaultValue);
    }

    @Override
    public void setLong(String key, long value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void setLong(int key, long value) {
        setLong(key(key), value);
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    @Override
    public long getLong(int key, Long defaultValue) {
        return getLong(key(key), defaultValue);
    }

    @Override
    public void setFloat(String key, float value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void setFloat(int key, float value) {
        setFloat(key(key), value);
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    @Override
    public float getFloat(int key, Float defaultValue) {
        return getFloat(key(key), defaultValue);
    }

    @Override
    public void setDouble(String key, double value) {
        put(key, String.valueOf(value));
    }

    @Override
    public void setDouble(int key, double value) {
        setDouble(key(key), value);
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Double.parseDouble(value);
    }

    @Override
    public double getDouble(int key, Double defaultValue) {
        return getDouble(key(key), defaultValue);
    }

    /**
     * null 值等同于移除该键（Properties 不能保存 null）。
     */
    @Override
    public void setString(String key, String value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
    }

    @Override
    public void setString(int key, String value) {
        setString(key(key), value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }

    @Override
    public String getString(int key, String defaultValue) {
        return getString(key(key), defaultValue);
    }

    /**
     * 字节数组以 Base64 字符串保存。
     */
    @Override
    public void setByte(String key, byte[] value) {
        put(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    @Override
    public void setByte(int key, byte[] value) {
        setByte(key(key), value);
    }

    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override
    public byte[] getByte(int key, byte[] defaultValue) {
        return getByte(key(key), defaultValue);
    }

    @Override
    public synchronized void remove(String key) {
        mProperties.remove(key);
        save();
    }

    @Override
    public synchronized void remove(String... keyList) {
        for (String key : keyList) {
            mProperties.remove(key);
        }
        save();
    }

    @Override
    public synchronized void clear() {
        mProperties.clear();
        save();
    }
}
