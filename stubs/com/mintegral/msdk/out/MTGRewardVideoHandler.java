// Stand-in for the Mintegral reward video handler: load answers on the main looper (a local placeholder video, or "no ad" while MtgNativeHandler.noFill is set); show opens a coloured placeholder dialog whose title ("Ad <unit id>") reports clicks and that rewards when closed.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class MTGRewardVideoHandler {

    private final Context context;
    private final String unitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (MtgNativeHandler.noFill || unitId == null) {
                listener.onVideoLoadFail("no ad");
                return;
            }
            ready = true;
            listener.onLoadSuccess(unitId);
            listener.onVideoLoadSuccess(unitId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The close always reports a completed view with the given rewardId as the reward name and a
     * fixed amount of 1, unlike the Mintegral SDK, which reports the reward set for the unit.
     */
    public void show(String rewardId) {
        if (!(context instanceof Activity) || listener == null) {
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView video = new TextView(context);
        video.setText("Ad " + unitId);
        video.setTextColor(Color.WHITE);
        video.setBackgroundColor(Color.DKGRAY);
        video.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVideoAdClicked(unitId);
            }
        });
        dialog.setContentView(video);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onVideoComplete(unitId);
                listener.onAdClose(true, rewardId, 1f);
            }
        });
        dialog.show();
        listener.onAdShow();
    }
}
