// Stand-in for StarrySky's MusicManager: plays songs with android.media.MediaPlayer and reports state to OnPlayerEventListeners.
package com.lzx.starrysky.manager;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;

import com.lzx.starrysky.model.SongInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class MusicManager {
    private static final MusicManager INSTANCE = new MusicManager();
    private final CopyOnWriteArrayList<OnPlayerEventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private SongInfo song;
    private int state = PlaybackStateCompat.STATE_NONE;
    private boolean prepared;
    private int bufferedPercent;

    public static MusicManager getInstance() { return INSTANCE; }

    public void addPlayerEventListener(OnPlayerEventListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removePlayerEventListener(OnPlayerEventListener l) { listeners.remove(l); }

    public CopyOnWriteArrayList<OnPlayerEventListener> getPlayerEventListeners() { return listeners; }

    /** Plays the song: resumes it if it is the paused current song, keeps it if already playing, else loads it afresh. */
    public void playMusicByInfo(SongInfo info) {
        if (info == null) return;
        if (info.equals(song) && prepared && (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_PLAYING)) {
            song = info;
            playMusic();
            return;
        }
        boolean switched = !info.equals(song);
        song = info;
        if (switched) for (OnPlayerEventListener l : listeners) l.onMusicSwitch(info);
        load();
    }

    private void load() {
        release();
        prepared = false;
        bufferedPercent = 0;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        mp.setOnPreparedListener(p -> {
            if (p != player) return;
            prepared = true;
            if (!song.getSongUrl().startsWith("http")) bufferedPercent = 100;
            start();
        });
        mp.setOnBufferingUpdateListener((p, percent) -> bufferedPercent = percent);
        mp.setOnCompletionListener(p -> {
            if (p != player) return;
            state = PlaybackStateCompat.STATE_STOPPED;
            for (OnPlayerEventListener l : listeners) l.onPlayCompletion(song);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (p != player) return true;
            fail(what, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        try {
            mp.setDataSource(song.getSongUrl());
            state = PlaybackStateCompat.STATE_BUFFERING;
            for (OnPlayerEventListener l : listeners) l.onBuffering();
            mp.prepareAsync();
        } catch (Exception e) {
            fail(-1, String.valueOf(e.getMessage()));
        }
    }

    private void fail(int code, String msg) {
        state = PlaybackStateCompat.STATE_ERROR;
        prepared = false;
        for (OnPlayerEventListener l : listeners) l.onError(code, msg);
    }

    private void start() {
        player.start();
        state = PlaybackStateCompat.STATE_PLAYING;
        for (OnPlayerEventListener l : listeners) l.onPlayerStart();
    }

    private void release() {
        if (player != null) {
            MediaPlayer old = player;
            player = null;
            old.release();
        }
    }

    /** Resumes the current song (from where it paused, or from the start after it ended or stopped). */
    public void playMusic() {
        if (song == null || state == PlaybackStateCompat.STATE_PLAYING) return;
        if (prepared && (state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED)) start();
        else if (state != PlaybackStateCompat.STATE_BUFFERING) load();
    }

    public void pauseMusic() {
        if (state != PlaybackStateCompat.STATE_PLAYING) return;
        player.pause();
        state = PlaybackStateCompat.STATE_PAUSED;
        for (OnPlayerEventListener l : listeners) l.onPlayerPause();
    }

    public void stopMusic() {
        if (player == null) return;
        release();
        prepared = false;
        state = PlaybackStateCompat.STATE_STOPPED;
        for (OnPlayerEventListener l : listeners) l.onPlayerStop();
    }

    public void seekTo(long pos) {
        if (prepared && player != null) player.seekTo((int) pos);
    }

    public boolean isPlaying() { return state == PlaybackStateCompat.STATE_PLAYING; }

    public int getState() { return state; }

    public SongInfo getNowPlayingSongInfo() { return song; }

    public String getNowPlayingSongId() { return song == null ? "" : song.getSongId(); }

    public boolean isCurrMusicIsPlayingMusic(String songId) {
        return song != null && songId != null && songId.equals(song.getSongId());
    }

    public long getPlayingPosition() { return prepared && player != null ? player.getCurrentPosition() : 0; }

    public long getDuration() { return prepared && player != null ? player.getDuration() : 0; }

    public long getBufferedPosition() { return getDuration() * bufferedPercent / 100; }
}
