/*
 * Bottom dialog that shows one song's cover, title and author from a SongInfoBean and acts on the
 * row the user taps. Each tap first notifies the optional OnItemClickCallBack and then does its
 * own work. That work is one of: queueing the song to play next through MusicListManage, fetching
 * the user's song lists to open a CollectSongListDialog, opening a profile page, or checking the
 * local database before a permission-gated download. Delete is left entirely to the callback.
 * mBean and showDelete are shared state read by updateUi and onClick, and setNewData replaces them
 * so the same dialog instance can be reused for another song.
 */
package com.lorlenia.mile.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.joooonho.SelectableRoundedImageView;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.base.BaseBottomDialog;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.LocalBeats;
import com.lorlenia.mile.dao.LocalBeatsDao;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.dao.LocalSongDao;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.MyProfileActivity;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示歌曲详情及操作选项的底部对话框
 */
public class SongDetailDialog extends BaseBottomDialog implements View.OnClickListener {

    private ImageView img_dialog_close;
    private SelectableRoundedImageView img_song_cover;
    private TextView tv_song;
    private TextView tv_singer;

    private RelativeLayout rlayout_next_play;
    private RelativeLayout rlayout_collect;
    private RelativeLayout rlayout_look_over_singer;
    private RelativeLayout rlayout_look_over_album;
    private RelativeLayout rlayout_down;
    private RelativeLayout rlayout_delete; //删除

    private FragmentActivity mActivity;

    /**
     * The song every action reads. It is replaced only by the constructors or by a setNewData call
     * with a non-null argument.
     */
    private SongInfoBean mBean;

    /**
     * Optional listener. Every branch in onClick checks it for null, and for the delete row this
     * callback is the only handling there is.
     */
    private OnItemClickCallBack itemClickCallBack;

    /**
     * Created on the first successful song-list fetch and then reused. On later fetches its
     * production id and data list are refreshed instead of building a new dialog.
     */
    private CollectSongListDialog collectSongListDialog;

    /**
     * Only controls whether the delete row is visible. The two-argument constructor always sets it
     * to false.
     */
    private boolean showDelete;

    public SongDetailDialog(FragmentActivity activity,SongInfoBean bean) {
        super(activity);
        this.mActivity = activity;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        mBean = bean;
        showDelete = false;
        // updateUi dereferences the cover, title, singer and delete views, so they must already
        // have been found by initView when the constructor reaches this call.
        updateUi();
    }

    public SongDetailDialog(FragmentActivity activity,SongInfoBean bean, boolean isShowDelete) {
        super(activity);
        this.mActivity = activity;
        getWindow().setWindowAnimations(R.style.base_in_from_bottom_dialog_animations);
        mBean = bean;
        showDelete = isShowDelete;
        updateUi();
    }

    @Override
    protected void initView() {
        this.img_dialog_close = findViewById(R.id.img_dialog_close);
        this.img_song_cover = findViewById(R.id.img_song_cover);
        this.tv_song = findViewById(R.id.tv_song);
        this.tv_singer = findViewById(R.id.tv_singer);

        this.rlayout_next_play = findViewById(R.id.rlayout_next_play);
        this.rlayout_collect = findViewById(R.id.rlayout_collect);
        this.rlayout_look_over_singer = findViewById(R.id.rlayout_look_over_singer);
        this.rlayout_look_over_album = findViewById(R.id.rlayout_look_over_album);
        this.rlayout_down = findViewById(R.id.rlayout_down);
        this.rlayout_delete = findViewById(R.id.rlayout_delete);
    }

    /**
     * Copies cover URL, production name and author name from mBean into the views, and shows or
     * hides the delete row from showDelete. It must be called again after any change to either
     * field.
     */
    public void updateUi() {
        LoadImageUtil.loadNetImage(mContext, mBean.coverUrl, img_song_cover);
        tv_song.setText(mBean.productionName);
        tv_singer.setText(mBean.authorName);
        rlayout_delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }


    /**
     * A null argument is ignored, so the dialog keeps showing the previous song. showDelete keeps
     * whatever value it had.
     */
    public void setNewData(SongInfoBean songInfoBean) {
        if (songInfoBean == null) {
            return;
        }
        mBean = songInfoBean;
        updateUi();
    }

