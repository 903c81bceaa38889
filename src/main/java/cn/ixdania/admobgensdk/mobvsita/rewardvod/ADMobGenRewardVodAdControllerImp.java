/*
 * Loads a rewarded video through MTGRewardVideoHandler and keeps the newest handler and its
 * RewardVodListener in fields so destroyAd can detach them. loadAd refuses if the ad is absent or
 * destroyed, the configuration is null, or SdkInitializer has not succeeded. It returns true once
 * the request starts, and results reach the caller through the listener that wraps the callback.
 */
package cn.ixdania.admobgensdk.mobvsita.rewardvod;

import android.util.Log;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenRewardVodAdController;
import cn.ixdania.admobgensdk.mobvsita.SdkInitializer;
import cn.ixdania.admobgensdk.mobvsita.b.RewardVodListener;

import com.mintegral.msdk.out.MTGRewardVideoHandler;

public class ADMobGenRewardVodAdControllerImp implements IADMobGenRewardVodAdController {
    private MTGRewardVideoHandler rewardVideoHandler;
    private RewardVodListener rewardVideoListener;

    @Override
    public boolean loadAd(IADMobGenAd adMobGenAd, IADMobGenConfiguration iadMobGenConfiguration, IADMobGenRewardVodAdCallBack adMobGenRewardVodAdCallBack) {
        if (adMobGenAd == null || adMobGenAd.isDestroy() || iadMobGenConfiguration == null) {
            return false;
        }
        if(!SdkInitializer.getInstance().isInitSuccess()){
            Log.i("ADMobGen_Inner_Log",iadMobGenConfiguration.getSdkName()+" reward vod ad load failed because of init not success");
            return false;
        }
        String unitId = iadMobGenConfiguration.getRewardVodId(adMobGenAd.getAdIndex());
        // A new handler replaces any earlier one in the field, so only the latest is detached by
        // destroyAd.
        rewardVideoHandler = new MTGRewardVideoHandler(adMobGenAd.getActivity(),unitId);
        rewardVideoListener = new RewardVodListener(rewardVideoHandler,adMobGenRewardVodAdCallBack);
        rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
        rewardVideoHandler.load();
        return true;
    }

    @Override
    public void destroyAd() {
        // The listener is released first, then the handler's reference to it is cleared and both
        // fields are nulled, so a second destroyAd does nothing.
        if(rewardVideoListener!=null){
            rewardVideoListener.release();
            rewardVideoListener=null;
        }
        if(rewardVideoHandler!=null){
            rewardVideoHandler.setRewardVideoListener(null);
            rewardVideoHandler=null;
        }
    }
}
