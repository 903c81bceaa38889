/*
 * Reward video controller contract: loadAd starts a load that reports to the callback, and
 * destroyAd releases the controller.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

public interface IADMobGenRewardVodAdController {

    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenRewardVodAdCallBack callBack);

    void destroyAd();
}