    /**
     * Like the single-argument form, but it also replaces the delete-row visibility. On null input
     * neither mBean nor showDelete changes.
     */
    public void setNewData(SongInfoBean songInfoBean, boolean isShowDelete) {
        if (songInfoBean == null) {
            return;
        }
        mBean = songInfoBean;
        showDelete = isShowDelete;
        updateUi();
    }

    @Override
    protected void initListener() {
        img_dialog_close.setOnClickListener(this);
        rlayout_next_play.setOnClickListener(this);
        rlayout_collect.setOnClickListener(this);
        rlayout_look_over_singer.setOnClickListener(this);
        rlayout_look_over_album.setOnClickListener(this);
        rlayout_down.setOnClickListener(this);
        rlayout_delete.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_song_list_more;
    }

    @Override
    protected void showData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_dialog_close: // 关闭对话框
                dismiss();
                break;
            case R.id.rlayout_next_play: // 下一首播放
                if (itemClickCallBack != null) {
                    itemClickCallBack.onNextClick();
                }

                // Maps bean fields into a StarrySky SongInfo: sourceUrl becomes the song URL,
                // coverUrl the cover, authorName the artist, productionId the song id and
                // productionName the name.
                SongInfo songInfo = new SongInfo();
                songInfo.setSongUrl(mBean.sourceUrl);
                songInfo.setSongCover(mBean.coverUrl);
                songInfo.setArtist(mBean.authorName);
                songInfo.setSongId(mBean.productionId);
                songInfo.setSongName(mBean.productionName);

                MusicListManage.getInstance().addSongToNextPlay(songInfo);

                // Only the close and next-play rows dismiss this dialog here. The collect and
                // profile rows leave it open underneath whatever they open.
                dismiss();
                break;
            case R.id.rlayout_collect:
                if (itemClickCallBack != null) {
                    itemClickCallBack.onCollectClick();
                }

                // The song-list dialog appears only after the network response arrives. Until then
                // this dialog stays as it is.
                getSongList();
                break;
            case R.id.rlayout_look_over_singer: // 查看作者
                if (itemClickCallBack != null) {
                    itemClickCallBack.onLookOverProducerClick();
                }

                // The logged-in user's id is compared with authorId using equals. A match opens
                // the user's own profile page, and any other value, including a null authorId,
                // opens the other-user profile with authorId.
                if (JApplication.getInstance().getUserInfo().getUserId().equals(mBean.authorId)) {
                    // 是自己
                    MyProfileActivity.start(mActivity);
                } else {
                    // 别人
                    UserProfileActivity.start(mActivity, mBean.authorId);
                }
                break;
            case R.id.rlayout_down: // 下载
                if (itemClickCallBack != null) {
                    itemClickCallBack.onDownLoadClick();
                }

                // Set to true when at least one local record with this productionId exists in the
                // table that isAccompany selects.
                boolean hasDown = false;

                // isAccompany == 1 searches the LocalBeats table, and any other value searches
                // LocalSong. For example, isAccompany 0 with a LocalSong row whose SongId equals
                // productionId gives hasDown true, while a matching LocalBeats row would be
                // ignored.
                if(mBean.isAccompany == 1){
                    //伴奏
                    //查询是否已经下载过
                    List<LocalBeats> localBeats = JApplication.getInstance().getDaoSession()
                            .getLocalBeatsDao().queryBuilder()
                            .where(LocalBeatsDao.Properties.SongId.eq(mBean.productionId)).build().list();
                    if (localBeats != null && localBeats.size() > 0) {
                        hasDown = true;
                    }
                }else {
                    //全曲
                    List<LocalSong> localSongs = JApplication.getInstance().getDaoSession()
                            .getLocalSongDao().queryBuilder()
                            .where(LocalSongDao.Properties.SongId.eq(mBean.productionId)).build().list();
                    if (localSongs != null && localSongs.size() > 0) {
                        hasDown = true;
                    }
                }


