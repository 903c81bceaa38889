// Stand-in for the InMobi native ad: load answers on the main looper (a local placeholder, or "no ad" while noFill is set); the primary view is a plain coloured view that reports its impression when drawn and its clicks.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {

    public static boolean noFill;

    private NativeAdEventListener listener;
    private final long placementId;
    private boolean ready;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Empty here; the SDK uses this to enable app-download ads.
     */
    public void setDownloaderEnabled(boolean enabled) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (noFill) {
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

    public boolean isAppDownload() {
        // Fixed false here; the SDK reports whether the loaded ad is an app download.
        return false;
    }

    public String getAdTitle() {
        return "Ad " + placementId;
    }

    public String getAdDescription() {
        return "Local placeholder ad";
    }

    /**
     * The SDK renders the ad's media here; this stub gives a grey block, width 1080 giving minimum
     * height 607.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (!ready) {
            return null;
        }
        final View view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setMinimumHeight(width * 9 / 16);
        view.setOnClickListener(v -> reportAdClickAndOpenLandingPage());
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (listener != null) {
                    listener.onAdImpressed(InMobiNative.this);
                }
                return true;
            }
        });
        return view;
    }

    public void reportAdClickAndOpenLandingPage() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public Downloader getDownloader() {
        return new Downloader();
    }

    public void destroy() {
        listener = null;
        ready = false;
    }

    public final class Downloader {
        /**
         * Placeholder ads download nothing.
         */
        public int getDownloadStatus() {
            return -1;
        }
    }
}
