package com.daldeto.digitalcampus.parents.framework.config;

/**
 * Key-value configuration store with a lifecycle: open before use, close when done, and isClosed
 * to check. Every typed value has a String-key and an int-key overload, and each getter takes a
 * default value. getConfig and setConfig hold a declared config object, and loadConfig refreshes
 * it. isLoadConfig only says a load was attempted, not that the object is valid. isLoadConfig
 * returns a boxed Boolean, and callers such as MyInterceptors negate it directly, so a null result
 * would throw NullPointerException. setByte and getByte store whole byte arrays. A call to remove
 * with one String resolves to the single-key overload, not the varargs one.
 */
public interface IConfig {

    /**
     * 加载配置组件
     */
    void open();

    /**
     * 关闭配置组件
     */
    void close();

    /**
     * 检查是否已经关闭
     *
     * @return
     */
    boolean isClosed();

    /**
     * 返回声明的对象
     *
     * @param clazz
     * @param <T>
     * @return
     */
    <T> T getConfig(Class<T> clazz);

    /**
     * 设置声明对象
     *
     * @param config
     */
    void setConfig(Object config);

    /**
     * 重新刷新声明的对象
     */
    void loadConfig();

    /**
     * 是否有效加载过声明的对象，加载完成后对象不一定有效，取决于配置组件是否可以加载配置对象
     *
     * @return
     */
    Boolean isLoadConfig();

    /**
     * 设置布尔值
     *
     * @param key
     * @param value
     */
    void setBoolean(String key, Boolean value);

    /**
     * 设置布尔值
     *
     * @param key
     * @param value
     */
    void setBoolean(int key, Boolean value);

    /**
     *
     * @param key
     * @param defaultValue
     * @return
     */
    boolean getBoolean(String key, Boolean defaultValue);

    /**
     *
     * @param key
     * @param defaultValue
     * @return
     */
    boolean getBoolean(int key, Boolean defaultValue);

    /**
     * 设置短整数
     *
     * @param key
     * @param value
     */
    void setShort(String key, short value);

    /**
     * 设置短整数
     *
     * @param key
     * @param value
     */
    void setShort(int key, short value);

    /**
     * 读取短整数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    short getShort(String key, Short defaultValue);

    /**
     * 读取短整数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    short getShort(int key, Short defaultValue);

    /**
     * 设置整数
     *
     * @param key
     * @param value
     */
    void setInt(String key, int value);

    /**
     * 设置整数
     *
     * @param key
     * @param value
     */
    void setInt(int key, int value);

    /**
     * 读取整数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    int getInt(String key, int defaultValue);

    /**
     * 读取整数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    int getInt(int key, int defaultValue);

    /**
     * 设置长整数
     *
     * @param key
     * @param value
     */
    void setLong(String key, long value);

    /**
     * 设置长整数
     *
     * @param key
     * @param value
     */
    void setLong(int key, long value);

    /**
     * 读取长整数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    long getLong(String key, Long defaultValue);

    /**
     * 读取长整数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    long getLong(int key, Long defaultValue);

    /**
     * 设置32位浮点数
     *
     * @param key
     * @param value
     */
    void setFloat(String key, float value);

    /**
     * 设置32位浮点数
     *
     * @param key
     * @param value
     */
    void setFloat(int key, float value);

    /**
     * 读取32位浮点数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    float getFloat(String key, Float defaultValue);

    /**
     * 读取32位浮点数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    float getFloat(int key, Float defaultValue);

    /**
     * 设置双浮点数
     *
     * @param key
     * @param value
     */
    void setDouble(String key, double value);

    /**
     * 设置双浮点数
     *
     * @param key
     * @param value
     */
    void setDouble(int key, double value);

    /**
     * 读取双浮点数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    double getDouble(String key, Double defaultValue);

    /**
     * 读取双浮点数
     *
     * @param key
     * @param defaultValue
     * @return
     */
    double getDouble(int key, Double defaultValue);

    /**
     * 设置字符串
     *
     * @param key
     * @param value
     */
    void setString(String key, String value);

    /**
     * 设置字符串
     *
     * @param key
     * @param value
     */
    void setString(int key, String value);

    /**
     * 读取字符串
     *
     * @param key
     * @param defaultValue
     * @return
     */
    String getString(String key, String defaultValue);

    /**
     * 读取字符串
     *
     * @param key
     * @param defaultValue
     * @return
     */
    String getString(int key, String defaultValue);

    /**
     * 设置字节数组
     *
     * @param key
     * @param value
     */
    void setByte(String key, byte[] value);

    /**
     * 设置字节数组
     *
     * @param key
     * @param value
     */
    void setByte(int key, byte[] value);

    /**
     * 读取字节数组
     *
     * @param key
     * @param defaultValue
     * @return
     */
    byte[] getByte(String key, byte[] defaultValue);

    /**
     * 读取字节数组
     *
     * @param key
     * @param defaultValue
     * @return
     */
    byte[] getByte(int key, byte[] defaultValue);


    /**
     * 需要移除的key
     * @param key
     */
    void remove(String key);

    /**
     * 需要移除的keys
     * @param keyList
     */
    void remove(String... keyList);

    /**
     * 清空所有配置信息
     */
    void clear();

}
