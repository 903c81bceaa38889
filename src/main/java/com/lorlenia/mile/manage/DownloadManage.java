/*
 * Wraps FileDownloader to fetch one URL into a file and passes the library's callbacks on to a
 * single OnDownloadListener. download builds a task with this object as its listener and stores it
 * in mBaseDownloadTask so that cancel can pause it. It returns the destination File at once,
 * before any bytes arrive. The library's pending, progress, completed and paused events map to the
 * matching listener calls, and error, warn and retry all become onError. Each new download
 * replaces the stored task, so cancel only reaches the latest one.
 */
package com.lorlenia.mile.manage;

import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lorlenia.mile.config.Constants;

import java.io.File;

/**
 * 下载管理
 */
public class DownloadManage extends FileDownloadListener {

    /**
     * This field is public and is also set through setOnDownloadListener. destroy sets it to null,
     * and every callback checks for null first.
     */
    public OnDownloadListener mOnDownloadListener;

    /**
     * The shared download directory is created if it is missing, and the file is placed in it
     * under fileName. The returned File points at where the data will be written, not at a
     * finished download.
     */
    public File download(String url, String fileName) {

        if (!Constants.DOWNLOAD_DIR.exists()) {
            Constants.DOWNLOAD_DIR.mkdirs();
        }

        LogUtils.i("download url >> " + url);

        File file = new File(Constants.DOWNLOAD_DIR.getAbsolutePath(), fileName);

        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath()).setListener(this);
        mBaseDownloadTask = downloadTask;
        downloadTask.start();
        return file;
    }

    /**
     * This version does not create any directories, so the parent folder of file must already
     * exist.
     */
    public File download(String url, File file) {

        LogUtils.i("download url >> " + url);

        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath()).setListener(this);
        mBaseDownloadTask = downloadTask;
        downloadTask.start();
        return file;
    }

    /**
     * The download is paused, not deleted. The result is false when no download has started on
     * this instance.
     */
    public boolean cancel() {
        if (mBaseDownloadTask != null) {
            return mBaseDownloadTask.pause();
        } else {
            return false;
        }
    }

    private BaseDownloadTask mBaseDownloadTask;

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onPending(soFarBytes, totalBytes);
        }

        // A pending event with totalBytes of -1 reaches the listener as onPending and then
        // onError, in that order.
        if (totalBytes == -1) {
            if (mOnDownloadListener != null) {
                mOnDownloadListener.onError();
            }
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onProgress(soFarBytes, totalBytes);
        }

        // The total size is logged on every progress event.
        LogUtils.i("totalBytes  >> " + totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onCompleted();
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onPaused(soFarBytes, totalBytes);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onError();
        }
    }

    /**
     * warn is sent to the listener as an error, just like error and retry.
     */
    @Override
    protected void warn(BaseDownloadTask task) {
        LogUtils.i("warn >> ");
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onError();
        }
    }

    /**
     * A retry is reported as onError while the task may still go on, so the listener can get
     * onError and later onCompleted for the same download.
     */
    @Override
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
        LogUtils.i("retry >> ");
        if (mOnDownloadListener != null) {
            mOnDownloadListener.onError();
        }
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.mOnDownloadListener = onDownloadListener;
    }

    /**
     * Only the listener is detached; the running task is not paused or cancelled.
     */
    public void destroy() {
        mOnDownloadListener = null;
    }

    /**
     * 文件下载管理回调接口
     */
    public interface OnDownloadListener {

        void onPending(int soFarBytes, int totalBytes);

        void onProgress(int soFarBytes, int totalBytes);

        void onCompleted();

        void onPaused(int soFarBytes, int totalBytes);

        void onError();
    }
}
