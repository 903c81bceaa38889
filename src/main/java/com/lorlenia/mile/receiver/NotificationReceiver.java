/*
 * Maps notification control broadcasts to playlist actions. The intent's action is compared with
 * each JApplication action constant and forwarded to the MusicListManage singleton for play/pause,
 * next, previous or stop. Unmatched actions are only logged.
 */
package com.lorlenia.mile.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.manage.MusicListManage;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.i("action >> " + action);

        // equals is called on the constant, so a null action matches no branch and nothing
        // happens.
        if (JApplication.ACTION_PLAY_OR_PAUSE.equals(action)) {
            MusicListManage.getInstance().playOrPause();
        } else if (JApplication.ACTION_NEXT.equals(action)) {
            MusicListManage.getInstance().nextPlay();
        } else if (JApplication.ACTION_PRE.equals(action)) {
            MusicListManage.getInstance().prePlay();
        } else if (JApplication.ACTION_CLOSE.equals(action)) {
           MusicListManage.getInstance().stop();
        }
    }
}
