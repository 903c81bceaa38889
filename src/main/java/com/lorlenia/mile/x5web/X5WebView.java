/*
 * A WebView subclass that installs its own client and settings when built, logs each loadUrl call,
 * and shows or withdraws a JavaScript bridge depending on the page's host. It also passes
 * over-scroll events to one optional listener. Link clicks are routed back through loadUrl, so
 * they are logged too, and pages with certificate errors are cancelled.
 */
package com.lorlenia.mile.x5web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.config.BaseUrl;

public class X5WebView extends WebView {

    /**
     * The view keeps this client for its whole life; the empty anonymous body adds nothing beyond
     * X5WebViewClient.
     */
    private X5WebViewClient client = new X5WebViewClient() {

    };

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context arg0, AttributeSet arg1) {
        super(arg0, arg1);
        setWebViewClient(client);
        initWebViewSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        // 让webview支持Js脚本
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setUseWideViewPort(true);
        // 5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 an HTTPS page may load some HTTP subresources under the WebView's
            // compatibility rules; older versions keep their default.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // The log comes after the load has been handed off, so it records exactly the URL passed
        // in, including links routed here by the client.
        LogUtils.i("webView load url >>> " + url);
    }

    /**
     * Gives the page the bridge only when it is one of the app's own: on ownHost, the host of the page the app opened
     * the screen with (for a screen a page opened, the opener's), or on the app's web host, where its shop and order
     * pages are. Any other page loads without it.
     */
    public void bridgeFor(String page, String ownHost, Object bridge) {
        String host = Uri.parse(page).getHost();
        // Hosts are compared as exact strings, so a subdomain or a host in different letter case
        // does not match.
        if (TextUtils.equals(host, ownHost) || TextUtils.equals(host, Uri.parse(BaseUrl.getWebBaseUrl()).getHost())) {
            // Page scripts see the bridge as the global object androidObj.
            addJavascriptInterface(bridge, "androidObj");
        } else {
            // Removing it keeps a bridge that was added for an earlier own page from staying
            // visible once this view loads a foreign one.
            removeJavascriptInterface("androidObj");
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The listener is optional; clampedX and clampedY tell whether the scroll was held at an
        // edge on that axis.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(scrollX, scrollY, clampedX, clampedY);
        }
    }

    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    public static class X5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Each link loads in this same view through the overridden loadUrl, so it is logged
            // and no other app is chosen to open it.
            webView.loadUrl(url);
            return true;// 返回true,代表事件已处理,事件流到此终止
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling refuses the page on any certificate error, so it does not load.
            sslErrorHandler.cancel();
        }

    }
}
