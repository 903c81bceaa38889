/*
 * Bottom menu for one SongListInfo offering collect, download, share and delete buttons. An int
 * type chosen through setType decides whether delete is shown and what it does. Callers set
 * songListInfo (and type) before showing, because showData reads the song name and updateUI reads
 * type. Delete dispatches on type to one of four paths: removal from the user's beats on the
 * server, removal from a server song list, removal from the play list through MusicListManage, or
 * deletion of a local database row and its file; each success reports to OnOptionListener and
 * dismisses. While shown, the dialog is registered with BuyBeatSuccessObserver, which marks the
 * song as bought, and dismiss unregisters it and cancels pending delete subscriptions.
 */
package com.lorlenia.mile.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.observer.AddOrUpdateSongListObserver;
import com.lorlenia.mile.observer.BuyBeatSuccessObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import rx.Subscription;

public class SongMenuDialog extends BaseBottomDialog implements View.OnClickListener, ISubject {

    private OnOptionListener mOnOptionListener;
    private LinearLayout mDsmBtDelete;
    private LinearLayout mDsmBtDownload;
    private LinearLayout mDsmBtShare;
    private LinearLayout mDsmBtCollect;

    private TextView mDsmSongName;

    /**
     * Kept so that dismiss can unsubscribe an in-flight request. After that, a late response
     * triggers none of the handlers.
     */
    private Subscription mDeleteSongSubscribe;
    private Subscription mDelByPlayListSubscribe;
    private Subscription mDelByHaveBeatsSubscribe;

    /**
     * Must be non-null before showData runs. Every button action reads it.
     */
    private SongListInfo songListInfo;

    /**
     * Used for DownloadDialog, ShareDialog and the RxPermissions cast in download, which requires
     * it to be a BaseActivity.
     */
    private Context mContext;

    /**
     * 缺省(无删除选项)
     */
    public static final int DEF = 0;
    /**
     * 歌单(服务器)
     */
    public static final int SONG_LIST = 1;
    /**
     * 本地音乐
     */
    public static final int LOCAL = 2;
    /**
     * 播放列表
     */
    public static final int PLAY_LIST = 3;
    /**
     * 已有Beats
     */
    public static final int HAVE_BEATS = 4;

    /**
     * Expected to be one of the five constants above. Any other value leaves the layout's own
     * visibility untouched and makes delete do nothing.
     */
    private int type = DEF;
    private View mDsmLineDelete;
    private View mDsmLineDownload;

    public void setSongListInfo(SongListInfo songListInfo) {
        this.songListInfo = songListInfo;
    }

    public SongMenuDialog(Context context) {
        super(context, R.style.pop_dialog);
        this.mContext = context;
    }

