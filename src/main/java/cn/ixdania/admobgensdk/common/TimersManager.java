/*
 * Lazily creates one WebView with the SDK's application context on the first getWebView call and
 * keeps it. If construction throws, the field stays null and the next call tries again.
 */
package cn.ixdania.admobgensdk.common;

import android.webkit.WebView;

/**
 * Holds the one WebView the loaders check for; null when the phone cannot create one.
 */
public final class TimersManager {

    private static final TimersManager INSTANCE = new TimersManager();

    private WebView webView;

    public static TimersManager instance() {
        return INSTANCE;
    }

    public WebView getWebView() {
        // Nothing is created before initSdkContext, because the context is null then.
        if (webView == null && ADMobGenSDK.instance().getAdMobSdkContext() != null) {
            try {
                webView = new WebView(ADMobGenSDK.instance().getAdMobSdkContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webView;
    }
}
