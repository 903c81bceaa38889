/*
 * Static helpers that attach an ExposureCheck's pre-draw listener to a view and decide, on each
 * call, whether the view has been visible long enough. They keep their timing state in the
 * ExposureCheck. Once it is marked exposed, it stays exposed and later calls return true at once.
 */
package cn.ixdania.admobgensdk.biz.loader.exposure;

import android.os.SystemClock;
import android.view.View;

import cn.ixdania.admobgensdk.ad.exposure.ExposureCheck;

/**
 * The visibility test behind ExposureCheck: a view counts as exposed once at least the minimum
 * size of it has been on screen for the delay time.
 */
public final class ExposureHelper {

    public static void addViewChangedListener(View view, ExposureCheck check) {
        // Nothing is registered or removed when the view or the check's listener is null.
        if (view != null && check.getCheckListener() != null) {
            view.getViewTreeObserver().addOnPreDrawListener(check.getCheckListener());
        }
    }

    public static void removeViewChangedListener(View view, ExposureCheck check) {
        if (view != null && check.getCheckListener() != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(check.getCheckListener());
        }
    }

    public static boolean checkExposure(View view, ExposureCheck check, boolean checkFocus, long delayTime) {
        if (check.isExposured()) {
            return true;
        }
        // Visible means shown, focused when checkFocus is set, with an on-screen rect at least the
        // minimum width and height.
        boolean visible = view != null && view.isShown() && (!checkFocus || view.hasWindowFocus())
                && view.getGlobalVisibleRect(check.getRect())
                && check.getRect().width() >= check.getMinWidth() && check.getRect().height() >= check.getMinHeight();
        long now = SystemClock.uptimeMillis();
        if (!visible) {
            // Any call that finds the view not visible resets the start time, so the visibility
            // must be continuous. A preTime of 0 means that timing has not started.
            check.setPreTime(0);
        } else if (check.getPreTime() == 0) {
            check.setPreTime(now);
        }
        // For example, with the view first visible at 1000 and a delay of 1000, a call at 1500
        // returns false and a call at 2000 marks it exposed. A delay of 0 marks it exposed on the
        // first visible call.
        if (visible && now - check.getPreTime() >= delayTime) {
            check.setExposured(true);
        }
        return check.isExposured();
    }
}
