/*
 * Formats dates with the patterns from DateStyle. Input can be a Date, a count of Unix seconds
 * given as a long or as text, or free text that contains date numbers. Every path ends in
 * formatDate(Date, DateStyle), which returns an empty string when the date or the style is null.
 */
package com.valmemex.shopperassistant.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期格式化；数字时间均为 Unix 秒
 */
public class DateUtil {

    /**
     * Captures a first run of digits, then one to five more runs, each separated by non-digits.
     * Groups 3 to 6 are optional, so year-month text such as "2018年4月" still matches.
     */
    private static final Pattern DATE_NUMBERS = Pattern.compile("(\\d+)\\D+(\\d+)(?:\\D+(\\d+))?(?:\\D+(\\d+))?(?:\\D+(\\d+))?(?:\\D+(\\d+))?");

    public static String formatDate(Date date, DateStyle style) {
        if (date == null || style == null) {
            return "";
        }
        return new SimpleDateFormat(style.getValue(), Locale.CHINA).format(date);
    }

    public static String formatDate(long unixSeconds, DateStyle style) {
        // Seconds are scaled to the milliseconds that Date expects, so 1522540800 becomes
        // 1522540800000 ms.
        return formatDate(new Date(unixSeconds * 1000L), style);
    }

    public static String formatUnixTime(long unixSeconds, DateStyle style) {
        return formatDate(unixSeconds, style);
    }

    public static String formatUnixTime(String unixSeconds, DateStyle style) {
        try {
            // Any parse failure, including a null or non-numeric string, returns an empty string
            // instead of throwing.
            return formatDate(Long.parseLong(unixSeconds.trim()), style);
        } catch (Exception e) {
            return "";
        }
    }

    public static String reformatDate(long unixSeconds, DateStyle style) {
        return formatDate(unixSeconds, style);
    }

    /**
     * 把 "2018年4月"、"2018-4-1 9:05" 等文字日期按 style 重新格式化，如 "2018-04"
     */
    public static String reformatDate(String text, DateStyle style) {
        if (text == null) {
            return "";
        }
        Matcher matcher = DATE_NUMBERS.matcher(text);
        if (!matcher.find()) {
            return text;
        }
        // These are the defaults for year, month, day, hour, minute and second. A missing day
        // becomes 1 and missing time parts become 0, so "2018-4" turns into 2018-04-01 00:00:00.
        int[] parts = new int[]{0, 1, 1, 0, 0, 0};
        for (int i = 0; i < parts.length; i++) {
            String group = matcher.group(i + 1);
            if (group != null) {
                parts[i] = Integer.parseInt(group);
            }
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // clear() drops the current time's fields and milliseconds so that only the parsed parts
        // remain. set takes a zero-based month, hence parts[1] - 1.
        calendar.clear();
        calendar.set(parts[0], parts[1] - 1, parts[2], parts[3], parts[4], parts[5]);
        return formatDate(calendar.getTime(), style);
    }
}
