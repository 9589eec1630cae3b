package com.daldeto.digitalcampus.parents.framework.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.daldeto.digitalcampus.parents.framework.config.annotation.TAField;
import com.daldeto.digitalcampus.parents.framework.config.annotation.Transparent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 基于 SharedPreferences（文件 com.wksc.sharePreference）的配置，单例。int 型 key 为字符串资源 id。
 */
public class PreferenceConfig implements IConfig {

    public static final String PREFERENCE_NAME = "com.wksc.sharePreference";

    private static PreferenceConfig mPreferenceConfig;

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private boolean isLoad = false;
    private boolean isClosed = true;

    private PreferenceConfig(Context context) {
        mContext = context;
        open();
    }

    /**
     * 单例；应用 Context 换了（如测试中每次新建的 Application）时改用新的 Context 重新打开，实例不变。
     */
    public static synchronized IConfig getPreferenceConfig(Context context) {
        Context app = context.getApplicationContext();
        if (mPreferenceConfig == null) {
            mPreferenceConfig = new PreferenceConfig(app);
        } else if (mPreferenceConfig.mContext != app) {
            mPreferenceConfig.mContext = app;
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
    public void close() {
        isClosed = true;
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    @Override
    public <T> T getConfig(Class<T> clazz) {
        return readConfig(this, clazz);
    }

    @Override
    public void setConfig(Object config) {
        writeConfig(this, config);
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

    private String key(int resId) {
        return mContext.getString(resId);
    }

    @Override
    public void setBoolean(String key, Boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void setBoolean(int key, Boolean value) {
        setBoolean(key(key), value);
    }

    @Override
    public boolean getBoolean(String key, Boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public boolean getBoolean(int key, Boolean defaultValue) {
        return getBoolean(key(key), defaultValue);
    }

    @Override
    public void setShort(String key, short value) {
        setInt(key, value);
    }

    @Override
    public void setShort(int key, short value) {
        setShort(key(key), value);
    }

    @Override
    public short getShort(String key, Short defaultValue) {
        return (short) getInt(key, defaultValue);
    }

    @Override
    public short getShort(int key, Short defaultValue) {
        return getShort(key(key), defaultValue);
    }

    @Override
    public void setInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public void setInt(int key, int value) {
        setInt(key(key), value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public int getInt(int key, int defaultValue) {
        return getInt(key(key), defaultValue);
    }

    @Override
    public void setLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    @Override
    public void setLong(int key, long value) {
        setLong(key(key), value);
    }

    @Override
    public long getLong(String key, Long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    @Override
    public long getLong(int key, Long defaultValue) {
        return getLong(key(key), defaultValue);
    }

    @Override
    public void setFloat(String key, float value) {
        mSharedPreferences.edit().putFloat(key, value).apply();
    }

    @Override
    public void setFloat(int key, float value) {
        setFloat(key(key), value);
    }

    @Override
    public float getFloat(String key, Float defaultValue) {
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    @Override
    public float getFloat(int key, Float defaultValue) {
        return getFloat(key(key), defaultValue);
    }

    /**
     * double 以 IEEE 位模式存成 long。
     */
    @Override
    public void setDouble(String key, double value) {
        setLong(key, Double.doubleToLongBits(value));
    }

    @Override
    public void setDouble(int key, double value) {
        setDouble(key(key), value);
    }

    @Override
    public double getDouble(String key, Double defaultValue) {
        if (!mSharedPreferences.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(mSharedPreferences.getLong(key, 0L));
    }

    @Override
    public double getDouble(int key, Double defaultValue) {
        return getDouble(key(key), defaultValue);
    }

    @Override
    public void setString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    @Override
    public void setString(int key, String value) {
        setString(key(key), value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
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
        setString(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    @Override
    public void setByte(int key, byte[] value) {
        setByte(key(key), value);
    }

    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
        String value = getString(key, null);
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override
    public byte[] getByte(int key, byte[] defaultValue) {
        return getByte(key(key), defaultValue);
    }

    @Override
    public void remove(String key) {
        mSharedPreferences.edit().remove(key).apply();
    }

    @Override
    public void remove(String... keyList) {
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

    /**
     * 按字段读出配置对象：键为 @TAField 的 name（缺省为字段名），默认值取 @TAField 的 defaultValue；
     * 跳过 @Transparent、static 和 final 字段。
     */
    static <T> T readConfig(IConfig config, Class<T> clazz) {
        try {
            T object = clazz.newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                if (skip(field)) {
                    continue;
                }
                field.setAccessible(true);
                TAField ta = field.getAnnotation(TAField.class);
                String key = ta != null && ta.name().length() > 0 ? ta.name() : field.getName();
                String def = ta != null ? ta.defaultValue() : "";
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(object, config.getString(key, def));
                } else if (type == int.class || type == Integer.class) {
                    field.set(object, config.getInt(key, def.length() == 0 ? 0 : Integer.parseInt(def)));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, config.getLong(key, def.length() == 0 ? 0L : Long.parseLong(def)));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(object, config.getBoolean(key, Boolean.parseBoolean(def)));
                } else if (type == float.class || type == Float.class) {
                    field.set(object, config.getFloat(key, def.length() == 0 ? 0f : Float.parseFloat(def)));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, config.getDouble(key, def.length() == 0 ? 0d : Double.parseDouble(def)));
                } else if (type == short.class || type == Short.class) {
                    field.set(object, config.getShort(key, def.length() == 0 ? 0 : Short.parseShort(def)));
                } else if (type == byte[].class) {
                    field.set(object, config.getByte(key, null));
                }
            }
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 按字段写入配置对象，键规则同 readConfig；null 值的字段被移除。
     */
    static void writeConfig(IConfig config, Object object) {
        try {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (skip(field)) {
                    continue;
                }
                field.setAccessible(true);
                TAField ta = field.getAnnotation(TAField.class);
                String key = ta != null && ta.name().length() > 0 ? ta.name() : field.getName();
                Object value = field.get(object);
                if (value == null) {
                    config.remove(key);
                } else if (value instanceof String) {
                    config.setString(key, (String) value);
                } else if (value instanceof Integer) {
                    config.setInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    config.setLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    config.setBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    config.setFloat(key, (Float) value);
                } else if (value instanceof Double) {
                    config.setDouble(key, (Double) value);
                } else if (value instanceof Short) {
                    config.setShort(key, (Short) value);
                } else if (value instanceof byte[]) {
                    config.setByte(key, (byte[]) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean skip(Field field) {
        int mod = field.getModifiers();
        return field.isAnnotationPresent(Transparent.class) || Modifier.isStatic(mod)
                || Modifier.isFinal(mod) || field.isSynthetic();
    }
}
