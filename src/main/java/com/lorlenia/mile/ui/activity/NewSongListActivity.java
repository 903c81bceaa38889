/*
 * Shows one song list and lets the user play, collect, comment on, share, download and edit it.
 * The list id and type come from the launching intent, and the presenter loads the list detail and
 * its songs. Those results arrive in getSongListDetailSuccess, which fills the header, the
 * counters and the RecyclerView. Button taps go either to the presenter or to the shared
 * MusicManager and MusicListManage singletons, and the presenter's success callbacks then update
 * detailBean, dataList and the matching views in place. A player listener keeps the play-all
 * button and the highlighted row in step with playback. Changing the cover is a chain of steps:
 * pick or shoot a photo, crop it, upload it, then set it as the list cover.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joooonho.SelectableRoundedImageView;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.config.BaseUrl;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListDetailBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.service.MultiDownLoadService;
import com.lorlenia.mile.simp.SimpPlayerEventListener;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.ui.contract.newversion.NewSongListContract;
import com.lorlenia.mile.ui.dialog.ChoosePhotoDialog;
import com.lorlenia.mile.ui.dialog.CommentListDialog;
import com.lorlenia.mile.ui.dialog.EditSongListNameDialog;
import com.lorlenia.mile.ui.dialog.NewShareDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.SongDetailDialog;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.ui.presenter.newversion.NewSongListPresent;
import com.lorlenia.mile.ui.wedget.MessageListEmptyView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 类 名：NewSongListActivity.java
 * <p>
 * 音单详情页面
 */
