/*
 * Handles InMobi native-ad events for a splash slot: it renders the ad into the caller's
 * RelativeLayout and turns events into ADMobGenSplashAdListener calls. On load success, the
 * primary view is sized from AdSizeInfo and centred in the container. For app-download ads, a
 * transparent view is laid over it; clicks on that view are reported through InMobi, and download
 * toasts are enabled. An impression reports exposure and schedules onAdClose 5 seconds later on
 * the main thread. release cancels the pending close, destroys the ad, frees the click helper and
 * clears its references.
 */
package cn.ixdania.admobgensdk.inmobi.c;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.AdClickInterceptViewHelper;
import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.inmobi.a.AdSizeInfo;
import cn.ixdania.admobgensdk.inmobi.b.DownloadStatusHandler;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

public class SplashAdListener extends NativeAdEventListener {

    private ADMobGenSplashAdListener listener;

    private IADMobGenAd ad;

    private RelativeLayout container;

    private AdSizeInfo adSize;

    private InMobiNative nativeAd;

    private Handler handler = new Handler(Looper.getMainLooper());

    private DownloadStatusHandler downloadListener;

    private AdClickInterceptViewHelper clickHelper;

    public SplashAdListener(IADMobGenAd ad, RelativeLayout container, AdSizeInfo adSize,
                            ADMobGenSplashAdListener listener) {
        this.ad = ad;
        this.container = container;
        this.adSize = adSize;
        this.listener = listener;
    }

    @Override
    public void onAdLoadSucceeded(InMobiNative nativeAd) {
        // Nothing happens once a failure or release has dropped the listener.
        if (listener != null) {
            // Stored first so that release and the click overlay act on this ad.
            this.nativeAd = nativeAd;
            if (nativeAd == null) {
                notifyFailed("广告数据为空");
            } else if (container == null) {
                notifyFailed("广告视图为空");
            } else if (adSize != null && ad != null && !ad.isDestroy()) {
                // This is 32dp in pixels. At density 3.0 that is 96, so a 1080 px size that is not
                // full width requests 1080 - 96 = 984 px, while a full-width size requests all
                // 1080.
                final int borderSize = (int) (container.getResources().getDisplayMetrics().density * 32.0F);
                View adView = nativeAd.getPrimaryViewOfWidth(container.getContext(), container, container,
                        (int) (adSize.isFullWidth() ? adSize.getWidth() : adSize.getWidth() - borderSize));
                if (adView == null) {
                    notifyFailed("广告视图为空");
                } else {
                    try {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Fills the container's width, wraps its content height, and is centred
                        // both ways.
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        container.addView(adView, params);

                        if (nativeAd.isAppDownload()) {
                            // 透明覆盖层拦截点击，由inmobi上报点击并打开落地页
                            View clickView = new View(container.getContext());
                            clickView.setBackgroundColor(Color.TRANSPARENT);
                            container.addView(clickView, new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            // Download toasts are enabled only for app-download ads; other ads
                            // ignore status changes.
                            downloadListener = new DownloadStatusHandler();
                            clickHelper = new AdClickInterceptViewHelper(clickView, adView, ad,
                                    new AdClickInterceptViewHelper.CustomeClickListener() {

                                @Override
                                public void customClick(View view) {
                                    // Reads the field when the click happens, so a click after
                                    // release does nothing.
                                    if (SplashAdListener.this.nativeAd != null) {
                                        SplashAdListener.this.nativeAd.reportAdClickAndOpenLandingPage();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onADReceiv();
                    }
                }
            } else if (listener != null) {
                // Reached when the size info or the owning ad is missing, or the owning ad has
                // been destroyed.
                listener.onADFailed("Unknow error!!");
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
        // Scheduled even when no listener is left; the pending task checks the listener when it
        // runs.
        scheduleClose();
    }

    @Override
    public void onAdClicked(InMobiNative nativeAd) {
        if (listener != null) {
            listener.onADClick();
        }
    }

    @Override
    public void onAdStatusChanged(InMobiNative nativeAd) {
        if (downloadListener != null) {
            downloadListener.handleDownloadStatus(nativeAd);
        }
    }

    /**
     * 曝光5秒后通知关闭
     */
    private void scheduleClose() {
        if (handler != null) {
            // Clears any earlier pending close, so a repeated impression restarts the 5-second
            // wait instead of closing twice.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checked when the task runs, so a failure or release within the 5 seconds
                    // suppresses the close.
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            }, 5000);
        }
    }

    private void notifyFailed(String message) {
        // Dropping the listener makes this the only failure report and also silences later events,
        // including a pending close.
        if (listener != null) {
            listener.onADFailed(message);
            listener = null;
        }
    }

    public void release() {
        // The listener goes first so that nothing is reported while the pending close is cancelled
        // and the ad is destroyed.
        listener = null;
        downloadListener = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        // Wrapped so that an exception from destroy or from the click helper still lets the owning
        // ad, container and size be cleared below.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
            if (clickHelper != null) {
                clickHelper.release();
                clickHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ad = null;
        container = null;
        adSize = null;
    }
}
