/*
 * Adapts InMobiInterstitial events for a rewarded video into IADMobGenRewardVodAdCallBack calls,
 * always passing the same RewardVodAdWrapper created up front. A 10-second main-thread timeout
 * starts at construction and is cancelled by any load result; if it fires, a timeout failure is
 * reported. Success stores the interstitial in the wrapper and reports it as received and cached
 * back to back. Display marks the wrapper as displayed, and unlocking rewards reports completion
 * and then the reward. release drops the callback and the wrapper, so later events are ignored.
 */
package cn.ixdania.admobgensdk.inmobi.c;

import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.inmobi.rewardvod.RewardVodAdWrapper;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

/**
 * 视频广告监听器
 *
 */

public class RewardVodAdListener extends InterstitialAdEventListener {

    private IADMobGenRewardVodAdCallBack callback;

    private RewardVodAdWrapper adWrapper;

    /**
     * Holds the timeout. It is nulled once cleared, so cancellation happens only once and later
     * removeTimeout calls do nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public RewardVodAdListener(IADMobGenRewardVodAdCallBack callback) {
        this.callback = callback;
        adWrapper = new RewardVodAdWrapper();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Clears the handler before failing, so the removeTimeout inside notifyFailed does
                // nothing.
                removeTimeout();
                notifyFailed("获取激励视频超时");
            }
        }, 10000);
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial interstitial) {
        removeTimeout();
        if (callback != null) {
            if (interstitial == null) {
                notifyFailed("广告数据为空");
            } else if (adWrapper != null) {
                adWrapper.setInterstitial(interstitial);
                callback.onADReceiv(adWrapper);
                // Both callbacks receive the wrapper, which now holds the loaded interstitial.
                callback.onVideoCached(adWrapper);
            } else {
                notifyFailed("广告数据为空");
            }
        }
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status) {
        removeTimeout();
        notifyFailed(status == null ? "广告数据为空" : status.getMessage());
    }

    @Override
    public void onAdClicked(InMobiInterstitial interstitial, Map<Object, Object> map) {
        if (callback != null && adWrapper != null) {
            callback.onADClick(adWrapper);
        }
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial interstitial) {
        // Either display callback sets the flag, so it is set whichever of the two arrives.
        if (adWrapper != null) {
            adWrapper.setDisplayed(true);
        }
    }

    @Override
    public void onAdDisplayed(InMobiInterstitial interstitial) {
        if (adWrapper != null) {
            adWrapper.setDisplayed(true);
            if (callback != null) {
                callback.onADExposure(adWrapper);
            }
        }
    }

    @Override
    public void onAdDismissed(InMobiInterstitial interstitial) {
        if (callback != null && adWrapper != null) {
            callback.onADClose(adWrapper);
        }
    }

    @Override
    public void onRewardsUnlocked(InMobiInterstitial interstitial, Map<Object, Object> map) {
        if (callback != null && adWrapper != null) {
            // Completion is reported before the reward, and both only while the callback and
            // wrapper are still held.
            callback.onVideoComplete(adWrapper);
            callback.onReward(adWrapper);
        }
    }

    public void release() {
        // The callback is dropped before the timeout is cleared, so release reports nothing.
        callback = null;
        adWrapper = null;
        removeTimeout();
    }

    /**
     * 通知失败
     */
    private void notifyFailed(String message) {
        if (callback != null) {
            // Nulling the callback makes this the only failure report and silences all later
            // events.
            callback.onADFailed(message);
            callback = null;
        }
        removeTimeout();
    }

    /**
     * 移除超时
     */
    private void removeTimeout() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
