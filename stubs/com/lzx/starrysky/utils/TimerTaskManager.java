// Stand-in for StarrySky's TimerTaskManager: runs a progress task on the main thread every 100 ms while started.
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {
    private static final long INTERVAL_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (task == null) return;
            task.run();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public void setUpdateProgressTask(Runnable task) { this.task = task; }

    public void startToUpdateProgress() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopToUpdateProgress() { handler.removeCallbacks(tick); }

    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        task = null;
    }

    public void cancelCountDownTask() { handler.removeCallbacksAndMessages(null); }
}
