/*
 * Wraps one platform's reward video request the same way for every event. While the ad is alive,
 * target reports the event under the platform name, ad type and slot index and returns the app's
 * callback, which then receives the same video handle. Events that come after destroy, or after
 * the ad was destroyed, are dropped without a report. Besides the ad, the only state kept is the
 * finished flag.
 */
package cn.ixdania.admobgensdk.biz.listener;

import cn.ixdania.admobgensdk.ad.rewardvod.ADMobGenRewardVod;
import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.stats.report.EventReporter;

/**
 * One platform's reward video request: reports its events and passes them on to the app's
 * listener. finished is set once the video was received, so a later failure is not retried on
 * another platform.
 */
public class RewardVodListener implements IADMobGenRewardVodAdCallBack {

    protected final String platformName;
    /**
     * Protected so that subclasses can read it. Nothing in this class clears it once it is set.
     */
    protected boolean finished;
    private ADMobGenRewardVod ad;
    private String adType;

    public RewardVodListener(ADMobGenRewardVod ad, IADMobGenConfiguration configuration) {
        this.ad = ad;
        this.platformName = configuration.getSdkName();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * The event names sent here are receive, cached, display, click, close, complete, reward and
     * failed.
     */
    private IADMobGenRewardVodAdCallBack target(String event) {
        if (ad == null || ad.isDestroy()) {
            return null;
        }
        EventReporter.report(platformName, adType, event, ad.getAdIndex());
        return ad.getListener();
    }

    @Override
    public void onADReceiv(IADMobGenRewardVod vod) {
        // Set before the destroyed check, so it flips even when the event itself is dropped.
        finished = true;
        IADMobGenRewardVodAdCallBack listener = target("receive");
        if (listener != null) {
            listener.onADReceiv(vod);
        }
    }

    @Override
    public void onVideoCached(IADMobGenRewardVod vod) {
        IADMobGenRewardVodAdCallBack listener = target("cached");
        if (listener != null) {
            listener.onVideoCached(vod);
        }
    }

    @Override
    public void onADExposure(IADMobGenRewardVod vod) {
        IADMobGenRewardVodAdCallBack listener = target("display");
        if (listener != null) {
            listener.onADExposure(vod);
        }
    }

    @Override
    public void onADClick(IADMobGenRewardVod vod) {
        IADMobGenRewardVodAdCallBack listener = target("click");
        if (listener != null) {
            listener.onADClick(vod);
        }
    }

    @Override
    public void onADClose(IADMobGenRewardVod vod) {
        IADMobGenRewardVodAdCallBack listener = target("close");
        if (listener != null) {
            listener.onADClose(vod);
        }
    }

    @Override
    public void onVideoComplete(IADMobGenRewardVod vod) {
        IADMobGenRewardVodAdCallBack listener = target("complete");
        if (listener != null) {
            listener.onVideoComplete(vod);
        }
    }

    @Override
    public void onReward(IADMobGenRewardVod vod) {
        IADMobGenRewardVodAdCallBack listener = target("reward");
        if (listener != null) {
            listener.onReward(vod);
        }
    }

    @Override
    public void onADFailed(String error) {
        // Reported and forwarded like any other event; finished is not consulted here.
        IADMobGenRewardVodAdCallBack listener = target("failed");
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    /**
     * Drops the ad reference; from then on target always returns null.
     */
    public void destroy() {
        ad = null;
    }
}
