/*
 * A bottom dialog of actions on one song production: download, share, collect to a song list,
 * report, delete, toggle private, and a sleep timer. The SongListInfo passed to the constructor is
 * the one model every action reads, and delete, the private toggle and a buy notification write
 * back to it. showData registers the dialog with BuyBeatSuccessObserver and as the ClockStopManage
 * listener, and the dismiss override removes both. Delete and the private toggle go through
 * HttpRequest.updateProductionInfo, and on success they refresh FreshMyProductionObserver and call
 * the optional PlaySongOptionListener.
 */
package com.lorlenia.mile.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.MsgProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.ClockStopManage;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.FreshMyProductionObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.ui.activity.ReportActivity;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.NumberUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.TimeUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PlaySongDialog extends BaseBottomDialog implements View.OnClickListener, ISubject<BuyInfo>, ClockStopManage.ClockUpdateListener {
    private LinearLayout mDsdBtDownload;
    private LinearLayout mDsdBtShare;
    private LinearLayout mDsdBtCollectSongList;
    private TextView mDsdBtCancel;
    private LinearLayout mDsdBtReport;
    private LinearLayout mDsdBtPrivate;
    private LinearLayout mDsdBtDelete;
    private TextView mDsdTvPrivate;
    private ImageView mDsdIvClock;
    private TextView mDsdTvClock;
    private LinearLayout mDsdClockingLayout;
    private Context context;
    /**
     * Shared, mutable model: setPrivate flips its isPrivate on success and notifyFromObserver sets
     * isBuy, so callers holding the same object see those changes.
     */
    SongListInfo mSongListInfo;
    /**
     * Kept as a field so the confirm lambda in delete can dismiss the dialog it belongs to; the
     * lambda only runs after the assignment and show() have completed.
     */
    private DefHintDialog mDialog;
    PlaySongOptionListener mPlaySongOptionListener;
    /**
     * When true, share() attaches a MsgProduction built from the song to the ShareInfo; otherwise
     * that field is left as ShareInfo sets it.
     */
    private boolean showPrivateMessageShare;

    public PlaySongDialog(Context context, SongListInfo songListInfo) {
        // Defaults to not offering the private-message share payload.
        this(context, songListInfo, false);
    }

    public PlaySongDialog(Context context, SongListInfo songListInfo, boolean showPrivateMessageShare) {
        super(context, R.style.pop_dialog);
        this.context = context;
        mSongListInfo = songListInfo;
        this.showPrivateMessageShare = showPrivateMessageShare;
    }

    @Override
    protected void initView() {
        mDsdBtDownload = (LinearLayout) findViewById(R.id.dsd_bt_download);
        mDsdBtShare = (LinearLayout) findViewById(R.id.dsd_bt_share);
        mDsdBtCollectSongList = (LinearLayout) findViewById(R.id.dsd_bt_collect_song_list);
        mDsdBtCancel = (TextView) findViewById(R.id.dsd_bt_cancel);
        mDsdBtReport = (LinearLayout) findViewById(R.id.dsd_bt_report);
        mDsdBtPrivate = (LinearLayout) findViewById(R.id.dsd_bt_private);
        mDsdBtDelete = (LinearLayout) findViewById(R.id.dsd_bt_delete);
        mDsdTvPrivate = (TextView) findViewById(R.id.dsd_tv_private);
        mDsdIvClock = (ImageView) findViewById(R.id.dsd_iv_clock);
        mDsdTvClock = (TextView) findViewById(R.id.dsd_tv_clock);
        mDsdClockingLayout = (LinearLayout) findViewById(R.id.dsd_clocking_layout);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mDsdBtDownload.setOnClickListener(this);
        mDsdBtShare.setOnClickListener(this);
        mDsdBtCollectSongList.setOnClickListener(this);
        mDsdBtCancel.setOnClickListener(this);
        mDsdBtReport.setOnClickListener(this);
        mDsdBtPrivate.setOnClickListener(this);
        mDsdBtDelete.setOnClickListener(this);
        mDsdClockingLayout.setOnClickListener(this);
    }

    @Override
    protected void showData() {
        // Visibility and the private label are set from the model before the clock text is filled
        // in.
        updateUI();
        BuyBeatSuccessObserver.getInstance().register(this);
        ClockStopManage.getInstance().setClockUpdateListener(this);
        // Pulls the current timer state once, so the clock label is correct right away instead of
        // waiting for the manager's next callback.
        onUpdate(ClockStopManage.getInstance().getProcessTime(), ClockStopManage.getInstance().getStatus());
    }

    private void updateUI() {
        // The author (logged-in user id equal to authorId) gets delete and private but not report;
        // anyone else gets only report of these three.
        if (JApplication.getInstance().getUserInfo().getUserId().equals(mSongListInfo.authorId)) {
            mDsdBtReport.setVisibility(View.GONE);
        } else {
            mDsdBtDelete.setVisibility(View.GONE);
            mDsdBtPrivate.setVisibility(View.GONE);
        }
        // Label reads "cancel private" when the work is private and "set private" otherwise,
        // matching what setPrivate will do.
        mDsdTvPrivate.setText(mSongListInfo.isPrivate() ? "取消私密" : "设为私密");
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_play_song;
    }

    @Override
    public void onClick(View view) {
        // Any click is dropped when ClickUtil.hasExecute() returns false, so no action below runs
        // for it.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        switch (view.getId()) {
            case R.id.dsd_bt_cancel:  // 取消
                dismiss();
                break;
            case R.id.dsd_bt_collect_song_list:  // 收藏到歌单
                collect2SongList();
                break;
            case R.id.dsd_bt_delete:  // 删除
                delete();
                break;
            case R.id.dsd_bt_download:  // 下载
                download();
                break;
            case R.id.dsd_bt_private:  // 设为私密
                setPrivate();
                break;
            case R.id.dsd_bt_report:  // 举报
                report();
                break;
            case R.id.dsd_bt_share:  // 分享
                share();
                break;
            case R.id.dsd_clocking_layout:  // 定时关闭
                clock();
                break;
            default:
                break;
        }
    }

    private void clock() {
        new ClockingDialog(getContext()).show();
    }

    /**
     * 删除
     */
    private void delete() {
        // Asks for confirmation first; the request is only sent from the confirm callback.
        mDialog = new DefHintDialog(getContext()).setTitle("删除")
                .setViceTitle("你确定删除此作品?")
                .setConfirmClickListener(() -> {
                    mDialog.dismiss();
                    showLoadingDialog();
                    // Sends the current name and unchanged isPrivate with 1 as the last argument,
                    // where setPrivate sends 0.
                    HttpRequest.getInstance()
                            .updateProductionInfo(mSongListInfo.productionId,
                                    mSongListInfo.productionName,
                                    mSongListInfo.isPrivate, 1)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new HttpSubscriber<Response>() {
                                @Override
                                protected void onError(ApiHttpException e) {
                                    hideLoadingDialog();
                                    ToastUtil.toastS(e.getMessage());
                                }

                                @Override
                                public void onNext(Response response) {
                                    if (response.isSuccess()) {
                                        hideLoadingDialog();
                                        dismiss();
                                        ToastUtil.toastS(response.message);
                                        // Pages listening for production changes refresh before
                                        // the host is told about the deletion.
                                        FreshMyProductionObserver.getInstance().notifyAllSubject();
                                        if (mPlaySongOptionListener != null) {
                                            mPlaySongOptionListener.onDelete(mSongListInfo);
                                        }
                                    } else {
                                        // A non-success response goes through the same path as a
                                        // transport error: loading hidden and the server message
                                        // toasted.
                                        onError(ApiHttpException.createError(response));
                                    }
                                }
                            });
                });
        mDialog.show();
    }

    /**
     * 私密
     */
    private void setPrivate() {
        // Captured before the request so the value sent and the value stored on success are both
        // reversal of the same original, even if the model changes meanwhile.
        int isPrivate = mSongListInfo.isPrivate;
        HttpRequest.getInstance()
                .updateProductionInfo(mSongListInfo.productionId,
                        mSongListInfo.productionName,
                        NumberUtil.reversal(isPrivate), 0)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            hideLoadingDialog();
                            dismiss();
                            ToastUtil.toastS(response.message);
                            // The local model changes only after the server accepts, so a failure
                            // leaves the label and state as they were.
                            mSongListInfo.isPrivate = NumberUtil.reversal(isPrivate);
                            FreshMyProductionObserver.getInstance().notifyAllSubject();
                            if (mPlaySongOptionListener != null) {
                                mPlaySongOptionListener.onPrivateChange(mSongListInfo);
                            }
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * 举报
     */
    private void report() {
        // Opens the report screen for this production, then closes this dialog.
        ReportActivity.startFromProduction(context, mSongListInfo.productionId);
        dismiss();
    }

    /**
     * 收藏到歌单
     */
    private void collect2SongList() {
        // Closes this sheet before opening the song-list picker so the two dialogs are not
        // stacked.
        dismiss();
        new CollectSongToListDialog(context, mSongListInfo.productionId).show();
    }

    /**
     * 分享
     */
    private void share() {
        dismiss();
        ShareDialog dialog = new ShareDialog(context);
        // ShareInfo carries the production id; its type field is then set to 1 before the dialog
        // is shown.
        ShareDialog.ShareInfo info = new ShareDialog.ShareInfo(mSongListInfo.productionId, 2);
        if (showPrivateMessageShare) {
            info.mMsgProduction = new MsgProduction(mSongListInfo.productionId, mSongListInfo.productionName,
                    mSongListInfo.sourceUrl, mSongListInfo.coverUrl, mSongListInfo.authorName);
        }
        info.type = 1;
        dialog.setShareInfo(info);
        dialog.show();
    }

    /**
     * 下载
     */
    @SuppressLint("CheckResult")
    private void download() {
        // The context must be a BaseActivity; any other Context makes this cast throw when
        // download is tapped.
        new RxPermissions((BaseActivity) context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(b -> {
                    // RxPermissions emits true only when every requested permission is granted;
                    // one denial shows the "permission denied" toast instead.
                    if (b) {
                        DownloadDialog dialog = new DownloadDialog(context);
                        dialog.setOnDownloadCompletedListener((info, file) -> {
                            ToastUtil.toastS("下载完成");
                            LogUtils.i("download success : file path >> " + file.getAbsolutePath());
                            // This dialog stays open during the download and closes only from the
                            // completion callback.
                            dismiss();
                        });
                        dialog.showAndDownload(mSongListInfo);
                    } else {
                        ToastUtil.toastS("权限被禁止!");
                    }
                });
    }

    /**
     * May be left null; delete and setPrivate check for null before calling it.
     */
    public void setPlaySongOptionListener(PlaySongOptionListener playSongOptionListener) {
        mPlaySongOptionListener = playSongOptionListener;
    }

    @Override
    public void notifyFromObserver(BuyInfo buyInfo) {
        // Marks the song bought on any buy-success notification, without comparing the BuyInfo to
        // this song.
        mSongListInfo.isBuy = 1;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here keeps the singleton observer from holding this dismissed dialog;
        // every close path in this class calls this override.
        BuyBeatSuccessObserver.getInstance().unRegister(this);
        // Clears the clock callback registered in showData so updates stop reaching a closed
        // dialog.
        ClockStopManage.getInstance().removeCallback();
    }

    @Override
    public void onUpdate(long processTime, ClockStopManage.Status status) {
        // OFF shows plain "timer off", CM shows "finish current track", and any other status shows
        // a countdown; processTime is in milliseconds, so 90000 becomes 90 seconds before
        // secToTime formats it.
        String showTime = status == ClockStopManage.Status.OFF ? "定时关闭"
                : status == ClockStopManage.Status.CM ? "定时关闭\n(播完当前)"
                : String.format("定时关闭\n(%s)", TimeUtil.secToTime((int) (processTime / 1000)));
        mDsdTvClock.setText(showTime);
    }

    /**
     * Implemented by the host screen to update its list after a successful delete or privacy
     * change.
     */
    public interface PlaySongOptionListener {
        void onDelete(SongListInfo songListInfo);

        void onPrivateChange(SongListInfo songListInfo);
    }
}
