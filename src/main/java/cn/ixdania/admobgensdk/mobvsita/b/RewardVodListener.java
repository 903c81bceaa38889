/*
 * Passes Mintegral reward video events on to the SDK reward callback, using one RewardVodAd,
 * created at construction, for every callback. Load and video-cache success hand the ad over. The
 * show event marks the ad shown before exposure is reported, and close reports closing, then a
 * reward when the first flag is true. Load or show failures are reported once before the callback
 * is dropped, and release clears both references so later events are ignored.
 */
package cn.ixdania.admobgensdk.mobvsita.b;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.mobvsita.a.RewardVodAd;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

public class RewardVodListener implements RewardVideoListener {

    private long lastClickTime;
    /**
     * Created once, so every callback receives the same instance.
     */
    private RewardVodAd rewardVodAd;
    private IADMobGenRewardVodAdCallBack callBack;

    public RewardVodListener(MTGRewardVideoHandler mtgRewardVideoHandler,
                             IADMobGenRewardVodAdCallBack callBack) {
        this.callBack = callBack;
        this.rewardVodAd = new RewardVodAd(mtgRewardVideoHandler);
    }

    @Override
    public void onVideoLoadSuccess(String placementId) {
        if (callBack == null) {
            return;
        }
        if (rewardVodAd == null) {
            return;
        }
        // Hands over the same ad as onLoadSuccess, but through the cache callback.
        callBack.onVideoCached(rewardVodAd);
    }

    @Override
    public void onLoadSuccess(String placementId) {
        if (callBack == null) {
            return;
        }
        if (rewardVodAd == null) {
            return;
        }
        callBack.onADReceiv(rewardVodAd);
    }

    @Override
    public void onVideoLoadFail(String s) {
        notifyFailed(s);
    }

    @Override
    public void onAdShow() {
        if (rewardVodAd == null) {
            return;
        }
        // Marked shown before the callback check, so showRewardVideo refuses a second show even
        // after the callback has been dropped.
        rewardVodAd.setShown(true);
        if (callBack == null) {
            return;
        }
        callBack.onADExposure(rewardVodAd);
    }

    @Override
    public void onAdClose(boolean b, String channel, float v) {
        if (callBack == null) {
            return;
        }
        if (rewardVodAd == null) {
            return;
        }
        // Close is reported before the reward; when b is false, the ad closes with no reward.
        callBack.onADClose(rewardVodAd);
        if(b) {
            callBack.onReward(rewardVodAd);
        }
    }

    @Override
    public void onShowFail(String s) {
        notifyFailed(s);
    }

    @Override
    public void onVideoAdClicked(String s) {
        if (callBack == null) {
            return;
        }
        if (rewardVodAd == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Same 3-second toast throttle as the native listeners; onADClick is sent for every click.
        if (nowTime - lastClickTime > 3000L) {
            lastClickTime = nowTime;
            ADMobGenSDK.instance().toast("正在进行广告操作...");
        }
        callBack.onADClick(rewardVodAd);
    }

    @Override
    public void onVideoComplete(String placementId) {
        if (callBack == null) {
            return;
        }
        if (rewardVodAd == null) {
            return;
        }
        callBack.onVideoComplete(rewardVodAd);
    }

    @Override
    public void onEndcardShow(String s) {

    }

    public void release() {
        callBack = null;
        rewardVodAd = null;
    }

    /**
     * One-shot: after a failure, load, click, complete and close events find a null callback and
     * report nothing.
     */
    private void notifyFailed(String msg) {
        if (callBack != null) {
            callBack.onADFailed(msg);
            callBack = null;
        }
    }
}
