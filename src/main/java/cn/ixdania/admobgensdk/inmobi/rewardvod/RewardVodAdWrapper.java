/*
 * Holds a loaded InMobi interstitial used as a reward video. The interstitial and the displayed
 * flag are set from outside through the setters. showRewardVideo shows the ad only when an
 * activity is given, an interstitial is set, it is ready and it is not marked displayed. hasShown
 * reports the same flag.
 */
package cn.ixdania.admobgensdk.inmobi.rewardvod;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.rewardvod.IADMobGenRewardVod;

import com.inmobi.ads.InMobiInterstitial;

/**
 * InMobi reward video; shown once.
 */
public class RewardVodAdWrapper implements IADMobGenRewardVod {

    private InMobiInterstitial interstitial;
    private boolean displayed;

    public void setInterstitial(InMobiInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    @Override
    public void showRewardVideo(Activity activity) {
        // The activity only gates the call; the interstitial's show takes no activity.
        if (activity != null && interstitial != null && !displayed && interstitial.isReady()) {
            interstitial.show();
        }
    }

    @Override
    public boolean hasExpired() {
        // This ad never reports itself as expired.
        return false;
    }

    @Override
    public boolean hasShown() {
        return displayed;
    }
}
