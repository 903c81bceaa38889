/*
 * Centered progress dialog that downloads one song's audio file, shows a circular percentage, and
 * on completion records the file locally. showAndDownload is the entry point. A song that needs
 * buying opens the purchase dialog instead. Otherwise it reports the download to the server,
 * starts DownloadManage writing to a file named after the production id, wires the progress
 * listener, then shows itself. On completion the listener saves a LocalBeats or LocalSong row
 * unless needSave is false, calls the optional completion callback, and dismisses; dismiss cancels
 * and destroys any started manager.
 */
package com.lorlenia.mile.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.blankj.utilcode.util.LogUtils;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.LocalBeats;
import com.lorlenia.mile.dao.LocalBeatsDao;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.dao.LocalSongDao;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.DownloadManage;
import com.lorlenia.mile.simp.SimpDownloadListener;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.io.File;

public class DownloadDialog extends BaseDialog {
    CircleProgressBar mLineProgress;
    private DownloadManage mDownloadManage;
    private OnDownloadCompletedListener mOnDownloadCompletedListener;
    /**
     * Target file returned by DownloadManage.download; it is handed to saveInfo and the completion
     * callback once the transfer finishes.
     */
    private File mFile;
    private SongListInfo songListInfo;
    /**
     * When false, a completed download still reaches the callback, but no LocalBeats or LocalSong
     * row is written.
     */
    private boolean needSave = true;

    public DownloadDialog(Context context) {
        super(context);
    }

    public DownloadDialog(Context context, boolean needSave) {
        super(context);
        this.needSave = needSave;
    }

    @Override
    protected void init() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        // Touching outside does not close the dialog, so the transfer ends only by completion,
        // error or an explicit dismiss.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        mLineProgress = findViewById(R.id.line_progress);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_download;
    }

    @Override
    protected void showData() {
    }

    public void showAndDownload(SongListInfo songListInfo) {
        this.songListInfo = songListInfo;
        // A song that needs buying skips the download entirely: no server report, no
        // DownloadManage, and the dialog is never shown. mDownloadManage stays null, so dismiss
        // has nothing to cancel.
        if (songListInfo.needBuy()) {
            ToastUtil.toastS("需要购买,才能下载");
            showBuyDialog();
            dismiss();
            return;
        }
        // The server report is fired before the local transfer starts and runs independently of
        // it; its failure is only logged and does not stop the download.
        download();
        mDownloadManage = new DownloadManage();
        // The file name is the production id plus .mp3, for example id 42 becomes 42.mp3, so
        // repeat downloads of one song use the same name.
        mFile = mDownloadManage.download(songListInfo.sourceUrl
                , String.format("%s.mp3", songListInfo.productionId));
        mDownloadManage.setOnDownloadListener(mSimpDownloadListener);
        show();
    }

    private void showBuyDialog() {
        BuyInfo buyInfo = new BuyInfo();
        buyInfo.productionName = songListInfo.productionName;
        buyInfo.productionId = songListInfo.productionId;
        buyInfo.payType = songListInfo.payChannel;
        buyInfo.iconUrl = songListInfo.coverUrl;
        buyInfo.amount = songListInfo.getBuyAmount();
        new BuyBeatDialog(getContext(), buyInfo).show();
    }

    private void download() {
        HttpRequest.getInstance().downloadProduction(songListInfo.productionId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.e("download report server error " + e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            LogUtils.i("download report server success ");
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    private void saveInfo(SongListInfo songListInfo, File file) {
        if (!needSave) return;
        // Accompaniment tracks go to the LocalBeats table and everything else goes to LocalSong;
        // both store the local path and the save time in milliseconds.
        if (songListInfo.isAccompany()) {
            LocalBeats localBeats = new LocalBeats(songListInfo.productionId
                    , songListInfo.authorId
                    , songListInfo.productionName
                    , songListInfo.authorName
                    , songListInfo.authorIconImg
                    , songListInfo.sourceUrl
                    , songListInfo.coverUrl
                    , songListInfo.mins
                    , file.getAbsolutePath()
                    , System.currentTimeMillis());
            LocalBeatsDao localBeatsDao = JApplication.getInstance().getDaoSession().getLocalBeatsDao();
            // Delete then insert replaces any existing row with the same entity key, so
            // re-downloading refreshes the path and timestamp instead of hitting a duplicate key.
            localBeatsDao.delete(localBeats);
            localBeatsDao.insert(localBeats);
        } else {
            LocalSong localSong = new LocalSong(songListInfo.productionId
                    , songListInfo.authorId
                    , songListInfo.productionName
                    , songListInfo.authorName
                    , songListInfo.authorIconImg
                    , songListInfo.sourceUrl
                    , songListInfo.coverUrl
                    , songListInfo.mins
                    , file.getAbsolutePath()
                    , System.currentTimeMillis());
            LocalSongDao localSongDao = JApplication.getInstance().getDaoSession().getLocalSongDao();
            localSongDao.delete(localSong);
            localSongDao.insert(localSong);
        }
    }

    SimpDownloadListener mSimpDownloadListener = new SimpDownloadListener() {
        @Override
        public void onPending(int current, int total) {
            mLineProgress.setMax(100);
            // The percentage is current/total scaled to 0–100 in float, for example 512 of 2048
            // gives 0.25 × 100 = 25. A total of 0 yields NaN, which casts to 0, or Infinity, which
            // casts to Integer.MAX_VALUE.
            mLineProgress.setProgress((int) (((float) current / total) * 100));
        }

        @Override
        public void onProgress(int current, int total) {
            mLineProgress.setProgress((int) (((float) current / total) * 100));
        }

        @Override
        public void onCompleted() {
            saveInfo(songListInfo, mFile);
            if (mOnDownloadCompletedListener != null)
                mOnDownloadCompletedListener.onCompleted(songListInfo, mFile);
            dismiss();
        }

        @Override
        public void onError() {
            ToastUtil.toastS("下载失败");
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        super.dismiss();
        // This is null when showAndDownload took the buy path or was never called. Otherwise the
        // transfer is cancelled and the manager released on every dismiss, including after
        // completion.
        if (mDownloadManage != null) {
            mDownloadManage.cancel();
            mDownloadManage.destroy();
        }
    }

    public void setOnDownloadCompletedListener(OnDownloadCompletedListener onDownloadCompletedListener) {
        mOnDownloadCompletedListener = onDownloadCompletedListener;
    }

    public interface OnDownloadCompletedListener {
        void onCompleted(SongListInfo songListInfo, File file);
    }
}
