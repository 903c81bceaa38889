// Stand-in for the Mintegral SDK's reward video listener.
package com.mintegral.msdk.out;

public interface RewardVideoListener {

    void onVideoLoadSuccess(String placementId);

    void onLoadSuccess(String placementId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onAdClose(boolean rewarded, String rewardName, float rewardAmount);

    void onShowFail(String message);

    void onVideoAdClicked(String unitId);

    void onVideoComplete(String unitId);

    void onEndcardShow(String unitId);
}
