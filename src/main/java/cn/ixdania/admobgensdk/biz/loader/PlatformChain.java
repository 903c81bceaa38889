/*
 * Drives the platform walk for ads that subclasses request through load(). Each start selects a
 * fresh order under a new random key and a higher serial number, stores the order in PlatformCache
 * and asks the first platform. Every request sets a main-thread timer. received cancels the timer
 * and marks success, and failed cancels it and either moves on or, after a success, ends with
 * onAllFailed. Callbacks carry the index they were given, and isCurrent discards any that no
 * longer match, so a late answer or timeout from an earlier platform does nothing.
 */
package cn.ixdania.admobgensdk.biz.loader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ixdania.admobgensdk.ad.constant.ADError;
import cn.ixdania.admobgensdk.biz.manager.ConfigManager;
import cn.ixdania.admobgensdk.biz.manager.PlatformCache;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.stats.report.EventReporter;

import java.util.List;
import java.util.UUID;

/**
 * Platform order for the view ads (splash, banner, information): tries the configured platforms
 * one after another until one delivers, with a time limit per platform.
 */
public abstract class PlatformChain {

    /**
     * Time limit per platform request, in milliseconds.
     */
    private static final long TIME_OUT = 5000;

    private final String adType;
    private final int adIndex;
    /**
     * Timeouts run on the main thread. removeCallbacksAndMessages(null) clears every pending one
     * at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> platforms;
    /**
     * Starts at -1, so isCurrent is false for every index until the first loadPlatform.
     */
    private int current = -1;
    private int serialNo;
    private boolean stopped;
    private boolean received;
    private ConfigManager.ReadyCallback callback;

    public PlatformChain(String adType, int adIndex) {
        this.adType = adType;
        this.adIndex = adIndex;
    }

    /**
     * Requests the ad from the platform; returns null once the request is sent, else the error.
     */
    protected abstract String load(String platform, IADMobGenConfiguration configuration, int index);

    /**
     * Every platform failed, or the one that delivered failed afterwards.
     */
    protected abstract void onAllFailed(String error);

    public void start() {
        // A restart clears the success flag and any timeout still pending from the previous run.
        received = false;
        handler.removeCallbacksAndMessages(null);
        if (ConfigManager.getInstance().isReady()) {
            // Unlike AdLoaderBase, the order is selected again on every start, with serial numbers
            // 1, 2, 3 and so on.
            platforms = ConfigManager.getInstance().getPlatformSelector().selectPlatforms(UUID.randomUUID().toString(), adType, adIndex, ++serialNo);
            if (platforms.isEmpty()) {
                onAllFailed(ADError.ERROR_PLATFORM_IS_EMPTY);
                return;
            }
            // The key is adType and adIndex joined with no separator.
            PlatformCache.getInstance().savePlatforms(adType + adIndex, platforms);
            loadPlatform(0);
        } else {
            callback = new ConfigManager.ReadyCallback() {
                @Override
                public void onReady() {
                    // The callback reruns start once configurations arrive. setConfigurations
                    // clears its list before running callbacks, so this fires once.
                    start();
                }
            };
            ConfigManager.getInstance().addReadyCallback(callback);
        }
    }

    public boolean isCurrent(int index) {
        // Once stopped, every callback is ignored.
        return !stopped && index == current;
    }

    public String getPlatform(int index) {
        return platforms.get(index);
    }

    public void report(int index, String event) {
        EventReporter.report(platforms.get(index), adType, event, adIndex);
    }

    public void received(int index) {
        if (isCurrent(index)) {
            handler.removeCallbacksAndMessages(null);
            received = true;
            // After a receive the timer no longer applies. A later failed call for the same index
            // ends the chain.
            report(index, "receive");
        }
    }

    public void failed(int index, String error) {
        if (isCurrent(index)) {
            handler.removeCallbacksAndMessages(null);
            Log.i("ADMobGen_Inner_Log", platforms.get(index) + " " + adType + " failed: " + error);
            report(index, "failed");
            // A platform that already delivered and then fails is not replaced by the next one.
            if (received) {
                onAllFailed(error);
            } else {
                // For example, with three platforms, a timeout on index 1 leads to
                // loadPlatform(2).
                loadPlatform(index + 1);
            }
        }
    }

    public void stop() {
        // The stopped flag is never cleared, so start after stop can still select platforms, but
        // loadPlatform sends no request.
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        ConfigManager.getInstance().removeReadyCallback(callback);
    }

    private void loadPlatform(final int index) {
        if (stopped) {
            return;
        }
        // current is set before the end check, so at index == size it still matches while no
        // platform is loaded.
        current = index;
        if (index >= platforms.size()) {
            onAllFailed(ADError.ERROR_ALL_PLATFORM_NO_AD);
            return;
        }
        String platform = platforms.get(index);
        IADMobGenConfiguration configuration = ConfigManager.getInstance().getConfiguration(platform);
        // A missing configuration counts as an immediate failure, and load is not called.
        String error = configuration == null ? ADError.ERROR_CONFIGURATION_IS_EMPTY : load(platform, configuration, index);
        if (error != null) {
            // An immediate failure steps to the next index synchronously, so a run of failing
            // platforms recurses through failed and loadPlatform.
            failed(index, error);
            return;
        }
        report(index, "request");
        // Unless received or failed cancels it first, this reports a timeout for this index after
        // TIME_OUT.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                failed(index, ADError.ERROR_TIME_OUT);
            }
        }, TIME_OUT);
    }
}
