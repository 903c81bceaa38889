/*
 * Requests TT feed ads for a native slot and passes them on as a list. The flow matches the other
 * TT controllers: validation, the shared manager from SdkInitImp, an asynchronous load, and a
 * listener field that destroyAd clears to drop late results.
 */
package cn.ixdania.admobgensdk.toutiao.nativead;

import android.util.Log;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.ad.ToutiaoNativeAd;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * TT native ad controller: loads the asked number of feed ads and hands them on as ToutiaoNativeAd.
 */
public class ADMobGenNativeAdControllerImp implements IADMobGenNativeAdController {

    private ADMobGenNativeListener listener;

    @Override
    public boolean loadAd(int numberOfAds, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeListener nativeListener) {
        // Invalid input returns false before anything is stored or requested.
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        TTAdManager adManager = SdkInitImp.getAdManager();
        // When the manager is missing, the call is only logged, and any listener from an earlier
        // call stays unchanged.
        if (adManager == null) {
            Log.i("ADMobGen_Inner_Log", configuration.getSdkName() + " native ad load failed because of init not success");
            return false;
        }
        // Stored only after both checks pass; a later successful call replaces it, and both loads
        // then report to the new listener.
        listener = nativeListener;
        // The code id depends on the ad's index and its getInformationOrNativeType value;
        // numberOfAds is passed through unchecked.
        AdSlot slot = new AdSlot.Builder().setCodeId(configuration.getNativeId(ad.getAdIndex(), ad.getInformationOrNativeType())).setAdCount(numberOfAds).build();
        adManager.createAdNative(ad.getActivity()).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onADFailed(message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> feedAds) {
                if (listener == null) {
                    return;
                }
                // A null or empty result is a failure with a fixed message, so onADReceiv never
                // receives an empty list.
                if (feedAds == null || feedAds.isEmpty()) {
                    listener.onADFailed("广告数据为空");
                    return;
                }
                List<IADMobGenNativeAd> ads = new ArrayList<>();
                for (TTFeedAd feedAd : feedAds) {
                    // Each feed ad is wrapped with the same listener, in the order the platform
                    // returned them.
                    ads.add(new ToutiaoNativeAd(feedAd, listener));
                }
                listener.onADReceiv(ads);
            }
        });
        // true means the request was issued, not that ads were found.
        return true;
    }

    @Override
    public void destroyAd() {
        // The load in flight is not cancelled; its callbacks simply find no listener and return.
        listener = null;
    }
}
