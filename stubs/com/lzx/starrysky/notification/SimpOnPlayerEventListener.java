// Stand-in for StarrySky's SimpOnPlayerEventListener: an OnPlayerEventListener with empty callbacks.
package com.lzx.starrysky.notification;

import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;

public abstract class SimpOnPlayerEventListener implements OnPlayerEventListener {
    @Override
    public void onMusicSwitch(SongInfo songInfo) {
    }

    @Override
    public void onPlayerStart() {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPlayerStop() {
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
