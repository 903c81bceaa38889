/*
 * Requests a single TT feed ad for an information slot and wraps it as a view. loadAd checks the
 * ad and the configuration, gets the ad manager prepared by SdkInitImp and starts an asynchronous
 * load, returning before any result. The outcome reaches the callback kept in a field. destroyAd
 * clears that field, so a late result is dropped.
 */
package cn.ixdania.admobgensdk.toutiao.information;

import android.util.Log;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.ad.ToutiaoInformationView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

/**
 * TT information ad controller: loads one feed ad and hands it on as a ToutiaoInformationView.
 */
public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {

    private IADMobGenInformationAdCallBack callBack;

    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenInformationAdCallBack adCallBack) {
        // A null or destroyed ad, or a missing configuration, returns false before anything is
        // stored or requested.
        if (ad == null || ad.isDestroy() || configuration == null) {
            return false;
        }
        TTAdManager adManager = SdkInitImp.getAdManager();
        // If initialisation has not succeeded, the failure is logged and false is returned without
        // calling the callback.
        if (adManager == null) {
            Log.i("ADMobGen_Inner_Log", configuration.getSdkName() + " information ad load failed because of init not success");
            return false;
        }
        callBack = adCallBack;
        // The code id is looked up by the ad's index and its getInformationOrNativeType value;
        // exactly one ad is asked for.
        AdSlot slot = new AdSlot.Builder().setCodeId(configuration.getNativeId(ad.getAdIndex(), ad.getInformationOrNativeType())).setAdCount(1).build();
        adManager.createAdNative(ad.getActivity()).loadFeedAd(slot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callBack != null) {
                    callBack.onADFailed(message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (callBack == null) {
                    return;
                }
                // A null or empty result counts as a failure with a fixed message.
                if (ads == null || ads.isEmpty()) {
                    callBack.onADFailed("广告数据为空");
                } else {
                    // Only the first ad is used, and the wrapper gets the same callback the
                    // controller holds.
                    callBack.onADReceiv(new ToutiaoInformationView(ads.get(0), callBack));
                }
            }
        });
        return true;
    }

    @Override
    public void destroyAd() {
        // The request itself is not cancelled; it keeps running, but with the callback null its
        // result is ignored.
        callBack = null;
    }
}
