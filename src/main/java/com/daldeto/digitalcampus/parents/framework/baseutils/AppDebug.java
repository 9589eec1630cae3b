package com.daldeto.digitalcampus.parents.framework.baseutils;

/**
 *  调试选项
 */
public class AppDebug {

    // 调试方法请求信息
    public static boolean DEBUG_REQUEST = false;

    // 调试生命周期
    public static boolean DEBUG_LIFE_CYCLE = false;

    // 调试图像
    public static boolean DEBUG_IMAGE = false;

    // 调试CACHE
    public static boolean DEBUG_CACHE = false;

}
