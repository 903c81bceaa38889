/*
 * Shared state and lifecycle for ads that load through an AdLoaderBase. The first loadAd creates
 * the loader through the subclass's createAdHelper, and later loads keep it. destroy sets the
 * flag, destroys the loader and nulls it. Because loadAd never creates a loader once the ad is
 * destroyed, adHelper stays null from then on. destroy leaves the listener in place.
 */
package cn.ixdania.admobgensdk.biz.base;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBaseListener;
import cn.ixdania.admobgensdk.biz.loader.AdLoaderBase;

/**
 * Base of the ads loaded through an AdLoaderBase: holds the activity, type, index and the app's
 * listener. L is the listener type, P what getParam hands to the loader.
 */
public abstract class BaseAd<L extends ADMobGenBaseListener, P> implements IADMobGenAd {

    private final Activity activity;
    private final int adType;
    private final int adIndex;
    private L listener;
    private boolean destroyed;
    /**
     * Subclasses call this after super.loadAd(). It is null before the first load, after destroy,
     * or when createAdHelper returns none.
     */
    protected AdLoaderBase adHelper;

    public BaseAd(Activity activity, int adType, int adIndex) {
        this.activity = activity;
        this.adType = adType;
        this.adIndex = adIndex;
    }

    /**
     * The loader of this ad type; null when there is none.
     */
    protected AdLoaderBase createAdHelper() {
        return null;
    }

    public void loadAd() {
        // Creates the loader at most once; a null result is tried again on the next call.
        if (adHelper == null && !destroyed) {
            adHelper = createAdHelper();
        }
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDestroy() {
        return destroyed;
    }

    @Override
    public int getAdIndex() {
        return adIndex;
    }

    public int getAdType() {
        return adType;
    }

    public void destroy() {
        destroyed = true;
        if (adHelper != null) {
            adHelper.destroy();
            adHelper = null;
        }
    }

    public abstract boolean distinguishRewardAd();

    public abstract String getAdStrType();

    public abstract boolean isRewardAd();

    public abstract P getParam();
}
