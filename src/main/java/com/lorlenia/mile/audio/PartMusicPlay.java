/*
 * Plays one file through a MediaPlayer and can confine playback to a startTime–endTime window in
 * milliseconds. A chain of one-shot Timer tasks polls the position and reports it on the
 * JApplication handler. When the position passes endTime, the task seeks back to startTime and
 * then either pauses or restarts, depending on isLooping. start, pause and stop start or cancel
 * that chain and report the new playing state; release drops the player and the listener. As
 * MediaPlayer requires, setDataPath and then prepare or prepareAsync must come before start.
 */
package com.lorlenia.mile.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.lorlenia.mile.config.JApplication;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PartMusicPlay implements IPartMusicPlay {
    private MediaPlayer mMediaPlayer;
    private Timer mTimer;
    /**
     * The window bounds are in milliseconds; an endTime of 0 or less turns off all window checks.
     */
    private long startTime;
    private long endTime;
    /**
     * Delay before the next poll, retuned on each tick as the end of the window approaches.
     */
    private long delay = 1000;
    private OnPartMusicPlayingListener mOnPlayingListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    private String path;
    /**
     * Kept because reset clears looping on the player, so setDataPath can apply it again.
     */
    private boolean isLooping;

    public PartMusicPlay() {
        init();
    }

    /**
     * Creates a player only when none exists, for example after release. The completion callback
     * forwards to whatever mOnCompletionListener holds when playback completes, so the listener
     * can be set before or after this call.
     */
    @Override
    public void init() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        });
    }

    @Override
    public void setDataPath(String path) {
        this.path = path;
        init();
        try {
            // reset returns the player to idle, which setDataSource requires. If setDataSource
            // throws IOException, the error is only printed and the player is left without a
            // source.
            mMediaPlayer.reset();
            mMediaPlayer.setLooping(isLooping);
            mMediaPlayer.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        mMediaPlayer.start();
        startTimer();
        if (mOnPlayingListener != null) {
            mOnPlayingListener.onStatusChange(mMediaPlayer.isPlaying());
        }
    }

    /**
     * Each call cancels the current Timer and schedules one task on a new Timer. That task calls
     * startTimer again, so polling repeats until pause, stop or release cancels it.
     */
    private void startTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i("ttt", "Thread >>> " + Thread.currentThread().getName());
                try {
                    // Window checks run only while a listener is set; without one, the task just
                    // schedules the next tick.
                    if (mOnPlayingListener != null) {
                        long position = mMediaPlayer.getCurrentPosition();
                        // Example: with startTime 5000 and endTime 20000, a poll at 20050 seeks
                        // back to 5000.
                        if (position >= endTime && endTime > 0) {
                            seekTo((int) startTime);
                            if (!isLooping) {
                                JApplication.getInstance().getHandler().post(() -> {
                                    // Released in the meantime: nothing is left to pause.
                                    if (mMediaPlayer == null) return;
                                    pause();
                                    notifyPlaying();
                                });
                                // Returning skips the reschedule; the pause posted above cancels
                                // the timer anyway.
                                return;
                            } else {
                                JApplication.getInstance().getHandler().post(() -> {
                                    if (mMediaPlayer != null) start();
                                });
                            }
                        }
                        notifyPlaying();
                        if (endTime > 0) {
                            // Example: with endTime 20000, a position of 18500 leaves 1500 ms, so
                            // the next poll comes in 100 ms and the end is passed by at most about
                            // that much; at 10000 the next poll comes in 1000 ms.
                            if ((endTime - position) < 3000) {
                                delay = 100;
                            } else {
                                delay = 1000;
                            }
                        }
                    }
                    startTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    /**
     * The position is read when the posted runnable runs, not when it is posted. Exceptions there,
     * such as a null listener or player after release, are printed and dropped.
     */
    private void notifyPlaying() {
        JApplication.getInstance().getHandler().post(() -> {
            try {
                mOnPlayingListener.onPlaying(mMediaPlayer.getCurrentPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void stop() {
        mMediaPlayer.stop();
        stopTimer();
        if (mOnPlayingListener != null) {
            mOnPlayingListener.onStatusChange(mMediaPlayer.isPlaying());
        }
    }

    /**
     * Cancelling the timer also stops window enforcement until start runs again.
     */
    @Override
    public void pause() {
        mMediaPlayer.pause();
        stopTimer();
        if (mOnPlayingListener != null) {
            mOnPlayingListener.onStatusChange(mMediaPlayer.isPlaying());
        }
    }

    /**
     * After this only init or setDataPath may be called; the other methods use mMediaPlayer and
     * would throw on null.
     */
    @Override
    public void release() {
        stopTimer();
        mMediaPlayer.release();
        mMediaPlayer = null;
        mOnPlayingListener = null;
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void prepare() {
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        mMediaPlayer.setOnPreparedListener(onPreparedListener);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnPlayingListener(OnPartMusicPlayingListener onPlayingListener) {
        mOnPlayingListener = onPlayingListener;
    }

    @Override
    public void seekTo(int mesc) {
        mMediaPlayer.seekTo(mesc);
    }

    /**
     * Nothing is seeked here; the window takes effect on the next timer tick.
     */
    @Override
    public void setTimeRange(long startTime, long endTime) {
        setStartTime(startTime);
        setEndTime(endTime);
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void setLooping(boolean looping) {
        isLooping = looping;
        mMediaPlayer.setLooping(isLooping);
    }

    /**
     * Returns 0 when the player throws, for example when called in a state that has no duration.
     */
    @Override
    public long getDuration() {
        long duration = 0;
        try {
            duration = mMediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public long getCurrentDuration() {
        long position = 0;
        try {
            position = mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }
}
