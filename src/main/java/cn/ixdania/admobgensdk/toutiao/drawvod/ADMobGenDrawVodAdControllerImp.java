/*
 * Loads TT draw feed ads for one request and converts them for the caller. loadAd checks the ad
 * and the configuration, needs the shared ad manager from SdkInitImp, then starts an asynchronous
 * request and returns at once. Results arrive through the listener kept in a field, and destroyAd
 * clears it so that later callbacks do nothing.
 */
package cn.ixdania.admobgensdk.toutiao.drawvod;

import android.util.Log;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVodAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.ad.ToutiaoDrawVodAd;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * TT draw video controller: loads the asked number of draw feed ads and hands them on as ToutiaoDrawVodAd.
 */
public class ADMobGenDrawVodAdControllerImp implements IADMobGenDrawVodAdController {

    private ADMobGenDrawVodListener listener;

    @Override
    public boolean loadAd(int numberOfAds, final IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenDrawVodListener drawVodListener) {
        // false tells the caller nothing was requested, so no listener call follows.
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        TTAdManager adManager = SdkInitImp.getAdManager();
        // A null manager means initialisation has not succeeded; the failure is only logged and
        // reported through the return value.
        if (adManager == null) {
            Log.i("ADMobGen_Inner_Log", configuration.getSdkName() + " draw vod ad load failed because of init not success");
            return false;
        }
        // The listener is kept in a field rather than captured, so destroyAd can silence a load
        // still in flight; a second loadAd replaces it, and callbacks from the first load then go
        // to the new listener.
        listener = drawVodListener;
        // The code id is looked up for this ad's index, and the asked count is passed through
        // unchanged.
        AdSlot slot = new AdSlot.Builder().setCodeId(configuration.getDrawVodId(ad.getAdIndex())).setAdCount(numberOfAds).build();
        adManager.createAdNative(ad.getActivity()).loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onADFailed(message);
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> feedAds) {
                if (listener == null) {
                    return;
                }
                // A null or empty list counts as a failure with a fixed message, never as an empty
                // success.
                if (feedAds == null || feedAds.isEmpty()) {
                    listener.onADFailed("广告数据为空");
                    return;
                }
                List<IADMobGenDrawVod> ads = new ArrayList<>();
                for (TTDrawFeedAd feedAd : feedAds) {
                    // Every returned ad is wrapped with the same request ad and listener, however
                    // many arrive.
                    ads.add(new ToutiaoDrawVodAd(ad, feedAd, true, true, listener));
                }
                listener.onADReceiv(ads);
            }
        });
        // true means only that the request was sent; success or failure comes later through the
        // listener.
        return true;
    }

    @Override
    public void destroyAd() {
        listener = null;
    }
}
