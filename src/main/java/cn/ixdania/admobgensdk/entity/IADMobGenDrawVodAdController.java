/*
 * Platform side of draw video loading. DrawVodAdLoader treats a false return from loadAd as an
 * immediate failure, and otherwise waits on the listener.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;

public interface IADMobGenDrawVodAdController {

    boolean loadAd(int numberOfAds, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenDrawVodListener listener);

    void destroyAd();
}