                // Already downloaded: both buttons of the info dialog just close it. Not yet
                // downloaded: the right button of the confirmation dialog starts the download and
                // the left one cancels.
                if (hasDown) {
                    // The message text is picked from isAccompany alone, independent of which
                    // table produced the match.
                    String msg = mBean.isAccompany == 1 ? "该歌曲已下载，请到本地音乐中查找" : "该BEATS已下载，请到本地BEATS中查找";
                    new TipsDialog(mContext, msg, new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(TipsDialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightButtonClick(TipsDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    new TipsDialog(mContext, "提示\n即将开始下载歌曲", new TipsDialog.OnButtonClickListener() {
                        @Override
                        public void onLeftButtonClick(TipsDialog dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightButtonClick(TipsDialog dialog, View view) {
                            // 开始下载
                            downloadAndRecord();
                            // The tips dialog is closed after downloadAndRecord returns. The
                            // permission request it starts completes asynchronously, after this
                            // point.
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.rlayout_delete:
                //删除
                if (itemClickCallBack != null) {
                    itemClickCallBack.onDeleteClick(mBean);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void downloadAndRecord() {
        // RxPermissions is built from a FragmentActivity, which is why the activity is kept in
        // mActivity in addition to mContext.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    // With several permissions requested together, RxPermissions emits true only
                    // when all of them are granted. A single denied storage permission leads to
                    // the toast branch.
                    if (aBoolean) {
                        DownloadDialog downloadDialog = new DownloadDialog(mContext);
                        downloadDialog.setOnDownloadCompletedListener(new DownloadDialog.OnDownloadCompletedListener() {
                            @Override
                            public void onCompleted(SongListInfo songListInfo, File pathFile) {
                                ToastUtil.toastS("下载完成");
                            }
                        });
                        // Builds the download record from the bean's author id, source URL, cover
                        // URL, mins, author name, production id and production name. isAccompany
                        // is then copied separately because the constructor does not take it.
                        SongListInfo songListInfo = new SongListInfo(mBean.authorId,mBean.sourceUrl,
                                mBean.coverUrl,mBean.mins,mBean.authorName,
                                mBean.productionId,mBean.productionName);
                        songListInfo.isAccompany = mBean.isAccompany;

                        // The completion listener only shows a toast. This dialog is not dismissed
                        // when the download finishes.
                        downloadDialog.showAndDownload(songListInfo);
                    } else {
                        ToastUtil.toastS("权限被禁止,无法下载");
                    }
                });
    }

    /**
     * Requests the logged-in user's song lists with the fixed arguments 1, 1 and 200. On a
     * successful response with data it opens or refreshes the collect dialog for the current
     * productionId. A network failure shows a toast with the exception message.
     */
    public void getSongList() {
        HttpRequest.getInstance().getUserSongListNew(JApplication.getInstance().getUserInfo()
                .getUserId(), 1,1, 200)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SongListInfoBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        ToastUtil.toastS(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ArrayList<SongListInfoBean>> response) {
                        if (response.isSuccess() && response.data != null) {
                            if (collectSongListDialog == null) {
                                // mActivity is cast to BaseAutoAdapterActivity, so the first
                                // collect tap throws ClassCastException if the dialog was built
                                // with any other FragmentActivity.
                                collectSongListDialog = new CollectSongListDialog(
                                        (BaseAutoAdapterActivity) mActivity, response.data,
                                        mBean.productionId);
                            } else {
                                collectSongListDialog.setProductionId(
                                        mBean.productionId);
                                collectSongListDialog.setDataList(response.data);
                            }
                            collectSongListDialog.show();
                        } else {
                            // A non-success response, or a success with null data, is turned into
                            // an ApiHttpException and routed through onError, so both cases end in
                            // the same toast.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });

    }

    /**
     * Must be set before the user taps a row to take effect. Passing null disables all
     * notifications.
     */
    public void setOnEventClickCallBack(OnItemClickCallBack itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }


    /**
     * Each method is called before the matching built-in action runs. onDeleteClick receives the
     * current bean and is the only delete handling.
     */
    public interface OnItemClickCallBack {
        /**
         * 下一首播放
         */
        void onNextClick();

        /**
         * 下载
         */
        void onDownLoadClick();

        /**
         * 查看制作人
         */
        void onLookOverProducerClick();

        /**
         * 收藏
         */
        void onCollectClick();

        /**
         * 删除
         */
        void onDeleteClick(SongInfoBean mBean);
    }
}
