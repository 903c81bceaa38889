// Stand-in for the Mintegral native ad handler: load delivers local placeholder campaigns (or "no ad" while noFill is set) on the main looper; a registered view reports its impression when first drawn and its clicks.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MtgNativeHandler {

    public static boolean noFill;

    private final Map<String, Object> properties;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeListener.NativeAdListener listener;

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The tracking listener is dropped in this stub, so no tracking callbacks ever arrive, unlike
     * the Mintegral SDK, which keeps and calls it.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public void load() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (noFill || properties.get("unit_id") == null) {
                listener.onAdLoadError("no ad");
                return;
            }
            Object num = properties.get("ad_num");
            List<Campaign> campaigns = new ArrayList<>();
            for (int i = 0; i < (num instanceof Integer ? (Integer) num : 1); i++) {
                campaigns.add(new Campaign("Ad " + properties.get("unit_id"), "Local placeholder ad"));
            }
            listener.onAdLoaded(campaigns, 0);
        });
    }

    public void registerView(final View view, final Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(campaign);
            }
        });
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.isShown()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (listener != null) {
                        listener.onLoggingImpression(0);
                    }
                }
                return true;
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
