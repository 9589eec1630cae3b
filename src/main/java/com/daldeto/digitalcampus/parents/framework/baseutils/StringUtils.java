/*
 * Null-tolerant emptiness checks, plus friendly_time, which turns a timestamp string into a
 * relative label. friendly_time uses the raw millisecond difference for the under-a-minute and
 * under-an-hour cases, then counts calendar days between midnights for the rest.
 */
package com.daldeto.digitalcampus.parents.framework.baseutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具：判空与友好时间显示。
 */
public class StringUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * null 或长度为 0。
     */
    public static boolean isEmpty(String str) {
        // " " counts as non-empty here but as blank for isBlank.
        return str == null || str.length() == 0;
    }

    /**
     * null 或只含空白字符。
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 转成 刚刚/x分钟前/x小时前/昨天/前天/x天前，更早的显示日期；无法解析时原样返回。
     */
    public static String friendly_time(String sdate) {
        Date time;
        try {
            // Null input throws NullPointerException and is caught with parse errors, so both
            // return the input unchanged.
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(sdate);
        } catch (ParseException | RuntimeException e) {
            return sdate;
        }
        long now = System.currentTimeMillis();
        long diff = now - time.getTime();
        // A time in the future gives a negative diff and also ends up here.
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Midnights are taken in the default time zone. For example, 22:00 yesterday seen at 01:00
        // today has diff 3 h and days 1, so it gives 昨天 rather than 3小时前.
        long days = (startOfDay(now) - startOfDay(time.getTime())) / DAY;
        if (days == 0) {
            return diff / HOUR + "小时前";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        } else if (days <= 10) {
            // Covers 3 to 10 days; 11 or more falls through to the plain date.
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    private static long startOfDay(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
