/*
 * Downloads a list of URLs in parallel with the FileDownloader library and forwards every task's
 * callbacks to one OnMultiDownloadListener. download builds one task per non-empty URL, adds it to
 * the shared tasks list, starts the tasks together through the queue set and returns the target
 * files in input order. All tasks share one listener, and only started and onCompleted pass the
 * task, so the other callbacks do not say which file they concern. Set the listener before calling
 * download.
 */
package com.lorlenia.mile.manage;

import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorlenia.mile.config.Constants;
import com.lorlenia.mile.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiDownloadManage extends FileDownloadListener {

    /**
     * Queue set with this object as its listener, reused by every download call.
     */
    final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(this);
    /**
     * Holds every task created by this instance. download appends to it and passes the whole list
     * to the queue set, so tasks from earlier calls are included too.
     */
    final List<BaseDownloadTask> tasks = new ArrayList<>();

    /**
     * Returns null for a null list. Otherwise the result has one entry per input URL, with null
     * for an empty URL, so ["", "u"] gives [null, DOWNLOAD_DIR/u] and indexes line up with the
     * input.
     */
    public ArrayList<File> download(ArrayList<String> downloadUrl) {
        if (null == downloadUrl) {
            return null;
        }
        if (!Constants.DOWNLOAD_DIR.exists()) {
            Constants.DOWNLOAD_DIR.mkdirs();
        }
        ArrayList<File> files = new ArrayList<>(downloadUrl.size());
        for (String url : downloadUrl) {
            if (StringUtil.isEmpty(url)) {
                files.add(null);
                continue;
            }
            File file = new File(Constants.DOWNLOAD_DIR.getAbsolutePath(), url);
            files.add(file);
            LogUtils.i("download url >> " + url);
            BaseDownloadTask task = FileDownloader.getImpl().create(url)
                    .setPath(file.getAbsolutePath())
                    .setListener(this);
            tasks.add(task);
        }
        // Turns off periodic progress callbacks and allows one automatic retry per task; each
        // retry reaches the listener as onError.
        queueSet.disableCallbackProgressTimes();
        queueSet.setAutoRetryTimes(1);
        FileDownloader.enableAvoidDropFrame();
        // downloadTogether marks the tasks for parallel running, and nothing begins until start is
        // called.
        queueSet.downloadTogether(tasks);
        queueSet.start();
        // The file list is returned while the downloads are still running.
        return files;
    }

    @Override
    protected void started(BaseDownloadTask task) {
        super.started(task);
        if (null != mOnDownloadListener) {
            mOnDownloadListener.started(task);
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (null != mOnDownloadListener) {
            mOnDownloadListener.onPending(soFarBytes, totalBytes);
        }
        // A total of -1 is treated as a failure and reported right after onPending.
        if (-1 == totalBytes) {
            if (null != mOnDownloadListener) {
                mOnDownloadListener.onError();
            }
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (null != mOnDownloadListener) {
            mOnDownloadListener.onProgress(soFarBytes, totalBytes);
        }
        LogUtils.i("totalBytes  >> " + totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        if (null != mOnDownloadListener) {
            mOnDownloadListener.onCompleted(task);
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (null != mOnDownloadListener) {
            mOnDownloadListener.onPaused(soFarBytes, totalBytes);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (null != mOnDownloadListener) {
            mOnDownloadListener.onError();
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        // Both warn and retry reach the listener as onError, so onError can fire for a task that
        // later completes after its retry.
        LogUtils.i("warn >> ");
        if (null != mOnDownloadListener) {
            mOnDownloadListener.onError();
        }
    }

    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        LogUtils.i("retry >> ");
        if (null != mOnDownloadListener) {
            mOnDownloadListener.onError();
        }
    }

    /**
     * Shared by all tasks. Every callback checks it for null, so setting it to null silences them.
     */
    public OnMultiDownloadListener mOnDownloadListener;

    public void setOnDownloadListener(OnMultiDownloadListener onDownloadListener) {
        this.mOnDownloadListener = onDownloadListener;
    }

    public interface OnMultiDownloadListener {
        void started(BaseDownloadTask task);

        void onPending(int soFarBytes, int totalBytes);

        void onProgress(int soFarBytes, int totalBytes);

        void onCompleted(BaseDownloadTask task);

        void onPaused(int soFarBytes, int totalBytes);

        void onError();
    }

    /**
     * Only drops the listener and does not pause or cancel the queued tasks, whose callbacks are
     * then ignored.
     */
    public void destroy() {
        mOnDownloadListener = null;
    }
}
