/*
 * Contract for a player limited to a time window of one file. It combines MediaPlayer-style
 * lifecycle and listener methods with setters and getters for the window's start and end, plus a
 * listener for playing updates.
 */
package com.lorlenia.mile.audio;

import android.media.MediaPlayer;

/**
 * 片段播放：只播放文件中 startTime 到 endTime 的部分（毫秒）
 */
public interface IPartMusicPlay {

    void init();

    void setDataPath(String path);

    void start();

    void stop();

    void pause();

    void release();

    void prepareAsync();

    void prepare();

    boolean isPlaying();

    void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener);

    void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener);

    void setOnPlayingListener(OnPartMusicPlayingListener onPlayingListener);

    void seekTo(int mesc);

    /**
     * Sets both ends of the window in one call, while setStartTime and setEndTime each change one
     * end.
     */
    void setTimeRange(long startTime, long endTime);

    void setStartTime(long startTime);

    void setEndTime(long endTime);

    void setLooping(boolean looping);

    long getDuration();

    long getCurrentDuration();

    long getStartTime();

    long getEndTime();
}
