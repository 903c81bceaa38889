/*
 * Receives Mintegral native load, click and impression events for an information-stream request
 * and forwards them to the SDK callback. On load it takes the first campaign and wraps it in an
 * InformationAdView when it carries video, otherwise in a TopClickInformationView, then hands the
 * view to onADReceiv. A failure is reported once; the callback is then dropped, and later events
 * are ignored.
 */
package cn.ixdania.admobgensdk.mobvsita.b;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.mobvsita.a.InformationAdView;
import cn.ixdania.admobgensdk.mobvsita.a.TopClickInformationView;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;

public class InformationAdListener implements NativeListener.NativeAdListener {

    /**
     * Time of the last click toast, in milliseconds, used to throttle it.
     */
    private long lastClickTime;
    private MtgNativeHandler mtgNativeHandler;
    private IADMobGenInformationAdCallBack callBack;

    public InformationAdListener(MtgNativeHandler mtgNativeHandler, IADMobGenInformationAdCallBack callBack) {
        this.mtgNativeHandler = mtgNativeHandler;
        this.callBack = callBack;
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int i) {
        // A null callback means a failure was already reported.
        if (callBack == null) {
            return;
        }
        if (list == null || list.size() <= 0 || mtgNativeHandler == null) {
            notifyFailed("广告数据为空");
            return;
        }
        // Only the first campaign is used; any others in the list are ignored.
        Campaign campaign = list.get(0);
        if (campaign == null) {
            notifyFailed("广告数据为空");
            return;
        }
        //视频信息
        if (campaign != null && campaign instanceof CampaignEx && ((CampaignEx) campaign).getVideoSize() > 0) {
            InformationAdView informationAdMobVsita = new InformationAdView(mtgNativeHandler,
                    campaign, callBack);
            callBack.onADReceiv(informationAdMobVsita);
        } else {
            TopClickInformationView informationAdMobVsita = new TopClickInformationView(mtgNativeHandler,
                    campaign, callBack);
            callBack.onADReceiv(informationAdMobVsita);
        }
    }

    @Override
    public void onAdLoadError(String s) {
        notifyFailed(s);
    }

    @Override
    public void onAdClick(Campaign campaign) {
        if (callBack == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // Toasts at most once per 3 seconds: clicks at t, t+2000 ms and t+3500 ms toast at t and
        // at t+3500. Every click still reaches onADClick.
        if (nowTime - lastClickTime > 3000L) {
            lastClickTime = nowTime;
            ADMobGenSDK.instance().toast("正在进行广告操作...");
        }
        callBack.onADClick();
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {
    }

    @Override
    public void onLoggingImpression(int i) {
        if (callBack == null) {
            return;
        }
        // An impression reports render success as well as exposure.
        callBack.onADRenderSuccess();
        callBack.onADExposure();
    }

    /**
     * Nulling the callback makes the failure report one-shot and silences later load, click and
     * impression events.
     */
    private void notifyFailed(String msg) {
        if (callBack != null) {
            callBack.onADFailed(msg);
            callBack = null;
        }
    }
}
