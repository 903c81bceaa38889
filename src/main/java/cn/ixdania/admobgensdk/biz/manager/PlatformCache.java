/*
 * Process-wide map from a key to a copy of a platform list. PlatformChain saves its chosen order
 * under adType joined with adIndex, and each save replaces the previous list for that key.
 */
package cn.ixdania.admobgensdk.biz.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform order last used per ad type and index.
 */
public final class PlatformCache {

    private static final PlatformCache INSTANCE = new PlatformCache();

    private final Map<String, List<String>> platforms = new HashMap<>();

    public static PlatformCache getInstance() {
        return INSTANCE;
    }

    public void savePlatforms(String key, List<String> list) {
        // A copy is stored, so later changes to the caller's list do not alter it.
        platforms.put(key, new ArrayList<>(list));
    }

}
