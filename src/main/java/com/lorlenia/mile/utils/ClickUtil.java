/*
 * Debounces clicks with one timestamp shared by every caller. For example, calls at 1000, 1300 and
 * 1600 ms give true, false, true, because a rejected click does not move the mark.
 */
package com.lorlenia.mile.utils;

import android.os.SystemClock;

/**
 * 防止重复点击：两次有效点击之间至少间隔 MIN_CLICK_INTERVAL 毫秒
 */
public class ClickUtil {

    public static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Starts at -500 so that even the first call right after boot passes.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * @return true 本次点击可执行，false 距上次点击太近应忽略
     */
    public static synchronized boolean hasExecute() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
