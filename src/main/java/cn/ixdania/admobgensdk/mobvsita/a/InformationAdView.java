/*
 * Wraps one loaded Mintegral campaign as an information-stream ad view with an inline video
 * player. The constructor checks the handler, the campaign and both information ad objects held by
 * the callback. It then builds a NativeAdView around an MTGMediaView set up for inline looping
 * playback, registers the view's click area with the native handler and sets up a click intercept
 * helper. render reports render success to the callback once, and setADMobGenVideoListener
 * forwards video-start events from the media view. destroy releases the handler, media view,
 * layout and helper, after which render and listener binding return early.
 */
package cn.ixdania.admobgensdk.mobvsita.a;

import android.view.View;

import cn.ixdania.admobgensdk.ad.AdClickInterceptViewHelper;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.mobvsita.b.VideoStartListener;
import cn.ixdania.admobgensdk.mobvsita.d.NativeAdView;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;

public class InformationAdView implements IADMobGenInformationView {

    /**
     * Set on the first render, so onADRenderSuccess is reported at most once per instance.
     */
    private boolean rendered;
    /**
     * Stored by setADMobGenVideoListener and read when a video starts; destroy clears it so later
     * starts are not forwarded.
     */
    private ADMobGenVideoListener videoListener;

    /**
     * Supplies the Activity used as view context, plus the native type and style for the layout.
     */
    private ADMobGenInformation informationAd;
    /**
     * Passed back to the video listener in onVideoStart.
     */
    private IADMobGenInformation iadMobGenInformation;

    /**
     * Released by destroy, which also detaches its ad and tracking listeners.
     */
    private MtgNativeHandler mtgNativeHandler;
    private Campaign campaign;
    //视图
    private MTGMediaView mediaView;
    private NativeAdView nativeAdView;
    private IADMobGenInformationAdCallBack callBack;
    //局部屏蔽一次点击
    private AdClickInterceptViewHelper interceptViewHelper;

    /**
     * If any argument, or either information ad from the callback, is null or already destroyed,
     * nothing is assigned, so getInformationAdView returns null and render does nothing.
     */
    public InformationAdView(MtgNativeHandler mtgNativeHandler, Campaign campaign,
                             IADMobGenInformationAdCallBack callBack) {
        if (mtgNativeHandler == null || campaign == null || callBack == null || callBack.getAdMobGenInformation() == null
                || callBack.getAdMobGenInformation().isDestroy() || callBack.getIadMobGenInformation() == null
                || callBack.getIadMobGenInformation().isDestroy()) {
            destroy();
            return;
        }
        this.informationAd = callBack.getAdMobGenInformation();
        this.iadMobGenInformation = callBack.getIadMobGenInformation();
        this.mtgNativeHandler = mtgNativeHandler;
        this.campaign = campaign;
        this.callBack = callBack;
        //视图更新
        nativeAdView = new NativeAdView(informationAd.getActivity());
        mediaView = new MTGMediaView(informationAd.getActivity());
        //视频设置
        mediaView.setAllowScreenChange(false);
        mediaView.setIsAllowFullScreen(false);
        mediaView.setSoundIndicatorVisibility(false);
        mediaView.setAllowVideoRefresh(true);
        mediaView.setAllowLoopPlay(true);
        mediaView.setProgressVisibility(false);
        mediaView.setNativeAd(campaign);
        // Fills the layout with the media view and the campaign's icon, app name and description,
        // tagged "mobvsita" and laid out by the information ad's type and style.
        nativeAdView.getNativeView().initNativeView(informationAd.getInformationOrNativeType(),
                mediaView, campaign.getIconUrl(), "mobvsita", campaign.getAppName(), campaign.getAppDesc(),
                callBack.getAdMobGenInformation().getInformationAdStyle());
        //注册点击区域
        mtgNativeHandler.registerView(nativeAdView.getRegisterView(), campaign);
        //点击屏蔽区
        interceptViewHelper = new AdClickInterceptViewHelper(nativeAdView.getInterceptView(),
                nativeAdView.getRegisterView(), informationAd);
    }

    @Override
    public View getInformationAdView() {
        // Null after destroy or after the constructor rejected its inputs.
        return nativeAdView;
    }

    @Override
    public void render() {
        // Does nothing after destroy or after a rejected construction.
        if (nativeAdView == null || callBack == null) {
            return;
        }
        if (!rendered) {
            rendered = true;
            //渲染完成
            callBack.onADRenderSuccess();
        }
    }

    @Override
    public String getSdkName() {
        return "mobvsita";
    }

    @Override
    public boolean isVideo() {
        // A campaign counts as video only when it is a CampaignEx with a positive video size; a
        // plain Campaign, or a size of 0, gives false.
        return campaign != null && campaign instanceof CampaignEx && ((CampaignEx) campaign).getVideoSize() > 0;
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener videoListener) {
        // Binds on every call, so a second call replaces the media view listener; a null listener
        // is still bound, but the start event is then dropped.
        this.videoListener = videoListener;
        bindMediaViewListener();
    }

    @Override
    public void destroy() {
        // Each resource is null-checked, so destroy can run twice, including from the constructor
        // before any field is set.
        videoListener = null;
        if (mtgNativeHandler != null) {
            // Listeners are detached before release, so no further ad or tracking events reach
            // them.
            mtgNativeHandler.setAdListener(null);
            mtgNativeHandler.setTrackingListener(null);
            mtgNativeHandler.release();
            mtgNativeHandler = null;
        }
        if (mediaView != null) {
            // The listener is removed before the view is destroyed, so a late start event cannot
            // call back into this ad.
            mediaView.setOnMediaViewListener(null);
            mediaView.destory();
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
        if (interceptViewHelper != null) {
            interceptViewHelper.release();
            interceptViewHelper = null;
        }
        // Cleared last, after the layout that holds the media view has been destroyed.
        mediaView = null;
    }

    /**
     * 绑定mediaView监听事件
     */
    private void bindMediaViewListener() {
        // Only video campaigns get a listener; after a rejected construction or after destroy,
        // mediaView is null and nothing is bound.
        if (mediaView == null || iadMobGenInformation == null || !isVideo()) {
            return;
        }
        mediaView.setOnMediaViewListener(new VideoStartListener() {
            @Override
            public void onVideoStart() {
                // Reads the field when the event fires, so a listener cleared by destroy is not
                // called.
                if (InformationAdView.this.videoListener != null) {
                    InformationAdView.this.videoListener.onVideoStart(InformationAdView.this.iadMobGenInformation);
                }
            }
        });
    }
}
