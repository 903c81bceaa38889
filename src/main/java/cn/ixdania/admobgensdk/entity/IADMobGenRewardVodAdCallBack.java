/*
 * Listener for a reward video's lifecycle on top of the base listener: receipt, caching, exposure,
 * click, close, completion and reward, each given the ad concerned.
 */
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBaseListener;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

public interface IADMobGenRewardVodAdCallBack extends ADMobGenBaseListener {

    void onADReceiv(IADMobGenRewardVod ad);

    void onVideoCached(IADMobGenRewardVod ad);

    void onADExposure(IADMobGenRewardVod ad);

    void onADClick(IADMobGenRewardVod ad);

    void onADClose(IADMobGenRewardVod ad);

    void onVideoComplete(IADMobGenRewardVod ad);

    void onReward(IADMobGenRewardVod ad);
}