public class NewSongListActivity extends BaseAutoAdapterActivity<NewSongListPresent> implements NewSongListContract.INewSongListView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.rv_song)
    RecyclerView rv_song;
    /**
     * Blurred copy of the list cover that sits behind the header; it is reloaded both after the
     * detail load and after a cover change.
     */
    @BindView(R.id.img_cover_bg)
    SelectableRoundedImageView img_cover_bg;
    /**
     * Square cover frame, visible only when listType is 1; for the owner, tapping it opens the
     * photo chooser (see initListener).
     */
    @BindView(R.id.img_song_list_cover)
    SelectableRoundedImageView img_song_list_cover;
    @BindView(R.id.img_edit_list_name) //编辑音单名
            ImageView img_edit_list_name;
    /**
     * Round cover shown together with img_cd_bg and img_cd_hole when listType is 2; in that case
     * cover images are loaded here instead of into img_song_list_cover.
     */
    @BindView(R.id.img_beat_list_cover)
    CircleImageView img_beat_list_cover;
    @BindView(R.id.img_cd_bg)
    ImageView img_cd_bg;
    @BindView(R.id.img_cd_hole)
    CircleImageView img_cd_hole;
    @BindView(R.id.llayout_song_list_create)
    LinearLayout llayout_song_list_create; //音单创建者
    @BindView(R.id.img_creator_icon)
    ImageView img_creator_icon; //头像
    @BindView(R.id.tv_song_list_name)
    TextView tv_song_list_name; //音单名
    @BindView(R.id.tv_song_list_create)
    TextView tv_song_list_create;//歌单描述
    @BindView(R.id.img_arrow_right)
    ImageView img_arrow_right; //右箭头
    @BindView(R.id.tv_collect)
    TextView tv_collect; //收藏
    @BindView(R.id.tv_comment)
    TextView tv_comment; //评论
    @BindView(R.id.tv_download)
    TextView tv_download; //下载
    /**
     * Shown only to the list owner when listType is 1, and hidden for everyone else in
     * getSongListDetailSuccess.
     */
    @BindView(R.id.tv_change_cover)
    TextView tv_change_cover;//更换歌单封面
    /**
     * Shown only to the list owner when listType is 2.
     */
    @BindView(R.id.tv_change_beats_list_cover)
    TextView tv_change_beats_list_cover;//更换beats歌单封面
    /**
     * Its selected state mirrors whether this list is playing; simpListener sets it on start and
     * clears it on stop or pause.
     */
    @BindView(R.id.img_play_all)
    ImageView img_play_all; //播放全部
    @BindView(R.id.tv_play_all)
    TextView tv_play_all; //播放全部text
    @BindView(R.id.tv_select_more) //多选入口
            TextView tv_select_more;
    /**
     * Created lazily by setPresenter and then reused; some handlers call this field directly and
     * others go through getPresenter().
     */
    private NewSongListPresent present;
    @BindView(R.id.view_empty) //空view
            MessageListEmptyView view_empty;
    @BindView(R.id.tv_add_song)//添加歌曲按钮
            TextView tv_add_song;

    /**
     * The adapter holds this same instance, so every change is made in place (clear, addAll,
     * remove) and followed by notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private ArrayList<SongInfoBean> dataList = new ArrayList<>();
    private SongListAdapter adapter;
    /**
     * Taken from the intent. It is sent in every presenter request and passed to MusicListManage
     * as the play-list id, which lets the play-all button tell whether this list is the one
     * playing.
     */
    private String listId;
    /**
     * Starts from the intent "type" extra (default 0). Once songs load, it is recomputed from the
     * first song, so only values 1 and 2 pick a cover frame.
     */
    private int listType;
    /**
     * Entry source 1 to 4 chooses the label sent with analytics events; it is 0 when the extra is
     * absent, and then only unlabelled events are sent.
     */
    private int sourceType;
    /**
     * Null until the first detail load. The share, collect, comment and creator handlers return
     * early while it is null.
     */
    SongListDetailBean detailBean;
    private SongDetailDialog songDetailDialog; //歌曲详情弹窗
    /**
     * True only when one of the startForResult variants launched the activity; goback then returns
     * the edited name, cover and size.
     */
    private boolean needResult;
    private Context mContext;
    private NewShareDialog shareDialog;
    ChoosePhotoDialog choosePhotoDialog;
    /**
     * Uri returned by PhotoUtils.startCamera. It is kept until the camera result arrives (request
     * code 1) and is then handed to the crop step.
     */
    Uri mCameraUri;
    private EditSongListNameDialog editSongListNameDialog; //编辑音单名弹窗
    /**
     * Crop output file from PhotoUtils.startPhotoZoom. It is held across activity results until
     * the crop result (request code 2) uploads it.
     */
    private File mMCutFile;
    /**
     * Registered in initListener and removed in onDestroy, so playback events reach these views
     * only while the activity is alive.
     */
    private SimpPlayerEventListener simpListener = new SimpPlayerEventListener() {

        @Override
        public void onMusicSwitch(SongInfo songInfo) {
            super.onMusicSwitch(songInfo);

        }

        @Override
        public void onPlayerStart() {
            super.onPlayerStart();
            // Selected only when MusicListManage's current play list is this listId, so a song
            // from another list starting leaves the button unselected. The adapter re-reads the
            // playing id so the highlighted row follows.
            img_play_all.setSelected(MusicListManage.getInstance().getCurrentPlayListId().equals(listId));
            adapter.updateCurrentPlay();
        }

        @Override
        public void onPlayerStop() {
            super.onPlayerStop();
            img_play_all.setSelected(false);
        }

        @Override
        public void onPlayerPause() {
            super.onPlayerPause();
            img_play_all.setSelected(false);
        }
    };

    /**
     * Plain launch; sourceType is left out, so it defaults to 0 in init.
     */
    public static void start(Activity activity, String listId, int listType) {
        Intent intent = new Intent(activity, NewSongListActivity.class);
        intent.putExtra("listId", listId);
        intent.putExtra("type", listType);
        activity.startActivity(intent);
    }

    /**
     * Launches with request code 3000 and needResult set, so the caller receives the list's name,
     * cover and size when this page closes through goback.
     */
    public static void startForResult(Activity activity, String listId, int listType) {
        Intent intent = new Intent(activity, NewSongListActivity.class);
        intent.putExtra("listId", listId);
        intent.putExtra("type", listType);
        intent.putExtra("needResult", true);
        activity.startActivityForResult(intent, 3000);
    }

    /**
     * Same as the plain launch, but it also records which entry the user came from, for analytics
     * labels.
     */
    public static void start(Activity activity, String listId, int listType, int sourceType) {
        Intent intent = new Intent(activity, NewSongListActivity.class);
        intent.putExtra("listId", listId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("type", listType);
        activity.startActivity(intent);
    }

    /**
     * Combines the result mode of startForResult with a sourceType for analytics.
     */
    public static void startForResult(Activity activity, String listId, int listType, int sourceType) {
        Intent intent = new Intent(activity, NewSongListActivity.class);
        intent.putExtra("listId", listId);
        intent.putExtra("type", listType);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("needResult", true);
        activity.startActivityForResult(intent, 3000);
    }

    @Override
    protected NewSongListPresent setPresenter() {
        // Built on first call only, so repeated calls return the same presenter and the field
        // stays valid for the direct present.xxx calls.
        if (present == null) {
            present = new NewSongListPresent(this);
        }
        return present;
    }

    @Override
    protected void init() {
        super.init();
        EventManage.OnPageStart("songs_exposure");
        mContext = this;
        initStateBar();
        listId = getIntent().getStringExtra("listId");
        listType = getIntent().getIntExtra("type", 0);
        sourceType = getIntent().getIntExtra("sourceType", 0);
        needResult = getIntent().getBooleanExtra("needResult", false);
        // Maps sourceType 1 to 4 onto fixed exposure labels; any other value logs no extra event.
        switch (sourceType) {
            case 1://每日推荐
                EventManage.OnEventClick(this, "songs_exposure", "Songs_exposure_type", "每日推荐");
                break;
            case 2://热门推荐
                EventManage.OnEventClick(this, "songs_exposure", "Songs_exposure_type", "热门推荐");
                break;
            case 3://精选歌单
                EventManage.OnEventClick(this, "songs_exposure", "Songs_exposure_type", "精选歌单");
                break;
            case 4://Beats歌单
                EventManage.OnEventClick(this, "songs_exposure", "Songs_exposure_type", "Beats歌单");
                break;
            default:
                break;
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_song_list_new;
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter is attached before any data exists and shows nothing until
        // getSongListDetailSuccess fills dataList.
        adapter = new SongListAdapter(dataList);
        rv_song.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_song.setAdapter(adapter);
        // Uses the listType passed in the intent so the right cover frame appears before the
        // network result; it runs again after loading, once listType has been recomputed.
        updateCoverUI();
    }

    private void updateCoverUI() {
        // Example: listType 2 hides the square cover and shows the disc background, round cover
        // and centre hole; any value other than 1 or 2 hides all four.
        if (listType == 1) {
            //普通歌单
            img_song_list_cover.setVisibility(View.VISIBLE);
            img_cd_bg.setVisibility(View.INVISIBLE);
            img_beat_list_cover.setVisibility(View.INVISIBLE);
            img_cd_hole.setVisibility(View.INVISIBLE);
        } else if (listType == 2) {
            //beat歌单
            img_song_list_cover.setVisibility(View.INVISIBLE);
            img_cd_bg.setVisibility(View.VISIBLE);
            img_beat_list_cover.setVisibility(View.VISIBLE);
            img_cd_hole.setVisibility(View.VISIBLE);
        } else {
            img_song_list_cover.setVisibility(View.INVISIBLE);
            img_cd_bg.setVisibility(View.INVISIBLE);
            img_beat_list_cover.setVisibility(View.INVISIBLE);
            img_cd_hole.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    protected void initData(NewSongListPresent present) {
        // Single request for the list detail plus its songs; the outcome arrives in
        // getSongListDetailSuccess or getSongListDetailFail.
        present.getSongListDetail(listId);
    }

    @Override
    protected ViewGroup getTitleView() {
        return toolbar;
    }

    @Override
    protected void initListener() {
        // Paired with removePlayerEventListener in onDestroy.
        MusicManager.getInstance().addPlayerEventListener(simpListener);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same sourceType-to-label mapping as in init, except that unknown sources still
                // log the event with no label.
                switch (sourceType) {
                    case 1://每日推荐
                        EventManage.OnEventClick(mContext, "songsItem_click", "songsItem_click_type", "每日推荐");
                        break;
                    case 2://热门推荐
                        EventManage.OnEventClick(mContext, "songsItem_click", "songsItem_click_type", "热门推荐");
                        break;
                    case 3://精选歌单
                        EventManage.OnEventClick(mContext, "songsItem_click", "songsItem_click_type", "精选歌单");
                        break;
                    case 4://Beats歌单
                        EventManage.OnEventClick(mContext, "songsItem_click", "songsItem_click_type", "Beats歌单");
                        break;
                    default:
                        EventManage.OnEventClick(mContext, "songsItem_click");
                        break;
                }
                // The position indexes dataList directly, which works because the adapter shares
                // that list.
                SongInfoBean song = dataList.get(position);

                // Tapping the song that is already playing opens the full player. Any other song
                // is converted to a SongInfo (URL, cover, artist, id, name) and played with listId
                // as its list context.
                if (MusicManager.getInstance().getNowPlayingSongId().equals(song.productionId)) {
                    YoboPlayActivity.start(NewSongListActivity.this, song.productionId);
                } else {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setSongUrl(song.sourceUrl);
                    songInfo.setSongCover(song.coverUrl);
                    songInfo.setArtist(song.authorName);
                    songInfo.setSongId(song.productionId);
                    songInfo.setSongName(song.productionName);
                    MusicListManage.getInstance().playListSong(songInfo, listId);
                }
            }
        });
        // Only img_more is registered as a child view (see convert), so this runs for the row's
        // "more" button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (sourceType) {
                    case 1://每日推荐
                        EventManage.OnEventClick(mContext, "songsItemOper_click", "songsItemOper_click_type", "每日推荐");
                        break;
                    case 2://热门推荐
                        EventManage.OnEventClick(mContext, "songsItemOper_click", "songsItemOper_click_type", "热门推荐");
                        break;
                    case 3://精选歌单
                        EventManage.OnEventClick(mContext, "songsItemOper_click", "songsItemOper_click_type", "精选歌单");
                        break;
                    case 4://Beats歌单
                        EventManage.OnEventClick(mContext, "songsItemOper_click", "songsItemOper_click_type", "Beats歌单");
                        break;
                    default:
                        EventManage.OnEventClick(mContext, "songsItemOper_click");
                        break;
                }

                // The dialog is built once and reused, and later taps swap its song with
                // setNewData. The boolean passed to it is whether the logged-in user owns the
                // list. The delete callback is wired only when the dialog is created; it goes to
                // the presenter, and the result comes back in deleteSongFromListSuccess or
                // deleteSongFromListFail.
                if (songDetailDialog == null) {
                    songDetailDialog = new SongDetailDialog(NewSongListActivity.this, dataList.get(position), JApplication.getInstance().getUserInfo().userId.equals(detailBean.userId));
                    songDetailDialog.setOnEventClickCallBack(new SongDetailDialog.OnItemClickCallBack() {
                        @Override
                        public void onNextClick() {
                            EventManage.OnEventClick(mContext, "songsItemOperType_click", "songsItemOperType_click_typeName", "下一首");
                        }

                        @Override
                        public void onCollectClick() {
                            EventManage.OnEventClick(mContext, "songsItemOperType_click", "songsItemOperType_click_typeName", "收藏到歌单");
                        }

                        @Override
                        public void onLookOverProducerClick() {
                            EventManage.OnEventClick(mContext, "songsItemOperType_click", "songsItemOperType_click_typeName", "查看音乐人");
                        }

                        @Override
                        public void onDownLoadClick() {
                            EventManage.OnEventClick(mContext, "songsItemOperType_click", "songsItemOperType_click_typeName", "下载");
                        }

                        @Override
                        public void onDeleteClick(SongInfoBean song) {
                            present.deleteSongFromList(listId, song);
                        }
                    });

                } else {
                    songDetailDialog.setNewData(dataList.get(position), JApplication.getInstance().getUserInfo().userId.equals(detailBean.userId));
                }
                // If the dialog is already open, it is closed and shown again with the new song's
                // data.
                if (songDetailDialog.isShowing()) {
                    songDetailDialog.dismiss();
                }
                songDetailDialog.show();
            }
        });

        // Acts only for the owner, and only after the detail has loaded; the chooser dialog is
        // built on the first tap and reused after that.
        img_song_list_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null && JApplication.getInstance().getUserInfo().userId.equals(detailBean.userId)) {
                    if (choosePhotoDialog == null) {
                        choosePhotoDialog = new ChoosePhotoDialog(NewSongListActivity.this);
                        choosePhotoDialog.setItemClickCallBack(new ChoosePhotoDialog.ClickItemCallBack() {
                            @Override
                            public void choose() {
                                // The gallery opens only if both storage permissions are granted;
                                // the picked image comes back to onActivityResult in the case
                                // marked for the album.
                                new RxPermissions(NewSongListActivity.this).request(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                // 已经获取权限
                                                LogUtils.i("----selectPhoto----");
                                                PhotoUtils.selectPhoto(NewSongListActivity.this);
                                            } else {
                                                // 未获取权限
                                                toast("读取权限被禁止,无法打开相册!");
                                            }
                                        });

                            }

                            @Override
                            public void shoot() {
                                // The camera needs camera and storage permissions. The returned
                                // uri is stored so the camera result case can crop it.
                                new RxPermissions(NewSongListActivity.this).request(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                // 已经获取权限
                                                LogUtils.i("----startCamera----");
                                                mCameraUri = PhotoUtils.startCamera(NewSongListActivity.this);

                                            } else {
                                                // 未获取权限
                                                toast("权限被禁止,无法拍照!");
                                            }
                                        });
                            }
                        });
                    }
                    if (!choosePhotoDialog.isShowing()) {
                        choosePhotoDialog.show();
                    }
                }
            }
        });
    }

    /**
     * One handler for all the header and toolbar buttons; it branches on the view id.
     */
    @OnClick({R.id.img_back, R.id.tv_comment, R.id.img_share, R.id.tv_collect, R.id.tv_download, R.id.tv_select_more, R.id.img_play_all, R.id.tv_add_song, R.id.llayout_song_list_create, R.id.img_edit_list_name})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                goback();
                break;
            case R.id.img_edit_list_name://编辑音单名
                // The rename dialog is built once with the current name, and later openings
                // refresh that name from detailBean. Empty input is rejected locally. Otherwise
                // the presenter is asked to rename, and updateSongListNameSuccess closes the
                // dialog.
                if (editSongListNameDialog == null) {
                    editSongListNameDialog = new EditSongListNameDialog(this, detailBean.listName, new EditSongListNameDialog.OnSubmitClickListener() {
                        @Override
                        public void submit(String newSongListName) {
                            if (StringUtil.isEmpty(newSongListName)) {
                                toast("歌单名不能为空");
                            } else {
                                getPresenter().updateSongListName(detailBean.listId, newSongListName);
                            }
                        }
                    });
                } else {
                    editSongListNameDialog.setOldListName(detailBean.listName);
                }
                editSongListNameDialog.show();

                break;
            case R.id.img_play_all: //播放全部
                EventManage.OnEventClick(mContext, "songsPlayAll_click");
                // Does nothing when the list is empty.
                if (dataList.size() > 0) {

                    // If this list is already the current play list, the button only toggles pause
                    // and resume; otherwise the play queue is rebuilt.
                    if (MusicListManage.getInstance().getCurrentPlayListId().equals(listId)) {
                        //当前正在播放的是这个歌单的歌曲
                        if (MusicManager.getInstance().isPlaying()) {
                            //正在播放,就要暂停
                            MusicManager.getInstance().pauseMusic();
                        } else {
                            //暂停,就要开始播放
                            MusicManager.getInstance().playMusic();
                        }

                    } else {
                        // Converts every song with the same field mapping as a single-row tap. The
                        // queue must be replaced before the first song is started, so playback
                        // begins inside this list.
                        ArrayList<SongInfo> list = new ArrayList<>(dataList.size());
                        SongInfo firstSong = null;
                        for (int i = 0; i < dataList.size(); i++) {
                            SongInfoBean song = dataList.get(i);
                            SongInfo songInfo = new SongInfo();
                            songInfo.setSongUrl(song.sourceUrl);
                            songInfo.setSongCover(song.coverUrl);
                            songInfo.setArtist(song.authorName);
                            songInfo.setSongId(song.productionId);
                            songInfo.setSongName(song.productionName);
                            list.add(songInfo);
                            if (i == 0) {
                                firstSong = songInfo;
                            }
                        }
                        MusicListManage.getInstance().addPlayListAfterClean(listId, list);
                        MusicManager.getInstance().playMusicByInfo(firstSong);

                    }


                }
                break;
            case R.id.img_share://分享
                // Needs detailBean. The share dialog is built once, but the share info is rebuilt
                // on every tap, so a renamed list or a new cover is shared with its current
                // values.
                if (detailBean == null) {
                    return;
                }
                EventManage.OnEventClick(mContext, "songsShare_click");
                if (shareDialog == null) {
                    shareDialog = new NewShareDialog(this);
                    shareDialog.setShareChanelCallBack(new NewShareDialog.ShareChannelCallBack() {
                        @Override
                        public void shareToWechat() {
                            EventManage.OnEventClick(mContext, "songsShare_click", "songsShare_click_type", "微信");
                        }

                        @Override
                        public void shareToWechatZone() {
                            EventManage.OnEventClick(mContext, "songsShare_click", "songsShare_click_type", "朋友圈");
                        }

                        @Override
                        public void shareToQQ() {
                            EventManage.OnEventClick(mContext, "songsShare_click", "songsShare_click_type", "QQ");
                        }

                        @Override
                        public void shareToQZone() {
                            EventManage.OnEventClick(mContext, "songsShare_click", "songsShare_click_type", "QQ空间");
                        }

                        @Override
                        public void shareToWeibo() {
                            EventManage.OnEventClick(mContext, "songsShare_click", "songsShare_click_type", "微博");
                        }
                    });
                }
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                shareInfo.shareType = 3;
                shareInfo.linkUrl = detailBean.shareUrl;
                shareInfo.iconUrl = detailBean.listCoverUrl;
                shareInfo.title = detailBean.listName;
                shareInfo.desc = detailBean.listContent;
                shareDialog.setShareInfo(shareInfo);
                if (!shareDialog.isShowing()) {
                    shareDialog.show();
                }
                break;
            case R.id.tv_collect: //收藏音单
                if (detailBean == null) {
                    return;
                }
                EventManage.OnEventClick(mContext, "songsStar_click");
                // Example: isCollect 1 sends action 2 and any other value sends 1. The local flag
                // and counter change only in changeCollectStatusSuccess.
                if (detailBean.isCollect == 1) {
                    //已经收藏，要取消收藏
                    present.collect(listId, 2);
                } else {
                    present.collect(listId, 1);
                }
                break;
            case R.id.tv_add_song: //添加歌曲
                // Request code 110 is matched in onActivityResult, which reloads the whole detail
                // when songs were added.
                SearchMusicActivity.start(this, listId, 110);
                break;
            case R.id.llayout_song_list_create://创建者
                EventManage.OnEventClick(mContext, "songsUser_click");
                // Opens the creator's profile only when the list belongs to someone else.
                if (detailBean != null && !JApplication.getInstance().getUserInfo().getUserId().equals(detailBean.userId)) {
                    UserProfileActivity.start(this, detailBean.userId);
                }
                break;
            case R.id.tv_comment:
                if (detailBean == null) {
                    return;
                }
                EventManage.OnEventClick(mContext, "songsTalk_click");
                // The fetched comments come back in getCommentListSuccess, which opens the comment
                // dialog.
                present.getCommentList(detailBean.listId, "", "1", 50, 1);
                break;
            case R.id.tv_download: //下载歌单
                // Asks for confirmation first. Confirming starts the download service with the
                // full dataList as an extra and raises the shown download count by one locally.
                if (dataList.size() <= 0) {
                    return;
                }
                EventManage.OnEventClick(mContext, "songsDownload_click");
                TipsDialog tipsDialog = new TipsDialog(this, "提示\n即将开始下载歌单全部歌曲", new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(TipsDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(TipsDialog dialog, View view) {
                        Intent intent = new Intent(NewSongListActivity.this, MultiDownLoadService.class);
                        intent.putExtra("listId", listId);
                        intent.putExtra("downloadList", dataList);
                        startService(intent);
                        dialog.dismiss();
                        toast("开始下载...");
                        detailBean.downloadNum++;
                        tv_download.setText(String.valueOf(detailBean.downloadNum));
                    }
                });
                tipsDialog.show();
                break;
            case R.id.tv_select_more: //多选

                // Opens multi-select with the current songs; nothing happens while the list is
                // empty.
                if (dataList.size() <= 0) {
                    return;
                }
                EventManage.OnEventClick(mContext, "songsMultiChoice_click");
                SongListMoreSelectActivity.start(this, dataList, 3);
                break;
        }
    }

    @Override
    public void getSongListDetailSuccess(SongListDetailBean detailBean, ArrayList<SongInfoBean> songInfoList) {
        this.detailBean = detailBean;
        if (songInfoList.size() > 0) {
            // Example: a first song with isAccompany 0 gives listType 1 (square cover), and 1
            // gives 2 (disc cover). An empty song list keeps the previous type.
            listType = songInfoList.get(0).isAccompany + 1;
        }
        //加载高斯模糊图
        LoadImageUtil.loadBlurImage(mContext, this.detailBean.listCoverUrl, img_cover_bg);
        //加载封面图
        LoadImageUtil.loadNetImage(mContext, this.detailBean.listCoverUrl, (listType == 1) ? img_song_list_cover : img_beat_list_cover);
        // Owners get the change-cover and rename controls and no collect button; other users get
        // the reverse.
        boolean isMyList = JApplication.getInstance().getUserInfo().userId.equals(detailBean.userId);
        if (isMyList) {
            if (listType == 1) {
                tv_change_cover.setVisibility(View.VISIBLE);
            } else if (listType == 2) {
                tv_change_beats_list_cover.setVisibility(View.VISIBLE);
            }
            img_edit_list_name.setVisibility(View.VISIBLE);
            tv_collect.setVisibility(View.GONE);
        } else {
            tv_change_cover.setVisibility(View.GONE);
            tv_change_beats_list_cover.setVisibility(View.GONE);
            img_edit_list_name.setVisibility(View.GONE);
            tv_collect.setVisibility(View.VISIBLE);
        }
        tv_song_list_name.setText(this.detailBean.listName);
        // This tests the bean's own listType, not the field. Owners, and lists whose bean type is
        // 1, show the list remark; other lists show the creator's nickname and avatar, with an
        // arrow into the creator's profile.
        if (this.detailBean.listType == 1 || isMyList) {
            img_creator_icon.setVisibility(View.GONE);
            img_arrow_right.setVisibility(View.GONE);
            tv_song_list_create.setText(this.detailBean.listRemark);
        } else {
            img_creator_icon.setVisibility(View.VISIBLE);
            img_arrow_right.setVisibility(View.VISIBLE);
            tv_song_list_create.setText(this.detailBean.nickname);
            LoadImageUtil.loadNetImage(mContext, this.detailBean.authorIconImg, img_creator_icon);
        }
        tv_collect.setText(String.valueOf(this.detailBean.collectNum));
        tv_comment.setText(String.valueOf(this.detailBean.commentNum));
        tv_download.setText(String.valueOf(this.detailBean.downloadNum));
        tv_collect.setSelected(this.detailBean.isCollect == 1);
        // 重新加载时替换旧列表
        dataList.clear();
        dataList.addAll(songInfoList);
        adapter.notifyDataSetChanged();
        updateCoverUI();
        updateUI();

    }

    /**
     * Example: 12 songs show "播放全部(12)". An empty list shows the empty view, and shows the
     * add-song button only to the owner. Both callers run after detailBean is set, which the empty
     * branch depends on.
     */
    private void updateUI() {
        tv_play_all.setText(String.format("播放全部(%1$s)", dataList.size()));
        if (dataList.size() == 0) {
            view_empty.setVisibility(View.VISIBLE);
            rv_song.setVisibility(View.GONE);
            tv_add_song.setVisibility(JApplication.getInstance().getUserInfo().userId.equals(detailBean.userId) ? View.VISIBLE : View.GONE);
            tv_play_all.setSelected(false);
        } else {
            view_empty.setVisibility(View.GONE);
            rv_song.setVisibility(View.VISIBLE);
            tv_add_song.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSongListDetailFail(ApiHttpException apiHttpException) {
        ToastUtil.toastS(apiHttpException.getMessage());
    }

    @Override
    public void changeCollectStatusFail(ApiHttpException apiHttpException) {
        ToastUtil.toastS(apiHttpException.getMessage());
    }

    @Override
    public void changeCollectStatusSuccess() {
        // Flips the flag and moves the counter by one; for example, isCollect 0 with collectNum 5
        // becomes 1 and 6.
        detailBean.isCollect = (detailBean.isCollect == 1) ? 0 : 1;
        if (detailBean.isCollect == 1) {
            tv_collect.setSelected(true);
            detailBean.collectNum++;
            tv_collect.setText(String.valueOf(detailBean.collectNum));
            toast("收藏成功");
        } else {
            tv_collect.setSelected(false);
            detailBean.collectNum--;
            tv_collect.setText(String.valueOf(detailBean.collectNum));
            toast("取消收藏");
        }
    }

    @Override
    public void updateSongListNameSuccess(String newSongListName) {
        // Keeps detailBean in sync so share, goback and a later rename dialog all use the new
        // name.
        detailBean.listName = newSongListName;
        tv_song_list_name.setText(newSongListName);
        if (editSongListNameDialog != null && editSongListNameDialog.isShowing()) {
            editSongListNameDialog.dismiss();
        }
    }

    @Override
    public void updateSongListNameFail(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void updateSongListCoverSuccess(String url) {
        // Hides the loading dialog that the crop result opened. A URL that does not contain "http"
        // is treated as a relative path and gets the resource base URL prepended.
        hideLoadingDialog();
        if (!url.contains("http")) {
            url = BaseUrl.getResourceUrl() + url;
        }
        detailBean.listCoverUrl = url;
        //加载封面图
        LoadImageUtil.loadBlurImage(mContext, detailBean.listCoverUrl, img_cover_bg);
        // Chooses the same frame as the detail load, based on the current listType.
        LoadImageUtil.loadNetImage(mContext, detailBean.listCoverUrl, (listType == 1) ? img_song_list_cover : img_beat_list_cover);
    }

    @Override
    public void updateSongListCoverFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadFileSuccess(String filePath) {
        // Second step of the upload chain: the returned path becomes the list cover. The loading
        // dialog stays open until updateSongListCoverSuccess or updateSongListCoverFail hides it.
        present.updateSongListCover(detailBean.listId, filePath);
    }

    @Override
    public void uploadFileFail(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void deleteSongFromListSuccess(SongInfoBean songInfoBean) {
        // Closes the song dialog first. The removed bean is matched through
        // ArrayList.remove(Object), which uses equals, and updateUI then refreshes the count and
        // the empty state.
        if (songDetailDialog != null && songDetailDialog.isShowing()) {
            songDetailDialog.dismiss();
        }
        toast("删除成功");

        //当前正在播放的歌曲
        if (MusicManager.getInstance().getNowPlayingSongId().equals(songInfoBean.productionId) &&
                MusicManager.getInstance().isPlaying()) {
            tv_play_all.setSelected(false);
        }
        dataList.remove(songInfoBean);
        adapter.notifyDataSetChanged();
        updateUI();
    }

    @Override
    public void getCommentListSuccess(ArrayList<CommentInfoBean> list) {
        // A null list opens nothing. Each comment posted in the dialog raises the shown comment
        // count by one.
        if (list != null) {
            CommentListDialog dialog = new CommentListDialog(this, detailBean, list, new CommentListDialog.CommentSuccessCallBack() {
                @Override
                public void success() {
                    detailBean.commentNum++;
                    tv_comment.setText(String.valueOf(detailBean.commentNum));
                }
            });
            dialog.show();
        }
    }

    @Override
    public void getCommentListFail(ApiHttpException e) {

    }

    @Override
    public void deleteSongFromListFail(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    protected void onSaveState(Bundle state) {

    }

    @Override
    protected void onDestroy() {
        EventManage.OnPageEnd("songs_exposure");
        super.onDestroy();
        MusicManager.getInstance().removePlayerEventListener(simpListener);
        adapter = null;
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Static, so it holds no reference to the activity. It highlights the row whose id matches the
     * playing song id, read when the adapter is created and again on each updateCurrentPlay call.
     */
    private static class SongListAdapter extends BaseQuickAdapter<SongInfoBean, BaseViewHolder> {
        /**
         * Size span for the author part of each row: 24 pt converted to pixels.
         */
        private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) DensityUtils.pt2Px(null, 24), false);
        private ForegroundColorSpan selectForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A3F310"));
        private ForegroundColorSpan normalForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#838485"));
        private String currentPlayId = MusicManager.getInstance().getNowPlayingSongId();

        public SongListAdapter(@Nullable ArrayList<SongInfoBean> data) {
            super(R.layout.item_song_list_new, data);
        }

        /**
         * Called from the player-start callback; it rebinds every row so the highlight moves to
         * the new song.
         */
        public void updateCurrentPlay() {
            currentPlayId = MusicManager.getInstance().getNowPlayingSongId();
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, SongInfoBean songInfoBean) {
            TextView song_name = holder.getView(R.id.tv_song_name);
            song_name.setText(songInfoBean.productionName);
            String id = songInfoBean.productionId;
            String authorName = String.format(" - %s", songInfoBean.authorName);
            SpannableString spannableString = new SpannableString(songInfoBean.productionName + authorName);
            spannableString.setSpan(sizeSpan, songInfoBean.productionName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (StringUtil.isEmpty(id)) {
                //id空显示正常样式
                holder.setVisible(R.id.img_select_mark, false);
                spannableString.setSpan(normalForegroundColorSpan, songInfoBean.productionName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //id正常和当前播放id对比
                boolean currentSelect = StringUtil.isEmpty(currentPlayId) ? false : currentPlayId.equals(id);

                holder.setVisible(R.id.img_select_mark, currentSelect);
                song_name.setSelected(currentSelect);
                spannableString.setSpan(currentSelect ? selectForegroundColorSpan : normalForegroundColorSpan, songInfoBean.productionName.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            }
            song_name.setText(spannableString);
            // Makes img_more deliver taps to the activity's child-click listener.
            holder.addOnClickListener(R.id.img_more);

        }
    }

    private void goback() {
        // A result is set only when the page was launched for one and the detail has loaded; the
        // size is sent as a String. Otherwise the page just finishes.
        if (needResult && detailBean != null) {
            Intent intent = new Intent();
            intent.putExtra("newListName", detailBean.listName);
            intent.putExtra("newListCover", detailBean.listCoverUrl);
            intent.putExtra("newListSize", String.valueOf(dataList.size()));
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        goback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 110:
                    getPresenter().getSongListDetail(listId);
                    break;
                case 0://相册
                    LogUtils.i("----获取图库结果，执行裁剪----");
                    if (data != null) {
                        mMCutFile = PhotoUtils.startPhotoZoom(this, data.getData());
                    }
                    break;
                case 1://拍照
                    mMCutFile = PhotoUtils.startPhotoZoom(this, mCameraUri);
                    LogUtils.i("----获取拍照结果，执行裁剪----");
                    break;
                case 2://裁剪图片
                    LogUtils.i("----裁剪完成后的操作，上传至服务器----");
                    showLoadingDialog();
                    present.uploadFile(mMCutFile);
                    break;
                default:
                    break;
            }
        }


    }
}
