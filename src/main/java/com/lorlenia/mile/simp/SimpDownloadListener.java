/*
 * Makes onPaused a no-op, so subclasses implement only the remaining DownloadManage callbacks.
 */
package com.lorlenia.mile.simp;

import com.lorlenia.mile.manage.DownloadManage;

public abstract class SimpDownloadListener implements DownloadManage.OnDownloadListener {
    @Override
    public void onPaused(int soFarBytes, int totalBytes) {

    }
}
