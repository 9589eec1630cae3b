/*
 * Implements most of IConfig on top of the string-keyed getters, setters and remove that
 * subclasses supply. Int-key overloads turn the key into a string resource, short is stored as
 * int, and byte arrays are stored as Base64 strings, so every type ends in a string-keyed subclass
 * call. getConfig and setConfig map an object's declared fields to keys by reflection. loadConfig
 * calls the subclass open and records that loading happened; close only sets the closed flag.
 */
package com.daldeto.digitalcampus.parents.framework.config;

import android.content.Context;
import android.util.Base64;

import com.daldeto.digitalcampus.parents.framework.config.annotation.TAField;
import com.daldeto.digitalcampus.parents.framework.config.annotation.Transparent;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * PreferenceConfig 与 PropertiesConfig 的公共部分：开关状态、配置对象的读写、int 型 key（字符串资源 id）
 * 的重载、short 经 int 与字节数组经 Base64 字符串的存取。子类只实现字符串 key 的存储。
 */
abstract class AbstractConfig implements IConfig {

    Context mContext;
    /** 子类在 open() 中置为 false */
    boolean isClosed = true;
    /**
     * Set by loadConfig and never cleared, not even by close.
     */
    private boolean isLoad = false;

    AbstractConfig(Context context) {
        mContext = context;
    }

    @Override
    public void close() {
        isClosed = true;
    }

    @Override
    public boolean isClosed() {
        return isClosed;
    }

