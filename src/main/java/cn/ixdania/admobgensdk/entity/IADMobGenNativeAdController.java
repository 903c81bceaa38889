/*
 * Platform side of native ad loading. loadAd asks for numberOfAds ads with the results through the
 * listener, and destroyAd frees them.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;

public interface IADMobGenNativeAdController {

    boolean loadAd(int numberOfAds, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeListener listener);

    void destroyAd();
}
