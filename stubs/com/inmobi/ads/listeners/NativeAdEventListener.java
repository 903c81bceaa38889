// Stand-in for the InMobi SDK's native ad event listener.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

public abstract class NativeAdEventListener {

    public void onAdLoadSucceeded(InMobiNative nativeAd) {
    }

    public void onAdLoadFailed(InMobiNative nativeAd, InMobiAdRequestStatus status) {
    }

    public void onAdImpressed(InMobiNative nativeAd) {
    }

    public void onAdClicked(InMobiNative nativeAd) {
    }

    public void onAdStatusChanged(InMobiNative nativeAd) {
    }
}
