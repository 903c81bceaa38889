/*
 * Splash controller contract: createSplashContainer supplies the layout the splash goes into,
 * loadAd requests the ad and reports through the listener, and destroyAd releases it.
 */
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

public interface IADMobGenSplashAdController {

    RelativeLayout createSplashContainer(IADMobGenAd ad);

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenSplashAdListener listener);

    void destroyAd();
}
