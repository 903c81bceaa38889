/*
 * Banner events: the base ad events plus an exposure callback.
 */
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenBannerAdListener extends ADMobGenAdListener {

    void onADExposure();
}
