package com.daldeto.digitalcampus.parents.code.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串的解析与友好显示。
 */
public class DateUtil {

    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into display text: "HH:mm" today, "昨天 HH:mm"
     * yesterday, "M月d日 HH:mm" earlier this year, otherwise "yyyy年M月d日 HH:mm". Text that does
     * not parse is returned unchanged.
     */
    public static String getTimestampString(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (sameDay(now, then)) {
            pattern = "HH:mm";
        } else {
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (sameDay(yesterday, then)) {
                pattern = "昨天 HH:mm";
            } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
                pattern = "M月d日 HH:mm";
            } else {
                pattern = "yyyy年M月d日 HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" string and formats it with pattern, e.g.
     * ("2018-03-05", "MM") gives "03". Returns "" when the date does not parse.
     */
    public static String getStringByFormat(String date, String pattern) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        text = text.trim();
        Date d = new SimpleDateFormat(FULL_PATTERN, Locale.getDefault()).parse(text, new ParsePosition(0));
        if (d == null) {
            d = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(text, new ParsePosition(0));
        }
        return d;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
