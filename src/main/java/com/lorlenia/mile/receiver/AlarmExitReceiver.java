/*
 * Handles the timed-exit broadcast: for the "ALARM_MILE" action with type "EXIT_MILE" it stops
 * playback and resets the stored alarm settings in SharedPreferences. When the
 * "exit_when_complete" flag is set and music is still playing, the stop is put off instead. A
 * player listener is attached, and when the current song completes it clears the flag, detaches
 * itself and runs the same exit path again, which then takes the immediate-stop branch. The other
 * types only log or do nothing.
 */
package com.lorlenia.mile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;

public class AlarmExitReceiver extends BroadcastReceiver {

    /**
     * Reacts only to completion. exit() registers it with the shared MusicManager, so it is called
     * after onReceive has returned.
     */
    private OnPlayerEventListener listener = new OnPlayerEventListener() {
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
            // 播放完成后退出
            SPUtils.getInstance().put("exit_when_complete", false);
            // The flag is cleared first so the exit() below stops at once instead of
            // re-registering this listener. Removing the listener keeps a later completion from
            // running exit() again.
            MusicManager.getInstance().removePlayerEventListener(this);
            exit();
        }

        @Override
        public void onBuffering() {

        }

        @Override
        public void onError(int errorCode, String errorMsg) {

        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }

        // Only this action is handled. CANCEL_EXIT_MILE only logs and ADD_LISTENER_MUSIC does
        // nothing, so neither changes the stored alarm settings.
        if ("ALARM_MILE".equals(intent.getAction())) {
            String type = intent.getStringExtra("type");

            if ("EXIT_MILE".equals(type)) {
                // 后台退出
                Log.e("AlarmExitReceiver", "Exit Application");
                exit();
            } else if ("CANCEL_EXIT_MILE".equals(type)) {
                // 后台取消
                Log.e("AlarmExitReceiver", "Cancel Alarm");
            } else if ("ADD_LISTENER_MUSIC".equals(type)) {

            }
        }
    }


    /**
     * Resets open_alarm, timer_type and alarm_time and stops music. The one exception is when the
     * wait-for-song-end flag is set and something is playing: then only the listener is added.
     */
    private void exit() {
        if (SPUtils.getInstance().getBoolean("exit_when_complete")) {
            if (MusicManager.getInstance().isPlaying()) {
                // The reset and stop are deferred to the listener's onPlayCompletion.
                MusicManager.getInstance().addPlayerEventListener(listener);
            } else {
                SPUtils.getInstance().put("open_alarm", false);
                SPUtils.getInstance().put("timer_type", 0);
                SPUtils.getInstance().put("alarm_time", 0L);
                MusicManager.getInstance().stopMusic();
            }
        } else {
            SPUtils.getInstance().put("open_alarm", false);
            SPUtils.getInstance().put("timer_type", 0);
            SPUtils.getInstance().put("alarm_time", 0L);
            MusicManager.getInstance().stopMusic();
        }
    }


}
