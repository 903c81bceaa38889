// Stand-in for the InMobi interstitial: load answers on the main looper (a local placeholder, or "no ad" while InMobiNative.noFill is set); show opens a coloured placeholder dialog that unlocks the reward when closed.
package com.inmobi.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {

    private final Context context;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    /**
     * The SDK uses placementId to choose the ad; here it is ignored.
     */
    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (InMobiNative.noFill) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No fill"));
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || !(context instanceof Activity)) {
            return;
        }
        ready = false;
        listener.onAdWillDisplay(this);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            // Here every close reports an empty reward map; the SDK does so only for rewarded
            // placements.
            listener.onRewardsUnlocked(this, new HashMap<>());
            listener.onAdDismissed(this);
        });
        dialog.show();
        listener.onAdDisplayed(this);
    }
}
