// Stand-in for the Pangle (TT) SDK entry: init starts it, getAdManager gives its manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdManager adManager;

    /**
     * Context and config are ignored here, unlike the SDK.
     */
    public static void init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
