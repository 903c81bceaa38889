/*
 * Adds exposure and close to the base receive, click and failure events.
 */
package cn.ixdania.admobgensdk.ad.listener;

/**
 * Splash ad events. onAdClose comes when the ad ends or is skipped.
 */
public interface ADMobGenSplashAdListener extends ADMobGenAdListener {

    void onADExposure();

    void onAdClose();
}
