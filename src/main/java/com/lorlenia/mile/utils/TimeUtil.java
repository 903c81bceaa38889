/*
 * Formats a count of seconds as a zero-padded clock string; zero and negative counts give 00:00.
 */
package com.lorlenia.mile.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * 秒数转为 "mm:ss"，满一小时为 "hh:mm:ss"，如 185 -> "03:05"
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // For example, 3725 gives hour 1, minute 2 and second 5, shown as 01:02:05. Locale.US
        // keeps the digits ASCII.
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
