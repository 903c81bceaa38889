/*
 * Callbacks for clip playback: periodic position and play-state changes.
 */
package com.lorlenia.mile.audio;

public interface OnPartMusicPlayingListener {
    void onPlaying(long position);

    void onStatusChange(boolean status);
}
