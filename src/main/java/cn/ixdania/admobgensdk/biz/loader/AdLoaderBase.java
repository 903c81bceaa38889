/*
 * Shared state and helpers for loaders that work through a list of platforms for one ad object.
 * The constructor calls the subclass's loadControllers before the subclass's own field
 * initializers run, so loadControllers must not depend on them. The platforms list is filled once
 * per loader by fillPlatforms from ConfigManager's selector, and every later load reuses it.
 * loadAd raises serialNo before each load, and destroy marks the loader released and then lets the
 * subclass free its controllers.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.util.Log;

import cn.ixdania.admobgensdk.ad.constant.ADError;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBaseListener;
import cn.ixdania.admobgensdk.biz.base.BaseAd;
import cn.ixdania.admobgensdk.biz.manager.ConfigManager;
import cn.ixdania.admobgensdk.stats.report.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the loaders that try an ad's platforms one after another. A is the ad, C the platform
 * controller type.
 */
public abstract class AdLoaderBase<A extends BaseAd<?, ?>, C> {

    /**
     * Keyed by platform name. A platform appears here only when the subclass could build a
     * controller for it.
     */
    protected final Map<String, C> controllers = new HashMap<>();
    protected final List<String> platforms = new ArrayList<>();
    /**
     * Random key made once per loader instance and passed to the selector with each selection.
     */
    protected final String requestKey = UUID.randomUUID().toString();
    protected int serialNo;
    private final A adObject;
    private boolean released;

    public AdLoaderBase(A adObject) {
        this.adObject = adObject;
        loadControllers();
    }

    protected abstract void loadControllers();

    public abstract void startLoad();

    public abstract void loadAds(int numberOfAds);

    protected abstract void release();

    protected abstract void onPlatformFailed(String platform, String error, int nextIndex, boolean allowNotifyStart, int numberOfAds);

    protected void fillPlatforms(String adType) {
        // Only the first call asks the selector, so later loads keep the same order even though
        // serialNo has changed since.
        if (platforms.isEmpty()) {
            List<String> list = ConfigManager.getInstance().getPlatformSelector().selectPlatforms(requestKey, adType, getAdIndex(), serialNo);
            // A null answer leaves the list empty, and callers treat an empty list as having no
            // platforms.
            if (list != null) {
                platforms.addAll(list);
            }
        }
    }

    public void loadAd(int numberOfAds) {
        // The count is raised before loading, so the selector sees 1 on the first load.
        serialNo++;
        loadAds(numberOfAds);
    }

    public void destroy() {
        released = true;
        release();
    }

    public boolean isAlive() {
        // Both the loader and the ad object must still be undestroyed.
        return !released && !adObject.isDestroy();
    }

    public A getAdObject() {
        return adObject;
    }

    public int getAdIndex() {
        return adObject.getAdIndex();
    }

    public String getAdType() {
        return adObject.getAdStrType();
    }

    protected void notifyFailed(String platform, String error) {
        EventReporter.report(platform, getAdType(), "failed", getAdIndex());
        ADMobGenBaseListener listener = adObject.getListener();
        if (listener != null) {
            listener.onADFailed(error);
        }
    }

    protected void recordRequest(String platform) {
        Log.i("ADMobGen_Inner_Log", platform + " " + getAdType() + " request");
    }

    protected void recordFailure(String platform, String error) {
        Log.i("ADMobGen_Inner_Log", platform + " " + getAdType() + " failed: " + error);
    }

    protected void notifyRequestStart() {
        Log.i("ADMobGen_Inner_Log", getAdType() + getAdIndex() + " " + ADError.START_LOAD_AD);
    }
}
