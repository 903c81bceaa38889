/*
 * Handles Mintegral native ad events for splash or banner placements and builds the ad view inside
 * a supplied container. On load it checks the list, the first campaign, the container and the host
 * ad. It then renders a SplashAdView or a BannerAdView according to the splash flag, registers
 * that view's top click area with the handler and reports onADReceiv. Clicks are forwarded with a
 * throttled toast, and impressions go to whichever splash or banner listener type is attached.
 * Failures are reported once before the listener is dropped, and release clears all references.
 */
package cn.ixdania.admobgensdk.mobvsita.b;

import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.mobvsita.d.BannerAdView;
import cn.ixdania.admobgensdk.mobvsita.d.BannerContainer;
import cn.ixdania.admobgensdk.mobvsita.d.SplashAdView;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;

public class NativeAdContainerListener implements NativeListener.NativeAdListener {

    private long lastClickTime;
    /**
     * Fixed at construction; it decides which view type is built and which casts renderCampaign
     * applies to the host ad and the listener.
     */
    private final boolean splash;
    /**
     * The host splash or banner ad; a null or destroyed host fails the load.
     */
    private IADMobGenAd informationAd;
    private MtgNativeHandler mtgNativeHandler;

    private ADMobGenAdListener adListener;
    private RelativeLayout container;

    public NativeAdContainerListener(IADMobGenAd informationAd, boolean splash, RelativeLayout container,
                                     MtgNativeHandler mtgNativeHandler, ADMobGenAdListener adListener) {
        this.informationAd = informationAd;
        this.container = container;
        this.splash = splash;
        this.mtgNativeHandler = mtgNativeHandler;
        this.adListener = adListener;
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int i) {
        if (adListener == null) {
            return;
        }
        if (list == null || list.size() <= 0 || mtgNativeHandler == null) {
            notifyFailed("广告数据为空");
            return;
        }
        Campaign campaign = list.get(0);
        if (campaign == null) {
            notifyFailed("广告数据为空");
            return;
        }
        // Checked after the data checks, so an empty list is reported as empty data even when the
        // host is gone.
        if (container == null || informationAd == null || informationAd.isDestroy()) {
            notifyFailed("广告视图为空");
            return;
        }
        // The view is built and attached before onADReceiv, so the listener sees an ad already in
        // the container.
        renderCampaign(campaign);
        adListener.onADReceiv();
    }

    @Override
    public void onAdLoadError(String s) {
        notifyFailed(s);
    }

    @Override
    public void onAdClick(Campaign campaign) {
        if (adListener == null) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // 3-second toast throttle: clicks 2000 ms apart toast only once, but onADClick is sent for
        // each click.
        if (nowTime - lastClickTime > 3000L) {
            lastClickTime = nowTime;
            ADMobGenSDK.instance().toast("正在进行广告操作...");
        }
        adListener.onADClick();
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {
    }

    @Override
    public void onLoggingImpression(int i) {
        if (adListener == null) {
            return;
        }
        // Only splash and banner listener types receive onADExposure; any other listener type gets
        // no impression event.
        if (adListener instanceof ADMobGenSplashAdListener) {
            ((ADMobGenSplashAdListener) adListener).onADExposure();

        } else if (adListener instanceof ADMobGenBannerAdListener) {
            ((ADMobGenBannerAdListener) adListener).onADExposure();
        }
    }

    private void renderCampaign(Campaign campaign) {
        // When splash is true, the host must be an ADMobGenSplashView and the listener an
        // ADMobGenSplashAdListener, or the casts throw ClassCastException; the banner branch needs
        // the banner types in the same way.
        if (splash) {
            SplashAdView splashAdView = new SplashAdView(container.getContext(),
                    (ADMobGenSplashView) informationAd, campaign, (ADMobGenSplashAdListener) adListener);
            splashAdView.showAd();
            container.addView(splashAdView);
            // Only the view's top click area is registered for clicks.
            mtgNativeHandler.registerView(splashAdView.getTopClickView(), campaign);
        } else {
            BannerAdView bannerAdView = new BannerAdView(container.getContext(),
                    (ADMobGenBannerView) informationAd, campaign, (ADMobGenBannerAdListener) adListener);
            bannerAdView.showAd();
            // A BannerContainer takes the banner through updateBannerView; any other
            // RelativeLayout simply gets the view added.
            if(container instanceof BannerContainer) {
                ((BannerContainer) container).updateBannerView(bannerAdView, 0);
            } else {
                container.addView(bannerAdView);
            }
            mtgNativeHandler.registerView(bannerAdView.getTopClickView(), campaign);
        }
    }

    /**
     * After release, adListener is null, so each load, click and impression event returns early
     * and no view is built.
     */
    public void release() {
        adListener = null;
        container = null;
        mtgNativeHandler = null;
        informationAd = null;
    }

    /**
     * One-shot: dropping the listener stops a second failure report and all later events.
     */
    private void notifyFailed(String msg) {
        if (adListener != null) {
            adListener.onADFailed(msg);
            adListener = null;
        }
    }
}
