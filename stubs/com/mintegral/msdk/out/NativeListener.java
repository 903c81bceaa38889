// Stand-in for the Mintegral SDK's native listener interfaces.
package com.mintegral.msdk.out;

import java.util.List;

public class NativeListener {

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);
    }

    /**
     * Empty here; the SDK's declares tracking callbacks.
     */
    public interface NativeTrackingListener {
    }
}
