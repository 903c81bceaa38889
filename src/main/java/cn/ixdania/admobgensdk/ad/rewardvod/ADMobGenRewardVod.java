/*
 * A reward video built on BaseAd. loadAd lets the base create a RewardVodAdLoader once and starts
 * it. If no loader exists, as after destroy, the app's callback gets
 * ERROR_CREATE_MOBADHELPER_ERROR instead. Both reward flags answer true.
 */
package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.constant.ADError;
import cn.ixdania.admobgensdk.ad.constant.ADMobGenAdType;
import cn.ixdania.admobgensdk.biz.base.BaseAd;
import cn.ixdania.admobgensdk.biz.loader.AdLoaderBase;
import cn.ixdania.admobgensdk.biz.loader.RewardVodAdLoader;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;

/**
 * Reward video: the listener gets the video in onADReceiv and shows it with showRewardVideo.
 */
public final class ADMobGenRewardVod extends BaseAd<IADMobGenRewardVodAdCallBack, ADMobGenRewardVod> {

    public ADMobGenRewardVod(Activity activity) {
        this(activity, 0);
    }

    public ADMobGenRewardVod(Activity activity, int sequence) {
        super(activity, ADMobGenAdType.TYPE_REWARD_VOD, sequence);
    }

    @Override
    protected AdLoaderBase createAdHelper() {
        return new RewardVodAdLoader(this);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        if (adHelper != null) {
            // Started without a count, unlike the native loadAd(number).
            adHelper.startLoad();
        } else if (getListener() != null) {
            getListener().onADFailed(ADError.ERROR_CREATE_MOBADHELPER_ERROR);
        }
    }

    @Override
    public boolean distinguishRewardAd() {
        return true;
    }

    @Override
    public String getAdStrType() {
        return ADMobGenAdType.STR_TYPE_REWARD_VOD;
    }

    @Override
    public boolean isRewardAd() {
        return true;
    }

    @Override
    public int getInformationOrNativeType() {
        // No layout type applies, so this returns 0, as the banner and splash views do.
        return 0;
    }

    @Override
    public ADMobGenRewardVod getParam() {
        return this;
    }
}