    /**
     * 按字段读出配置对象：键为 @TAField 的 name（缺省为字段名），默认值取 @TAField 的 defaultValue；
     * 跳过 @Transparent、static 和 final 字段。
     */
    @Override
    public <T> T getConfig(Class<T> clazz) {
        try {
            // Needs an accessible no-argument constructor; the two reflection exceptions are
            // rethrown as IllegalArgumentException.
            T object = clazz.newInstance();
            // Only fields declared on clazz itself are read; superclass fields keep their
            // constructor values.
            for (Field field : clazz.getDeclaredFields()) {
                if (skip(field)) {
                    continue;
                }
                field.setAccessible(true);
                TAField ta = field.getAnnotation(TAField.class);
                // An empty @TAField name falls back to the field name; for example, field userName
                // with @TAField(name = "user_name") uses key "user_name".
                String key = ta != null && ta.name().length() > 0 ? ta.name() : field.getName();
                // Without @TAField the default is "", which the numeric branches read as zero and
                // parseBoolean reads as false.
                String def = ta != null ? ta.defaultValue() : "";
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(object, getString(key, def));
                } else if (type == int.class || type == Integer.class) {
                    // A non-numeric defaultValue throws NumberFormatException, which is not caught
                    // here.
                    field.set(object, getInt(key, def.length() == 0 ? 0 : Integer.parseInt(def)));
                } else if (type == long.class || type == Long.class) {
                    field.set(object, getLong(key, def.length() == 0 ? 0L : Long.parseLong(def)));
                } else if (type == boolean.class || type == Boolean.class) {
                    // parseBoolean gives true only for "true" in any letter case, so any other
                    // default means false.
                    field.set(object, getBoolean(key, Boolean.parseBoolean(def)));
                } else if (type == float.class || type == Float.class) {
                    field.set(object, getFloat(key, def.length() == 0 ? 0f : Float.parseFloat(def)));
                } else if (type == double.class || type == Double.class) {
                    field.set(object, getDouble(key, def.length() == 0 ? 0d : Double.parseDouble(def)));
                } else if (type == short.class || type == Short.class) {
                    field.set(object, getShort(key, def.length() == 0 ? 0 : Short.parseShort(def)));
                } else if (type == byte[].class) {
                    // A missing byte-array key leaves the field null; fields of any other type
                    // keep their constructor values.
                    field.set(object, getByte(key, null));
                }
            }
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 按字段写入配置对象，键规则同 getConfig；null 值的字段被移除。
     */
    @Override
    public void setConfig(Object config) {
        try {
            for (Field field : config.getClass().getDeclaredFields()) {
                if (skip(field)) {
                    continue;
                }
                field.setAccessible(true);
                TAField ta = field.getAnnotation(TAField.class);
                String key = ta != null && ta.name().length() > 0 ? ta.name() : field.getName();
                // Primitive fields come back boxed, so the instanceof checks below match both int
                // and Integer fields.
                Object value = field.get(config);
                // Only String, wrapper and array fields can be null; removing the key makes a
                // later getConfig return the default.
                if (value == null) {
                    remove(key);
                } else if (value instanceof String) {
                    setString(key, (String) value);
                } else if (value instanceof Integer) {
                    setInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    setLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    setBoolean(key, (Boolean) value);
                } else if (value instanceof Float) {
                    setFloat(key, (Float) value);
                } else if (value instanceof Double) {
                    setDouble(key, (Double) value);
                } else if (value instanceof Short) {
                    setShort(key, (Short) value);
                } else if (value instanceof byte[]) {
                    setByte(key, (byte[]) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static boolean skip(Field field) {
        int mod = field.getModifiers();
        // Synthetic fields, such as an inner class's reference to its outer instance, are never
        // stored.
        return field.isAnnotationPresent(Transparent.class) || Modifier.isStatic(mod)
                || Modifier.isFinal(mod) || field.isSynthetic();
    }

    @Override
    public void loadConfig() {
        // isLoad is set only after open returns, so an open that throws leaves it false.
        open();
        isLoad = true;
    }

    @Override
    public Boolean isLoadConfig() {
        return isLoad;
    }

    private String key(int resId) {
        // Each call resolves the resource again; an unknown id throws Resources.NotFoundException.
        return mContext.getString(resId);
    }

    @Override
    public void setBoolean(int key, Boolean value) {
        setBoolean(key(key), value);
    }

    @Override
    public boolean getBoolean(int key, Boolean defaultValue) {
        return getBoolean(key(key), defaultValue);
    }

    @Override
    public void setShort(String key, short value) {
        // Shorts widen to int and share the int key space, so a value saved by setShort reads back
        // through getInt too.
        setInt(key, value);
    }

    @Override
    public void setShort(int key, short value) {
        setShort(key(key), value);
    }

    @Override
    public short getShort(String key, Short defaultValue) {
        // The cast keeps the low 16 bits, so a stored int of 40000 reads back as -25536; a null
        // defaultValue fails on unboxing.
        return (short) getInt(key, defaultValue);
    }

    @Override
    public short getShort(int key, Short defaultValue) {
        return getShort(key(key), defaultValue);
    }

    @Override
    public void setInt(int key, int value) {
        setInt(key(key), value);
    }

    @Override
    public int getInt(int key, int defaultValue) {
        return getInt(key(key), defaultValue);
    }

    @Override
    public void setLong(int key, long value) {
        setLong(key(key), value);
    }

    @Override
    public long getLong(int key, Long defaultValue) {
        return getLong(key(key), defaultValue);
    }

    @Override
    public void setFloat(int key, float value) {
        setFloat(key(key), value);
    }

    @Override
    public float getFloat(int key, Float defaultValue) {
        return getFloat(key(key), defaultValue);
    }

    @Override
    public void setDouble(int key, double value) {
        setDouble(key(key), value);
    }

    @Override
    public double getDouble(int key, Double defaultValue) {
        return getDouble(key(key), defaultValue);
    }

    @Override
    public void setString(int key, String value) {
        setString(key(key), value);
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
        // NO_WRAP keeps the encoded value on one line with no line breaks.
        setString(key, Base64.encodeToString(value, Base64.NO_WRAP));
    }

    @Override
    public void setByte(int key, byte[] value) {
        setByte(key(key), value);
    }

    @Override
    public byte[] getByte(String key, byte[] defaultValue) {
        String value = getString(key, null);
        // A missing key returns defaultValue; a stored string that is not valid Base64 makes
        // decode throw IllegalArgumentException.
        return value == null ? defaultValue : Base64.decode(value, Base64.NO_WRAP);
    }

    @Override
    public byte[] getByte(int key, byte[] defaultValue) {
        return getByte(key(key), defaultValue);
    }
}
