/*
 * Shows a toast when an InMobi native ad's download status changes to 0 (download started), 1
 * (download done, installing) or 2 (download failed). Each instance keeps the last status it saw,
 * so the same status reported again shows nothing.
 */
package cn.ixdania.admobgensdk.inmobi.b;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;

import com.inmobi.ads.InMobiNative;

/**
 * 下载状态变化时弹出提示，同一状态只提示一次
 */
public class DownloadStatusHandler {

    /**
     * Starts at a value that is not 0, 1 or 2, so the first of those statuses to arrive is always
     * shown.
     */
    private int lastStatus = -100;

    public void handleDownloadStatus(InMobiNative banner) {
        if (banner != null) {
            InMobiNative.Downloader downloader = banner.getDownloader();
            if (downloader != null) {
                int status = downloader.getDownloadStatus();
                if (status != lastStatus) {
                    if (status == 0) {
                        ADMobGenSDK.instance().toast("开始下载");
                    } else if (1 == status) {
                        ADMobGenSDK.instance().toast("下载完成，开始安装");
                    } else if (2 == status) {
                        ADMobGenSDK.instance().toast("下载失败");
                    }
                    // Stored for every changed status, including ones with no toast, so 0 then 5
                    // then 0 shows the "start" toast twice.
                    lastStatus = status;
                }

            }

        }
    }

}
