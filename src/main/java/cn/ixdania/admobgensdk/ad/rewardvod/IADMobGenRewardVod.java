/*
 * A loaded reward video that the app can show in an activity, with checks for expiry and for
 * whether it was already shown.
 */
package cn.ixdania.admobgensdk.ad.rewardvod;

import android.app.Activity;

public interface IADMobGenRewardVod {

    void showRewardVideo(Activity activity);

    boolean hasExpired();

    boolean hasShown();
}
