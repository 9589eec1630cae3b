package com.daldeto.digitalcampus.parents.code.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳与当前时间的格式化。
 */
public class TimeUtils {

    /** Formats epoch milliseconds with pattern in the default time zone. */
    public static String stampToDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The current time formatted with pattern. */
    public static String getSystemDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
