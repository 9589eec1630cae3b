/*
 * Keeps typed settings as text in a Properties map mirrored to a file in the app's files
 * directory, and exposes them as a single process-wide IConfig. open replaces the map with the
 * file's content. Every mutating call changes the map and then rewrites the whole file through
 * save, so memory and file agree after each write. Values are stored as String.valueOf text and
 * parsed back per type. A missing key yields the caller's default, while text that does not parse
 * throws NumberFormatException; booleans fall to false instead. open, the writes and the removals
 * share the instance lock, and reads go to Properties, which synchronizes its own access.
 */
package com.daldeto.digitalcampus.parents.framework.config;

import android.content.Context;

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
public class PropertiesConfig extends AbstractConfig {

    public static final String CONFIG_FILE = "config.properties";

    private static PropertiesConfig mPropertiesConfig;

    /**
     * Re-pointed when the factory sees a new application context; both open and save use it.
     */
    private File mFile;
    private final Properties mProperties = new Properties();

    private PropertiesConfig(Context context) {
        super(context);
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
            // The file has to be rebuilt before open, or the reload would read the previous
            // context's directory.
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
        // Clearing first means a missing or unreadable file leaves no stale keys behind.
        mProperties.clear();
        if (mFile.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(mFile);
                // If an IOException occurs partway through, the keys loaded so far stay in the map
                // and the error is only printed.
                mProperties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(in);
            }
        }
        isClosed = false;
    }

    private synchronized void save() {
        OutputStream out = null;
        try {
            // FileOutputStream truncates, so each save replaces the file with the full current
            // map; if the write fails, the in-memory change still stands.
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

    /**
     * Synchronized so that the map change and its save happen as one step, with one writer at a
     * time.
     */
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
    public boolean getBoolean(String key, Boolean defaultValue) {
        String value = get(key);
        // parseBoolean returns false for any text other than a case-insensitive "true", so this
        // getter never throws.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * short 与 int 同样存成十进制文本，但按 short 解析（超出范围时抛出 NumberFormatException）。
     */
    @Override
    public short getShort(String key, Short defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Short.parseShort(value);
    }

    @Override
    public void setInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = get(key);
        // Example: a stored "42" returns 42, while a stored "4.2" throws NumberFormatException
        // instead of falling back to the default.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    @Override
    public void setLong(String key, long value) {
        put(key, String.valueOf(value));
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Long.parseLong(value);
    }

    @Override
    public void setFloat(String key, float value) {
        put(key, String.valueOf(value));
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Float.parseFloat(value);
    }

    @Override
    public void setDouble(String key, double value) {
        put(key, String.valueOf(value));
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Double.parseDouble(value);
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
    public String getString(String key, String defaultValue) {
        // Unlike the other getters, this one uses getProperty's own default overload and needs no
        // null check.
        return mProperties.getProperty(key, defaultValue);
    }

    @Override
    public synchronized void remove(String key) {
        mProperties.remove(key);
        save();
    }

    @Override
    public synchronized void remove(String... keyList) {
        // Every key is removed before a single save, so the file is written once per call however
        // many keys are given.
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
