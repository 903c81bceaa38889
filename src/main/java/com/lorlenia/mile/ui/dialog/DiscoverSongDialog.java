/*
 * Bottom sheet of actions for one SongListInfo: download, share, collect or uncollect, add to a
 * song list, and cancel. Every button click goes through onClick, which filters repeat taps and
 * dispatches by view id. The share and song-list actions dismiss this sheet before opening their
 * own dialog. showData sets the collect icon and label from the song's isCall state and registers
 * with BuyBeatSuccessObserver. dismiss undoes that registration and cancels any pending collect
 * request, so showData and dismiss must stay paired.
 */
package com.lorlenia.mile.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.CallSongOrUnCallObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import rx.Subscription;

/**
 * Implements ISubject<BuyInfo> so BuyBeatSuccessObserver can push purchase events to it while it
 * is registered.
 */
public class DiscoverSongDialog extends BaseBottomDialog implements View.OnClickListener, ISubject<BuyInfo> {
    /**
     * Holds the in-flight collect or uncollect request so dismiss can unsubscribe it; it is null
     * until the collect button is first used.
     */
    private Subscription mCallSubscribe;
    private LinearLayout mDsdBtDownload;
    private LinearLayout mDsdBtShare;
    private LinearLayout mDsdBtCollect;
    private LinearLayout mDsdBtCollectSongList;
    private TextView mDsdBtCancel;
    private SongListInfo mSongListInfo;
    private ImageView mDsdIvCellect;
    private Context context;
    private TextView mDsdTvCellectDesc;

    /**
     * Keeps the raw Context because the download path casts it to BaseActivity, so callers must
     * pass an activity of that type.
     */
    public DiscoverSongDialog(Context context, SongListInfo songListInfo) {
        super(context, R.style.pop_dialog);
        this.context = context;
        this.mSongListInfo = songListInfo;
    }

    @Override
    protected void initView() {
        mDsdBtDownload = findViewById(R.id.dsd_bt_download);
        mDsdBtShare = findViewById(R.id.dsd_bt_share);
        mDsdBtCollect = findViewById(R.id.dsd_bt_collect);
        mDsdBtCollectSongList = findViewById(R.id.dsd_bt_collect_song_list);
        mDsdBtCancel = findViewById(R.id.dsd_bt_cancel);
        mDsdIvCellect = findViewById(R.id.dsd_iv_cellect);
        mDsdTvCellectDesc = findViewById(R.id.dsd_tv_cellect_desc);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mDsdBtDownload.setOnClickListener(this);
        mDsdBtShare.setOnClickListener(this);
        mDsdBtCollect.setOnClickListener(this);
        mDsdBtCollectSongList.setOnClickListener(this);
        mDsdBtCancel.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_song_details;
    }

    @Override
    protected void showData() {
        // isCall() true means the song is currently collected, so the button offers the reverse
        // action.
        if (mSongListInfo.isCall()) {
            mDsdTvCellectDesc.setText("取消收藏");
            mDsdIvCellect.setImageResource(R.drawable.cellect_song);
        } else {
            mDsdIvCellect.setImageResource(R.drawable.un_cellect_song);
            mDsdTvCellectDesc.setText("收藏");
        }
        BuyBeatSuccessObserver.getInstance().register(this);
    }

    @Override
    public void onClick(View v) {
        // Any click, including cancel, is dropped when ClickUtil.hasExecute() returns false.
        if (!ClickUtil.hasExecute()) return;
        switch (v.getId()) {
            case R.id.dsd_bt_download:
                download();
                break;
            case R.id.dsd_bt_share:
                share();
                break;
            case R.id.dsd_bt_collect:
                collectOrUn();
                break;
            case R.id.dsd_bt_collect_song_list:
                collect2SongList();
                break;
            case R.id.dsd_bt_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 收藏到歌单
     */
    private void collect2SongList() {
        // Dismissing first also unregisters from BuyBeatSuccessObserver, so this sheet stops
        // receiving purchase events once the song-list dialog takes over.
        dismiss();
        new CollectSongToListDialog(context, this.mSongListInfo.productionId).show();
    }

    private void collectOrUn() {
        String userId = JApplication.getInstance().getUserInfo().getUserId();
        showLoadingDialog();
        // The third argument is the target state: a collected song (isCall() true) sends 0 to
        // uncollect, and an uncollected one sends 1. The loading dialog is hidden on both success
        // and error.
        mCallSubscribe = HttpRequest.getInstance()
                .call(userId, mSongListInfo.productionId, mSongListInfo.isCall() ? 0 : 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        hideLoadingDialog();
                        if (StringUtils.isEmpty(response.message)) {
                            response.message = "收藏成功";
                        }
                        ToastUtil.toastS(response.message);
                        // Local state is flipped only after the server answers, then broadcast
                        // through CallSongOrUnCallObserver so other holders of this SongListInfo
                        // can refresh; an error leaves isCall unchanged.
                        mSongListInfo.isCall = mSongListInfo.isCall() ? 0 : 1;
                        CallSongOrUnCallObserver.getInstance().notifyAllSubject(mSongListInfo);
                        dismiss();
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unsubscribing drops a collect response that arrives after the user closed the sheet, so
        // its onNext never runs against the dismissed dialog.
        if (mCallSubscribe != null) mCallSubscribe.unsubscribe();
        BuyBeatSuccessObserver.getInstance().unRegister(this);
    }

    private void share() {
        dismiss();
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.setShareInfo(new ShareDialog.ShareInfo(mSongListInfo.productionId, 2));
        shareDialog.show();
    }

    @SuppressLint("CheckResult")
    private void download() {
        // RxPermissions needs an activity; a Context that is not a BaseActivity throws
        // ClassCastException here.
        RxPermissions rxPermissions = new RxPermissions((BaseActivity) context);
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(aBoolean -> {
                    // aBoolean is true only when both storage permissions are granted. On success
                    // this sheet stays open until the download completes and the listener
                    // dismisses it.
                    if (aBoolean) {
                        DownloadDialog downloadDialog = new DownloadDialog(context);
                        downloadDialog.setOnDownloadCompletedListener((info, file) -> {
                            ToastUtil.toastS("下载完成");
                            LogUtils.i("download success : file path >> " + file.getAbsolutePath());
                            dismiss();
                        });
                        downloadDialog.showAndDownload(mSongListInfo);
                    } else {
                        ToastUtil.toastS("权限被禁止!");
                    }
                });
    }

    @Override
    public void notifyFromObserver(BuyInfo buyInfo) {
        // Purchase events only set the isBuy flag on the held SongListInfo; the view is not
        // redrawn.
        mSongListInfo.isBuy = 1;
    }
}
