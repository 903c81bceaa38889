/*
 * Draw-video events: a batch of ads on receipt, then exposure and click for each ad, plus failure.
 */
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenDrawVod;

import java.util.List;

public interface ADMobGenDrawVodListener extends ADMobGenBaseListener {

    void onADReceiv(List<IADMobGenDrawVod> ads);

    void onADExposure(IADMobGenDrawVod ad);

    void onADClick(IADMobGenDrawVod ad);
}
