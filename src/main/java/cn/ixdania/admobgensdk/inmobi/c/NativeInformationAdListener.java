/*
 * Turns InMobi native-ad events for an information ad into IADMobGenInformationAdCallBack calls,
 * wrapping a ready ad in NativeAdWrapper. A 5-second main-thread timeout starts at construction. A
 * load result cancels it; if it fires first, the ad is destroyed and a failure is reported.
 * Failure is reported at most once, after which the callback is dropped. setNativeAd must receive
 * the ad this listener serves, since only that stored ad is destroyed on failure or release.
 */
package cn.ixdania.admobgensdk.inmobi.c;

import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.inmobi.a.NativeAdWrapper;
import cn.ixdania.admobgensdk.inmobi.b.DownloadStatusHandler;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

public class NativeInformationAdListener extends NativeAdEventListener {

    private IADMobGenInformationAdCallBack callback;

    private DownloadStatusHandler downloadListener;

    private InMobiNative nativeAd;

    /**
     * The main-looper handler for the timeout. It is set to null once cleared, so the timeout
     * cannot be posted again.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public NativeInformationAdListener(IADMobGenInformationAdCallBack callback) {
        this.callback = callback;
        startTimeout();
    }

    public void setNativeAd(InMobiNative nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoadSucceeded(InMobiNative nativeAd) {
        // The timeout is cancelled first, whatever the outcome of the checks below.
        removeHandlerCallbacks();
        if (callback != null) {
            if (nativeAd == null) {
                notifyFailed("广告数据为空");
            } else if (!nativeAd.isReady()) {
                notifyFailed("广告视图为空");
            } else {
                // Only app-download ads get a DownloadStatusHandler; status changes for other ads
                // are ignored in onAdStatusChanged.
                if (nativeAd.isAppDownload()) {
                    downloadListener = new DownloadStatusHandler();
                }
                NativeAdWrapper wrapper = new NativeAdWrapper(nativeAd, callback);
                // The callback is kept after success so that exposure and click events still reach
                // it.
                callback.onADReceiv(wrapper);
            }
        }
    }

    @Override
    public void onAdLoadFailed(InMobiNative nativeAd, InMobiAdRequestStatus status) {
        notifyFailed(status == null ? "广告数据为空" : status.getMessage());
    }

    @Override
    public void onAdImpressed(InMobiNative nativeAd) {
        if (callback != null) {
            callback.onADExposure();
        }
    }

    @Override
    public void onAdClicked(InMobiNative nativeAd) {
        if (callback != null) {
            callback.onADClick();
        }
    }

    @Override
    public void onAdStatusChanged(InMobiNative nativeAd) {
        if (downloadListener != null) {
            downloadListener.handleDownloadStatus(nativeAd);
        }
    }

    /**
     * 5秒内未加载成功则按失败处理
     */
    private void startTimeout() {
        if (handler != null) {
            // Clears anything already pending on this handler before scheduling the timeout.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    notifyFailed("广告数据为空");
                }
            }, 5000);
        }
    }

    public void release() {
        // The callback is dropped first, so release cleans up without reporting a failure.
        callback = null;
        removeHandlerCallbacks();
        releaseAd();
    }

    /**
     * 通知失败
     */
    private void notifyFailed(String message) {
        // The timer and the ad are cleaned up even when no callback is left to notify.
        removeHandlerCallbacks();
        releaseAd();
        if (callback != null) {
            callback.onADFailed(message);
            callback = null;
        }
    }

    /**
     * 释放广告
     */
    private void releaseAd() {
        downloadListener = null;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    private void removeHandlerCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
