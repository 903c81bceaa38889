/*
 * A native ad built on BaseAd. loadAd lets the base create a NativeAdLoader on first use, then
 * asks that loader for a given number of ads. If no loader exists, as after destroy, the app's
 * listener gets ERROR_CREATE_MOBADHELPER_ERROR instead. Both reward flags answer false, and the
 * layout type is TYPE_NATIVE.
 */
package cn.ixdania.admobgensdk.ad.nativead;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.constant.ADError;
import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.biz.base.BaseAd;
import cn.ixdania.admobgensdk.biz.loader.AdLoaderBase;
import cn.ixdania.admobgensdk.biz.loader.NativeAdLoader;

/**
 * Native ad: the app gets the ad data and lays it out itself.
 */
public final class ADMobGenNative extends BaseAd<ADMobGenNativeListener, ADMobGenNative> {

    public ADMobGenNative(Activity activity) {
        this(activity, 0);
    }

    public ADMobGenNative(Activity activity, int sequence) {
        super(activity, ADMobGenAdType.TYPE_NATIVE, sequence);
    }

    @Override
    protected AdLoaderBase createAdHelper() {
        return new NativeAdLoader(this);
    }

    @Override
    public void loadAd() {
        // The no-argument load asks for a single ad.
        loadAd(1);
    }

    public void loadAd(int number) {
        // Creates the loader lazily. After destroy the loader stays null, which leads to the
        // failure branch below.
        super.loadAd();
        if (adHelper != null) {
            adHelper.loadAd(number);
        } else if (getListener() != null) {
            getListener().onADFailed(ADError.ERROR_CREATE_MOBADHELPER_ERROR);
        }
    }

    @Override
    public boolean distinguishRewardAd() {
        return false;
    }

    @Override
    public String getAdStrType() {
        return ADMobGenAdType.STR_TYPE_NATIVE;
    }

    @Override
    public boolean isRewardAd() {
        return false;
    }

    @Override
    public int getInformationOrNativeType() {
        return ADMobGenAdType.TYPE_NATIVE;
    }

    @Override
    public ADMobGenNative getParam() {
        return this;
    }
}
