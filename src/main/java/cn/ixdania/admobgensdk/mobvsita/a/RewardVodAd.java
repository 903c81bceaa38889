/*
 * Wraps a Mintegral reward video handler as the SDK's reward ad. showRewardVideo plays the ad only
 * when given an Activity, when the ad has not been shown or expired, and when the handler reports
 * it is ready. The shown flag is set from outside through setShown.
 */
package cn.ixdania.admobgensdk.mobvsita.a;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

import com.mintegral.msdk.out.MTGRewardVideoHandler;

public class RewardVodAd implements IADMobGenRewardVod {

    private boolean shown;
    private MTGRewardVideoHandler mtgRewardVideoHandler;

    public RewardVodAd(MTGRewardVideoHandler mtgRewardVideoHandler) {
        this.mtgRewardVideoHandler = mtgRewardVideoHandler;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // Each failing condition returns silently; no failure is reported to anyone.
        if (activity == null || mtgRewardVideoHandler == null || hasShown() || hasExpired() || !mtgRewardVideoHandler.isReady()) {
            return;
        }
        mtgRewardVideoHandler.show("1");
    }

    @Override
    public boolean hasExpired() {
        return false ;
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
