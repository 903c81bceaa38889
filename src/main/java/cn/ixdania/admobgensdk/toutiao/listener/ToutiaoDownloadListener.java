/*
 * Shows a toast through the SDK for each stage of an app download. The started flag limits the
 * start toast to the first progress update, because active updates arrive repeatedly. A failure
 * resets the flag, so a retried download shows its start toast again. Idle and pause are ignored.
 */
package cn.ixdania.admobgensdk.toutiao.listener;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Toasts the download progress of a download ad's app: start, failure, finish and install, each once.
 */
public class ToutiaoDownloadListener implements TTAppDownloadListener {

    private boolean started;

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Later progress updates find the flag set and show nothing.
        if (!started) {
            started = true;
            ADMobGenSDK.instance().toast("开始下载");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // Resetting the flag here lets the next active update after a failure show the start toast
        // again.
        started = false;
        ADMobGenSDK.instance().toast("下载失败");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        ADMobGenSDK.instance().toast("下载完成，开始安装");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        ADMobGenSDK.instance().toast("安装完成");
    }
}
