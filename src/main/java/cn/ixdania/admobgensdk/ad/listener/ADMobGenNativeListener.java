/*
 * Native ad events: a list of ads on receipt, exposure and click for each ad, and the shared
 * failure.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;

import java.util.List;

public interface ADMobGenNativeListener extends ADMobGenBaseListener {

    void onADReceiv(List<IADMobGenNativeAd> ads);

    void onADExposure(IADMobGenNativeAd ad);

    void onADClick(IADMobGenNativeAd ad);
}