    /**
     * DEF hides the delete row and its divider. SONG_LIST, PLAY_LIST and HAVE_BEATS show them.
     * LOCAL shows them and also hides the download row and its divider. No case sets download back
     * to visible.
     */
    private void updateUI() {
        switch (type) {
            case DEF:
                mDsmBtDelete.setVisibility(View.GONE);
                mDsmLineDelete.setVisibility(View.GONE);
                break;
            case SONG_LIST:
            case PLAY_LIST:
            case HAVE_BEATS:
                mDsmBtDelete.setVisibility(View.VISIBLE);
                mDsmLineDelete.setVisibility(View.VISIBLE);
                break;
            case LOCAL:
                mDsmBtDelete.setVisibility(View.VISIBLE);
                mDsmLineDelete.setVisibility(View.VISIBLE);
                mDsmLineDownload.setVisibility(View.GONE);
                mDsmBtDownload.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void initView() {
        this.mDsmSongName = findViewById(R.id.dsm_song_name);
        this.mDsmBtCollect = findViewById(R.id.dsm_bt_collect);
        this.mDsmBtDownload = findViewById(R.id.dsm_bt_download);
        this.mDsmBtShare = findViewById(R.id.dsm_bt_share);
        this.mDsmLineDownload = findViewById(R.id.dsm_line_download);
        this.mDsmBtDelete = findViewById(R.id.dsm_bt_delete);
        this.mDsmLineDelete = findViewById(R.id.dsm_line_delete);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mDsmBtCollect.setOnClickListener(this);
        mDsmBtDownload.setOnClickListener(this);
        mDsmBtShare.setOnClickListener(this);
        mDsmBtDelete.setOnClickListener(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_song_menu;
    }

    @Override
    protected void showData() {
        // Runs when the dialog content is shown, so songListInfo must be set before show. The name
        // is formatted into the template, e.g. a production name "X" is displayed with it after
        // the colon.
        mDsmSongName.setText(String.format("歌曲:%s", songListInfo.productionName));
        updateUI();

        //注册购买beats 成功事件
        BuyBeatSuccessObserver.getInstance().register(this);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // All four buttons pass through this gate first. When ClickUtil.hasExecute returns false,
        // the tap is dropped.
        if (!ClickUtil.hasExecute()) {
            return;
        }
        switch (v.getId()) {
            case R.id.dsm_bt_collect:
                collect();
                break;

            case R.id.dsm_bt_download:
                download();
                break;

            case R.id.dsm_bt_share:
                share();
                break;

            case R.id.dsm_bt_delete:
                delete();
                break;
        }
    }

    /**
     * There is no branch for DEF, so delete does nothing for that type. updateUI also keeps the
     * row hidden in that case.
     */
    private void delete() {
        if (type == LOCAL) {
            deleteLocal();
        } else if (type == SONG_LIST) {
            deleteBySongList();
        } else if (type == PLAY_LIST) {
            deleteByPlayList();
        } else if (type == HAVE_BEATS) {
            deleteByHaveBeatsList();
        }
    }

    /**
     * 从已有Beats中删除
     */
    private void deleteByHaveBeatsList() {
        // The loading dialog is hidden on both the error path and the success path.
        showLoadingDialog();
        mDelByHaveBeatsSubscribe = HttpRequest.getInstance().deleteUserBeats(songListInfo.productionId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        hideLoadingDialog();
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        // On success it shows the server message, hides loading, notifies the
                        // listener and dismisses. A non-success response becomes an
                        // ApiHttpException and takes the error path.
                        if (response.isSuccess()) {
                            ToastUtil.toastS(response.message);
                            hideLoadingDialog();
                            if (mOnOptionListener != null) {
                                mOnOptionListener.onDelete(songListInfo);
                            }
                            dismiss();
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * 从播放列表中删除
     */
    private void deleteByPlayList() {
        // Purely local with no network call, so there is no loading dialog and the listener is
        // notified at once.
        MusicListManage.getInstance().delSongByList(songListInfo);
        if (mOnOptionListener != null) {
            mOnOptionListener.onDelete(songListInfo);
        }
        dismiss();
    }

    /**
     * 收藏
     */
    private void collect() {
        // The collect dialog is shown before this menu closes, and it receives only the production
        // id.
        new CollectSongToListDialog(getContext(), songListInfo.productionId).show();
        dismiss();
    }

    /**
     * 分享
     */
    private void share() {
        ShareDialog shareDialog = new ShareDialog(mContext);
        // Passes the production id together with a fixed second argument of 2 to
        // ShareDialog.ShareInfo.
        shareDialog.setShareInfo(new ShareDialog.ShareInfo(songListInfo.productionId, 2));
        shareDialog.show();
        dismiss();
    }

    /**
     * 在服务器歌单中删除
     */
    private void deleteBySongList() {
        showLoadingDialog();
        // Calls updateSongToList with the song's listId, its productionId and a fixed third
        // argument of 2.
        mDeleteSongSubscribe = HttpRequest.getInstance()
                .updateSongToList(songListInfo.listId, songListInfo.productionId, 2)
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
                        if (response.isSuccess()) {
                            if (mOnOptionListener != null) {
                                mOnOptionListener.onDelete(songListInfo);
                            }
                            ToastUtil.toastS(response.message);
                            dismiss();
                            // Runs after dismiss. Every subject registered with
                            // AddOrUpdateSongListObserver is notified with an empty-string event.
                            AddOrUpdateSongListObserver.getInstance().notifyAllSubject("");
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }


    @Override
    public void dismiss() {
        // super.dismiss runs first, and then each stored subscription is cancelled. Success paths
        // call dismiss from inside onNext, so the cancel happens after their handler work has
        // already run.
        super.dismiss();

        if (mDeleteSongSubscribe != null) {
            mDeleteSongSubscribe.unsubscribe();
        }

        if (mDelByPlayListSubscribe != null) {
            mDelByPlayListSubscribe.unsubscribe();
        }

        if (mDelByHaveBeatsSubscribe != null) {
            mDelByHaveBeatsSubscribe.unsubscribe();
        }

        // Needed because showData registers again on every show. Without it, a dismissed dialog
        // would keep receiving purchase events.
        BuyBeatSuccessObserver.getInstance().unRegister(this);
    }

    /**
     * 在本地音乐中删除
     */
    private void deleteLocal() {
        // Loads the LocalSong row whose key is productionId, deletes that row, then deletes the
        // file at its filePath. The boolean from File.delete is not checked, so the success toast
        // appears whether or not the file was removed.
        LocalSong localSong = JApplication.getInstance().getDaoSession().getLocalSongDao().load(songListInfo.productionId);
        JApplication.getInstance().getDaoSession().getLocalSongDao().delete(localSong);
        File file = new File(localSong.filePath);
        file.delete();
        if (mOnOptionListener != null) {
            mOnOptionListener.onDelete(songListInfo);
        }
        ToastUtil.toastS("删除成功");
        dismiss();
    }


    /**
     * 下载
     */
    @SuppressLint("CheckResult")
    private void download() {
        // The cast requires mContext to be a BaseActivity, otherwise a ClassCastException is
        // thrown on tap.
        RxPermissions rxPermissions = new RxPermissions((BaseActivity)mContext);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                DownloadDialog downloadDialog = new DownloadDialog(mContext);
                // The lambda's songListInfo parameter shadows the field. On completion it shows a
                // toast, logs the absolute file path and dismisses the menu.
                downloadDialog.setOnDownloadCompletedListener((songListInfo, pathFile) -> {
                    ToastUtil.toastS("下载完成");
                    LogUtils.i("download success : file path >> " + pathFile.getAbsolutePath());
                    dismiss();
                });
                downloadDialog.showAndDownload(songListInfo);
            } else {
                ToastUtil.toastS("权限被禁止!");
            }
        });
    }


    public void setOnOptionListener(OnOptionListener onOptionListener) {
        this.mOnOptionListener = onOptionListener;
    }

    /**
     * Called by BuyBeatSuccessObserver while the dialog is registered. It sets isBuy to 1 on the
     * same SongListInfo object passed to setSongListInfo, so whoever passed it also sees the
     * change.
     */
    @Override
    public void notifyFromObserver(Object event) {
        //标记为已购买
        songListInfo.isBuy = 1;
    }


    /**
     * onDelete receives the dialog's songListInfo after any successful delete path, whether local,
     * play-list or server-side.
     */
    public interface OnOptionListener {
        /**
         * 删除
         */
        void onDelete(SongListInfo songListInfo);
    }
}
