/*
 * Per-platform banner controller. It creates the container a banner goes into, starts a load whose
 * results arrive through the listener, and frees the platform's ad in destroyAd.
 */
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

public interface IADMobGenBannerAdController {

    RelativeLayout createBannerContainer(IADMobGenAd ad);

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenBannerAdListener listener);

    void destroyAd();
}
