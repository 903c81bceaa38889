/*
 * Keeps one InMobi banner on screen and drives periodic reloads. bindAd stores the ad, interval
 * and listener and starts a timer posted on this view. Each tick asks the controller for a new
 * banner and then re-arms itself. updateBannerView swaps in whatever banner it is given, and
 * release stops the timer and drops all references.
 */
package cn.ixdania.admobgensdk.inmobi.d;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.inmobi.banner.ADMobGenBannerAdControllerImp;

/**
 * Holds the current InMobi banner and loads a new one every refresh time seconds while shown.
 */
public class BannerContainerView extends RelativeLayout {

    private ADMobGenBannerAdControllerImp controller;
    private IADMobGenAd ad;
    private ADMobGenBannerAdListener listener;
    private int refreshTime;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            // A tick loads only while the ad is live and the view is shown, but the timer is
            // re-armed either way, so a hidden banner resumes refreshing once it is visible again.
            if (controller != null && ad != null && !ad.isDestroy() && isShown()) {
                controller.loadBanner(ad, listener);
            }
            scheduleRefresh();
        }
    };

    public BannerContainerView(Activity activity, ADMobGenBannerAdControllerImp controller) {
        super(activity);
        this.controller = controller;
    }

    public void bindAd(IADMobGenAd ad, int refreshTime, ADMobGenBannerAdListener listener) {
        this.ad = ad;
        this.refreshTime = refreshTime;
        this.listener = listener;
        scheduleRefresh();
    }

    public void updateBannerView(View bannerView, int index) {
        removeAllViews();
        // A view still attached elsewhere is detached first, because addView throws for a child
        // that already has a parent.
        if (bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        addView(bannerView, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void scheduleRefresh() {
        // Removing any pending tick first keeps at most one refresh queued, so calling bindAd
        // again does not double the rate.
        removeCallbacks(refresh);
        if (refreshTime > 0 && controller != null) {
            // The interval is in seconds, so 30 becomes 30000 ms; the long factor keeps the
            // product from overflowing int. Zero or a negative value disables refreshing.
            postDelayed(refresh, refreshTime * 1000L);
        }
    }

    /**
     * After release the controller is null, so any later scheduleRefresh posts nothing.
     */
    public void release() {
        removeCallbacks(refresh);
        controller = null;
        ad = null;
        listener = null;
    }
}
