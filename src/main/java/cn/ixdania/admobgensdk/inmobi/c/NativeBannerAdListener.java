/*
 * Receives InMobi native-ad events for one banner load and turns them into
 * ADMobGenBannerAdListener calls. When the ad is ready, it renders the primary view inside a
 * SplashAdView, puts that into the BannerContainerView with the default logo, and then reports
 * onADReceiv. Impressions and clicks are forwarded, and download status changes become toasts
 * through DownloadStatusHandler. Failure is reported at most once, because reporting drops the
 * listener. release destroys the loaded ad and clears its references, so later events do nothing.
 */
package cn.ixdania.admobgensdk.inmobi.c;

import android.view.View;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.AdLogoUtil;
import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.inmobi.b.DownloadStatusHandler;
import cn.ixdania.admobgensdk.inmobi.d.BannerContainerView;
import cn.ixdania.admobgensdk.inmobi.d.SplashAdView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

public class NativeBannerAdListener extends NativeAdEventListener {

    private ADMobGenBannerAdListener listener;

    private IADMobGenAd ad;

    /**
     * Width in pixels requested from getPrimaryViewOfWidth when the banner is rendered.
     */
    private final int width;

    private BannerContainerView bannerContainer;

    private DownloadStatusHandler downloadListener;

    private InMobiNative nativeAd;

    public NativeBannerAdListener(IADMobGenAd ad, BannerContainerView container, int width,
                                  ADMobGenBannerAdListener listener) {
        this.ad = ad;
        this.bannerContainer = container;
        this.listener = listener;
        this.width = width;
        downloadListener = new DownloadStatusHandler();
    }

    @Override
    public void onAdLoadSucceeded(InMobiNative nativeAd) {
        // Results that arrive after a failure or release are ignored, because both leave the
        // listener null.
        if (listener != null) {
            // Stored before the checks so release can destroy this ad whatever the outcome.
            this.nativeAd = nativeAd;
            if (nativeAd == null) {
                notifyFailed("广告数据为空");
            } else if (bannerContainer == null) {
                notifyFailed("广告视图为空");
            } else if (nativeAd.isReady() && ad != null && !ad.isDestroy()) {
                renderBanner(nativeAd, bannerContainer);
            } else {
                notifyFailed("Inmobi广告数据有误或广告已被释放!!");
            }
        }
    }

    @Override
    public void onAdLoadFailed(InMobiNative nativeAd, InMobiAdRequestStatus status) {
        notifyFailed(status == null ? "广告数据为空" : status.getMessage());
    }

    @Override
    public void onAdImpressed(InMobiNative nativeAd) {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onAdClicked(InMobiNative nativeAd) {
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    public void onAdStatusChanged(InMobiNative nativeAd) {
        if (downloadListener != null && nativeAd != null) {
            downloadListener.handleDownloadStatus(nativeAd);
        }
    }

    private void renderBanner(InMobiNative nativeAd, BannerContainerView container) {
        try {
            // Any exception while building the views is reported as a failure, and onADReceiv is
            // then not reported.
            View mainView = nativeAd.getPrimaryViewOfWidth(ad.getActivity(), container, container, width);
            SplashAdView adView = new SplashAdView(ADMobGenSDK.instance().getAdMobSdkContext(),
                    (ADMobGenBannerView) ad, nativeAd, listener);
            if (mainView != null) {
                // The primary view is added fully transparent, at index 0, inside the
                // SplashAdView.
                mainView.setAlpha(0f);
                adView.addView(mainView, 0);
            }
            container.updateBannerView(adView, 0);
            adView.showAd();
            // The InMobi logo is pinned to the container's bottom edge only after the ad view is
            // in place.
            AdLogoUtil.addDefaultImageLogo(container, "inmobi", true, RelativeLayout.ALIGN_PARENT_BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
            notifyFailed("广告视图加载失败");
            return;
        }
        // Reached only when every rendering step succeeded; a failure has already returned above.
        if (listener != null) {
            listener.onADReceiv();
        }
    }

    public void release() {
        try {
            // Wrapped so that an exception from destroy still lets the remaining references be
            // cleared below. Only the ad stored by onAdLoadSucceeded is destroyed.
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
                this.nativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ad = null;
        listener = null;
        bannerContainer = null;
        downloadListener = null;
    }

    /**
     * 通知失败，只一次
     */
    private void notifyFailed(String message) {
        // Nulling the listener after the call also silences later success, exposure and click
        // callbacks, not only further failures.
        if (listener != null) {
            listener.onADFailed(message);
            listener = null;
        }
    }

}
