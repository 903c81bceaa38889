/*
 * Process-wide holder of the platform configurations, keyed by SDK name, and of the callbacks
 * waiting for them. setConfigurations replaces all entries, sets ready and runs each waiting
 * callback once. After that, isReady stays true, so later loads go straight on. The selector
 * returns every configured name in insertion order, whatever key, type, index or serial number it
 * is given.
 */
package cn.ixdania.admobgensdk.biz.manager;

import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the platform configurations. Loads asked for before they are set wait on a ReadyCallback.
 */
public final class ConfigManager {

    public interface ReadyCallback {
        void onReady();
    }

    public interface PlatformSelector {
        List<String> selectPlatforms(String requestKey, String adType, int adIndex, int serialNo);
    }

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Keeps insertion order, which becomes the order platforms are tried. A repeated SDK name
     * replaces the earlier configuration but keeps its first position.
     */
    private final Map<String, IADMobGenConfiguration> configurations = new LinkedHashMap<>();
    private final List<ReadyCallback> callbacks = new ArrayList<>();
    private boolean ready;

    /**
     * Every configured platform, in configuration order.
     */
    private final PlatformSelector platformSelector = new PlatformSelector() {
        @Override
        public List<String> selectPlatforms(String requestKey, String adType, int adIndex, int serialNo) {
            // A fresh list on every call, so callers may change it.
            return new ArrayList<>(configurations.keySet());
        }
    };

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConfigurations(IADMobGenConfiguration... list) {
        configurations.clear();
        for (IADMobGenConfiguration configuration : list) {
            configurations.put(configuration.getSdkName(), configuration);
        }
        ready = true;
        // The list is copied and cleared before the callbacks run, so a callback that adds or
        // removes callbacks does not disturb the loop, and each runs only once.
        List<ReadyCallback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        for (ReadyCallback callback : waiting) {
            callback.onReady();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void addReadyCallback(ReadyCallback callback) {
        // Null is ignored. Adding the same callback twice makes it run twice.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    public void removeReadyCallback(ReadyCallback callback) {
        callbacks.remove(callback);
    }

    public IADMobGenConfiguration getConfiguration(String platform) {
        return configurations.get(platform);
    }

    public PlatformSelector getPlatformSelector() {
        return platformSelector;
    }
}
