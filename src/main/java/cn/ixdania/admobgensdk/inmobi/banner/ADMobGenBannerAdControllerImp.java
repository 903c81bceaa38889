/*
 * Drives InMobi native ads for a banner slot. createBannerContainer makes one BannerContainerView
 * per controller. loadAd checks that InMobi has initialised and that the placement id is numeric,
 * binds the container into the banner view, then calls loadBanner. loadBanner builds a fresh
 * InMobiNative with its own NativeBannerAdListener on each load. The container, the current ad and
 * its listener are shared state. createBannerContainer must run before loadAd, because loadAd
 * returns false when there is no container. destroyAd tears everything down, so a new container
 * must be created before the next load.
 */
package cn.ixdania.admobgensdk.inmobi.banner;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.inmobi.InMobiInitManager;
import cn.ixdania.admobgensdk.inmobi.c.NativeBannerAdListener;
import cn.ixdania.admobgensdk.inmobi.d.BannerContainerView;

import com.inmobi.ads.InMobiNative;

/**
 * inmobi广告来源的banner广告控制器
 *
 */

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {

    /**
     * The current ad and its event listener; both are replaced on each load and released together
     * by destroyNativeAd.
     */
    private InMobiNative nativeAd;

    private NativeBannerAdListener nativeListener;

    private BannerContainerView bannerContainer;

    /**
     * The banner view's measured height, read in loadAd and passed to each NativeBannerAdListener
     * that loadBanner creates.
     */
    private int measuredHeight;

    /**
     * The parsed placement id, read once per loadAd and reused by every loadBanner call that
     * follows.
     */
    private long bannerId;

    /**
     * 创建bannerView
     */
    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd ad) {
        // Keeps a single container per controller: repeated calls return the same view, and null
        // is returned only when none exists yet and the ad is null or destroyed.
        if (ad != null && !ad.isDestroy() && bannerContainer == null) {
            bannerContainer = new BannerContainerView(ad.getActivity(), this);
        }
        return bannerContainer;
    }

    /**
     * 加载广告
     */
    @Override
    public boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenBannerAdListener listener) {
        if (bannerContainer != null) {
            // Drops any earlier ad and detaches the container from its old parent first; the
            // addView below would throw if the view still had a parent.
            destroyNativeAd();
            final ViewParent parent = bannerContainer.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerContainer);
            }
            if (ad != null && !ad.isDestroy() && configuration != null) {
                if (!InMobiInitManager.getInstance().isInitSuccess()) {
                    Log.i("ADMobGen_Inner_Log", configuration.getSdkName() + " banner ad load failed because of init not success");
                    return false;
                }
                // Reset before parsing. A missing or non-numeric id such as "abc" throws, the
                // exception is caught, 0 stays, and the check below returns false. "123" gives 123
                // and the load continues.
                bannerId = 0;
                try {
                    bannerId = Long.parseLong(configuration.getBannerId(ad.getAdIndex()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bannerId <= 0) {
                    return false;
                }
                if (ad instanceof ADMobGenBannerView) {
                    ADMobGenBannerView bannerView = (ADMobGenBannerView) ad;
                    measuredHeight = bannerView.getMeasuredHeight();
                    bannerContainer.bindAd(ad, bannerView.getRefreshTime(), listener);
                    // Index 0 places the container before the banner view's other children, so it
                    // is drawn beneath them.
                    bannerView.addView(bannerContainer, 0);
                }
                return loadBanner(ad, listener);
            }
        }
        return false;
    }

    /**
     * 销毁对象时调用
     */
    @Override
    public void destroyAd() {
        releaseAll();
    }

    /**
     * 加载banner广告
     */
    public boolean loadBanner(IADMobGenAd ad, ADMobGenBannerAdListener listener) {
        if (ad != null && !ad.isDestroy() && listener != null && bannerContainer != null) {
            // Each call first releases the previous listener and ad, so only the newest
            // InMobiNative still reports to the caller's listener.
            destroyNativeAd();
            nativeListener = new NativeBannerAdListener(ad, bannerContainer, measuredHeight, listener);
            nativeAd = new InMobiNative(ad.getActivity(), bannerId, nativeListener);
            nativeAd.setDownloaderEnabled(true);
            nativeAd.load();
            return true;
        }
        return false;
    }

    /**
     * 释放所有资源
     */
    private void releaseAll() {
        // Removing the view clears the container. After this, loadAd returns false until
        // createBannerContainer runs again.
        removeBannerView();
        destroyNativeAd();
    }

    /**
     * 移除banner视图并置空
     */
    private void removeBannerView() {
        if (bannerContainer != null) {
            bannerContainer.release();
            bannerContainer.removeAllViews();
            final ViewParent parent = bannerContainer.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerContainer);
            }
            bannerContainer = null;
        }
    }

    /**
     * 销毁广告对象
     */
    private void destroyNativeAd() {
        // The listener is released before the ad is destroyed, which drops its callback target, so
        // any later events from the old ad are ignored.
        if (nativeListener != null) {
            nativeListener.release();
            nativeListener = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

}
