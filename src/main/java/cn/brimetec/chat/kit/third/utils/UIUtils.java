/*
 * Posts work to the main thread through one shared Handler bound to the main Looper, so callers on
 * any thread can schedule UI work.
 */
package cn.brimetec.chat.kit.third.utils;

import android.os.Handler;
import android.os.Looper;

public class UIUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs task on the main thread after delayMillis. */
    public static void postTaskDelay(Runnable task, int delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
