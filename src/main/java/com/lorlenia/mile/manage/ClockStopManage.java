/*
 * A sleep timer that stops music playback after a chosen number of minutes and reports the time
 * left to one listener. setStatus stores the choice. A timed choice restarts a periodic
 * TimerTaskManager and resets startTime, while OFF and CM only stop the timer. Each tick calls
 * process, which compares the wall-clock time elapsed since startTime with the status's totalTime.
 * It either reports the time left or calls pause, which stops the music and resets the status to
 * OFF. One instance is shared through getInstance, and its fields hold the timer state between
 * calls.
 */
package com.lorlenia.mile.manage;

import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.utils.TimerTaskManager;

public class ClockStopManage {

    private static ClockStopManage clockStopManage;

    public static ClockStopManage getInstance() {
        synchronized (PayManage.class) {
            if (clockStopManage == null) {
                clockStopManage = new ClockStopManage();
            }
            return clockStopManage;
        }
    }

    public long getProcessTime() {
        return mProcessTime;
    }

    public Status getStatus() {
        return status;
    }

    private long mProcessTime;

    private Status status = Status.OFF;

    private ClockUpdateListener mClockUpdateListener;

    /**
     * update runs before updateUI so that a timed status has a fresh startTime, and the first
     * report is the full duration (for _10 that is 600000 ms). For OFF or CM totalTime is 0, so
     * the reported value is minus the time since the last start.
     */
    public void setStatus(Status status) {
        this.status = status;
        update();
        updateUI(status.totalTime);
    }

    private void update() {
        if (status == Status.OFF || status == Status.CM) {
            stopTimer();
        } else {
            starTimer();
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Any earlier timer is stopped first, so this object drives at most one periodic task.
     */
    public void starTimer() {
        stopTimer();
        mTimerTask = new TimerTaskManager();
        mTimerTask.setUpdateProgressTask(() -> {
            process();
        });
        mTimerTask.startToUpdateProgress();
    }

    /**
     * mTimerTask is not cleared to null, so repeated calls stop the same manager again. Nothing
     * happens before the first starTimer.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.stopToUpdateProgress();
            mTimerTask.removeUpdateProgressTask();
            mTimerTask.cancelCountDownTask();
        }
    }

    private TimerTaskManager mTimerTask;

    /**
     * All four timed cases use the same check. With _20, a tick 1200000 ms or more after startTime
     * calls pause. OFF and CM match no case, so their ticks do nothing.
     */
    private void process() {
        long now = System.currentTimeMillis();
        switch (status) {
            case _10:
                if (now - startTime >= status.totalTime) {
                    pause();
                } else {
                    updateUI(status.totalTime);
                }
                break;
            case _20:
                if (now - startTime >= status.totalTime) {
                    pause();
                } else {
                    updateUI(status.totalTime);
                }

                break;
            case _30:
                if (now - startTime >= status.totalTime) {
                    pause();
                } else {
                    updateUI(status.totalTime);
                }

                break;
            case _40:
                if (now - startTime >= status.totalTime) {
                    pause();
                } else {
                    updateUI(status.totalTime);
                }
                break;
        }
    }

    /**
     * The status is set directly instead of through setStatus, so the timer is not restarted.
     * updateUI(0) then reports OFF with a negative remaining time equal to minus the elapsed time.
     */
    private void pause() {
        MusicManager.getInstance().stopMusic();
        stopTimer();
        status = Status.OFF;
        updateUI(0);
    }

    private long startTime;

    /**
     * Remaining time is totalTime minus the elapsed time. For example, _30 with 10 minutes elapsed
     * gives 1800000 - 600000 = 1200000 ms.
     */
    private void updateUI(int totalTime) {
        mProcessTime = totalTime - (System.currentTimeMillis() - startTime);
        if (mClockUpdateListener != null) {
            mClockUpdateListener.onUpdate(mProcessTime, status);
        }
    }

    /**
     * str is the label shown for the option, and totalTime is the delay in milliseconds. The
     * largest value, 2400000 for _40, fits easily in an int.
     */
    public enum Status {
        OFF("不开启", 0),
        _10("10分钟后", 10 * 60 * 1000),
        _20("20分钟后", 20 * 60 * 1000),
        _30("30分钟后", 30 * 60 * 1000),
        _40("40分钟后", 40 * 60 * 1000),
        CM("播放完当前歌曲后关闭", 0);

        public String str;
        public int totalTime;

        Status(String str, int totalTime) {
            this.str = str;
            this.totalTime = totalTime;
        }
    }

    /**
     * Only one listener is held, so setting a new one replaces the previous one.
     */
    public void setClockUpdateListener(ClockUpdateListener clockUpdateListener) {
        this.mClockUpdateListener = clockUpdateListener;
    }

    public void removeCallback() {
        mClockUpdateListener = null;
    }

    public interface ClockUpdateListener {
        void onUpdate(long time, Status status);
    }
}
