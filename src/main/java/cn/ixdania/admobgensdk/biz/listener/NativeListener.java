/*
 * Sits between one platform's native request and the app. Every callback first goes through
 * target. While the ad is alive, target reports the event with the platform name, ad type and slot
 * index, then returns the app's listener. After destroy, or once the ad is destroyed, events are
 * neither reported nor forwarded. setAdType belongs before the first event; otherwise reports
 * carry a null type.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.nativead.ADMobGenNative;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.stats.report.EventReporter;

import java.util.List;

/**
 * One platform's native request: reports its events and passes them on to the app's listener.
 */
public class NativeListener implements ADMobGenNativeListener {

    /**
     * Read from the configuration at construction, so every report names the same platform.
     */
    protected final String platformName;
    private ADMobGenNative ad;
    private String adType;

    public NativeListener(ADMobGenNative ad, IADMobGenConfiguration configuration) {
        this.ad = ad;
        this.platformName = configuration.getSdkName();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * Reporting happens here as a side effect. A null return means the event is dropped. The app's
     * listener itself may be null, which every caller checks.
     */
    private ADMobGenNativeListener target(String event) {
        if (ad == null || ad.isDestroy()) {
            return null;
        }
        EventReporter.report(platformName, adType, event, ad.getAdIndex());
        return ad.getListener();
    }

    @Override
    public void onADReceiv(List<IADMobGenNativeAd> ads) {
        ADMobGenNativeListener listener = target("receive");
        if (listener != null) {
            listener.onADReceiv(ads);
        }
    }

    @Override
    public void onADExposure(IADMobGenNativeAd nativeAd) {
        ADMobGenNativeListener listener = target("display");
        if (listener != null) {
            listener.onADExposure(nativeAd);
        }
    }

    @Override
    public void onADClick(IADMobGenNativeAd nativeAd) {
        ADMobGenNativeListener listener = target("click");
        if (listener != null) {
            listener.onADClick(nativeAd);
        }
    }

    @Override
    public void onADFailed(String error) {
        ADMobGenNativeListener listener = target("failed");
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    /**
     * Detaches from the ad, so later platform callbacks are neither reported nor forwarded.
     */
    public void destroy() {
        ad = null;
    }
}
