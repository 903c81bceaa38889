/*
 * Shows one production on a full-screen player: it loads the production's details through the
 * presenter, starts or resumes its playback in the shared MusicManager, and fills in lyrics, a
 * spectrogram wave, a cover background that slides with playback time, counters and action
 * buttons. The presenter reads getProductionId and answers through loadDataSuccess, which stores
 * mProductionInfoBean, may start the first-run guide, syncs playback and calls updateUi. A player
 * listener and a TimerTaskManager tick keep progress views in step, and when the playing song
 * changes they swap productionId and reload. Most buttons do nothing until mProductionInfoBean is
 * loaded.
 */
package com.lorlenia.mile.ui.activity.play;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.jgd.lrcview.LrcView;
import com.jgd.lrcview.ParseLrcListener;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.LocalBeats;
import com.lorlenia.mile.dao.LocalBeatsDao;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.dao.LocalSongDao;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.GiftAccountBean;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.RechargeListBean;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.EventManage;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.activity.MyProfileActivity;
import com.lorlenia.mile.ui.activity.ShareQrCodeActivity;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.ui.contract.yobo.YoboPlayContract;
import com.lorlenia.mile.ui.dialog.CollectSongListDialog;
import com.lorlenia.mile.ui.dialog.CommentListDialog;
import com.lorlenia.mile.ui.dialog.DashangDialog;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.dialog.NewShareDialog;
import com.lorlenia.mile.ui.dialog.OtherFeaturesDialog;
import com.lorlenia.mile.ui.dialog.PayWayDialog;
import com.lorlenia.mile.ui.dialog.PlayListDialog;
import com.lorlenia.mile.ui.dialog.RechargeListDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.dialog.ShareTypeDialog;
import com.lorlenia.mile.ui.dialog.TipsDialog;
import com.lorlenia.mile.ui.presenter.yobo.YoboPlayPresenter;
import com.lorlenia.mile.ui.wedget.ChangePlayListTypeView;
import com.lorlenia.mile.ui.wedget.GuideCoverView;
import com.lorlenia.mile.ui.wedget.NewPlayButton;
import com.lorlenia.mile.ui.wedget.PlayWaveView;
import com.lorlenia.mile.utils.DensityUtils;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class YoboPlayActivity extends BaseAutoAdapterActivity<YoboPlayContract.IPlayPresenter> implements YoboPlayContract.IPlayView {
    /**
     * Each guide flag defaults to true, meaning that step has not been shown yet. SP_KEY_GUIDE is
     * the master switch read in loadDataSuccess, and showGuide recomputes it from the other two as
     * each step is marked done.
     */
    private static final String SP_KEY_BUY_GUIDE = "show_buy_guide";
    private static final String SP_KEY_GUIDE = "show_guide";
    private static final String SP_KEY_PLAY_GUIDE = "show_play_guide";
    /**
     * The "source" extra of 1 makes init take productionId from this intent; any other launch
     * without it falls back to whatever song MusicManager is playing now.
     */
    public static void start(Activity activity,String productionId){
        Intent intent = new Intent(activity, YoboPlayActivity.class);
        intent.putExtra("productionId", productionId);
        intent.putExtra("source", 1);
        activity.startActivity(intent);
    }
    /**
     * Same extras as the Activity overload, so init treats both launches alike.
     */
    public static void start(Context mContext, String productionId) {
        Intent intent = new Intent(mContext, YoboPlayActivity.class);
        intent.putExtra("productionId", productionId);
        intent.putExtra("source", 1);
        mContext.startActivity(intent);
    }

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.img_buy)
    ImageView img_buy;
    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.img_comment)
    ImageView img_comment;
    @BindView(R.id.img_download)
    ImageView img_download;
    @BindView(R.id.img_favor)
    ImageView img_favor;
    @BindView(R.id.img_gift)
    ImageView img_gift;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.img_play_control)
    NewPlayButton img_play_control;
    @BindView(R.id.img_play_list)
    ImageView img_play_list;
    @BindView(R.id.img_play_mode)
    ChangePlayListTypeView img_play_mode;
    @BindView(R.id.img_play_next)
    ImageView img_play_next;
    @BindView(R.id.img_play_pre)
    ImageView img_play_pre;
    @BindView(R.id.img_profile_photo)
    CircleImageView img_profile_photo;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.sv_static_lrc)
    ScrollView sv_static_lrc;
    @BindView(R.id.tv_commnet_number)
    TextView tv_commnet_number;
    @BindView(R.id.tv_favor_number)
    TextView tv_favor_number;
    @BindView(R.id.tv_gift_number)
    TextView tv_gift_number;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_singer_name)
    TextView tv_singer_name;
    @BindView(R.id.tv_song_name)
    TextView tv_song_name;
    @BindView(R.id.tv_static_lrc)
    TextView tv_static_lrc;
    @BindView(R.id.view_lrc)
    LrcView view_lrc;
    @BindView(R.id.vs_guide)
    ViewStub vs_guide;
    @BindView(R.id.clayout_parent)
    ConstraintLayout clayout_parent;
    @BindView(R.id.gif_song_cover)
    ImageView gif_song_cover;

    @BindView(R.id.pwv_song_wave)
    PlayWaveView pwv_song_wave;
    private String productionId;
    /**
     * Drives the periodic progress tick set up in initListener; it is started and stopped by the
     * player listener and cleared in onDestroy.
     */
    private TimerTaskManager mTimerTask;
    private Context mContext;
    private OnPlayerEventListener playerEventListener;
    /**
     * Set when a song completes or the player switches songs; the next onPlayerStart for the same
     * production consumes it to reset the wave to zero.
     */
    private boolean playComplete;
    /**
     * Set through the wave view's callback; while true, the progress tick leaves the time text and
     * background translation alone so they follow the user's seek instead.
     */
    private boolean interceptSetCurrent;
    /**
     * Suffix of the form "/mm:ss" holding the total duration; it is appended to the current time
     * in every progress text update.
     */
    private String currentPlayDuration;
    private ProductionInfoBean mProductionInfoBean;
    private ShareTypeDialog shareTypeDialog;
    private NewShareDialog shareDialog;

    private DashangDialog dashangDialog;
    private OtherFeaturesDialog otherFeaturesDialog;
    private PlayListDialog playListDialog;
    private CollectSongListDialog songListDialog;
    /**
     * Comment requests always use this page size and restart at page 1 when the comment button is
     * pressed.
     */
    private int queryCommentListPageSize = 50;
    private int queryCommentListPageNumber = 1;
    private CommentListDialog commentListDialog;
    /**
     * Background offset in pixels last set by setBgImageMargin (4 px per second). A non-zero value
     * pauses the tick's own background updates until playback reaches that same second, then the
     * tick sets it back to 0.
     */
    private int currentTranslationX;
    ObjectAnimator imgBgTranslationAnim;

    /**
     * Captured in onWindowFocusChanged, once the wave view has been laid out and its bottom is
     * known.
     */
    private int waveViewBottom;
    private RelativeLayout rlayout_guide;
    private GuideCoverView view_cover;
    private ImageView img_guide_1;
    private ImageView img_guide_2;
    private ImageView img_guide_3;
    private ImageView img_guide_4;
    /**
     * True while the guide overlay is showing; onBackPressedSupport swallows back presses until
     * the last guide step hides the overlay.
     */
    private boolean interceptBack;
    /**
     * Three times the system touch slop; for example a slop of 24 px gives 72 px.
     */
    private int effectiveSlidingDistance;

    private float actionDownY;
    private float actionUpY;

    private long actionDownTime;
    private long actionUpTime;
    private SongInfo mSongInfo;
    /**
     * Current guide step; each tap on the cover view advances it and showGuide picks the images
     * for that step.
     */
    private int guideIndex;
    /**
     * When true, every player listener callback returns early; onActivityResult sets it back to
     * false.
     */
    private boolean isStop;
    /**
     * Receives spectrogram text from the OkHttp background thread and hands it to showSpectrogram
     * on the thread that created the handler.
     */
    private NoLeakHandler handler;
    /**
     * Same object returned to the base class, kept with its concrete type so the activity can call
     * loadData, favour, collect and the other presenter methods directly.
     */
    private YoboPlayPresenter persenter;
    private CoordinatorLayout.LayoutParams backgroundImageViewParams;

    @Override
    protected YoboPlayContract.IPlayPresenter setPresenter() {
        persenter = new YoboPlayPresenter(this);
        return persenter;
    }

    @Override
    protected void init() {
        super.init();
        EventManage.OnPageStart("song_exposure");
        EventManage.OnEventClick(this, "song_PV");
        EventManage.OnUVEventClick(this, "song_UV");
        mContext = this;
        // Only launches made through start() carry source 1; otherwise this page describes the
        // song already loaded in MusicManager.
        if (getIntent().getIntExtra("source", 0) == 1) {
            productionId = getIntent().getStringExtra("productionId");
        } else {
            productionId = MusicManager.getInstance().getNowPlayingSongId();
        }
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        // Built in init, on the main thread, so the messages posted from the network callback are
        // handled there.
        handler = new NoLeakHandler(this);
        ViewConfiguration vc = ViewConfiguration.get(mContext);
        // Example: a scaled touch slop of 16 px gives an effective sliding distance of 48 px.
        effectiveSlidingDistance = vc.getScaledTouchSlop() * 3;
    }

    @Override
    protected ViewGroup getTitleView() {
        return rlayout_title_bar;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_yobo_play;
    }

    @Override
    protected void initView() {
        super.initView();
        initStateBar();
        // The play order survives restarts in SharedPreferences under "play_type"; 0 is used when
        // nothing was saved.
        int currentType = SPUtils.getInstance().getInt("play_type", 0);
        img_play_mode.setCurrentType(currentType);

        img_play_mode.setOnChangeTypeListener(new ChangePlayListTypeView.OnChangeTypeListener() {
            @Override
            public void onChangeType(int playListType) {
                // The new order is applied to the play list and saved at once, so the next launch
                // restores it in initView.
                MusicListManage.getInstance().setCurrentPlayListType(playListType);
                SPUtils.getInstance().put("play_type", playListType);
            }
        });
        pwv_song_wave.setProgressChangeCallback(new PlayWaveView.PlayWaveProgressCallback() {
            @Override
            public void currentTime(int currentTime) {
            }

            @Override
            public void playTimeProgress(int currentDuration) {

            }

            @Override
            public void playTimeChange(long currentTime) {
                // The wave reports whole seconds, while MusicManager seeks in milliseconds, so 42
                // becomes 42000.
                MusicManager.getInstance().seekTo(currentTime * 1000);
            }

            @Override
            public void playTimeSeek(int currentTime) {
                // During a drag the text and background follow the dragged second rather than the
                // playback position; for example 65 s shows "01:05" followed by the total.
                tv_progress.setText(timeInt2TimeStr(currentTime) + currentPlayDuration);
                setBgImageMargin(currentTime);
            }

            @Override
            public void interceptSetCurrent(boolean type) {
                // Lets the wave view suspend the tick's text and background updates while it is
                // being dragged.
                interceptSetCurrent = type;
            }
        });
    }

    @Override
    protected void initData(YoboPlayContract.IPlayPresenter presenter) {
        // The presenter fetches details for getProductionId() and answers through loadDataSuccess
        // or loadDataFail.
        persenter.loadData();
    }

    @Override
    protected void initListener() {
        setPlayerEventListener();
        // The tick only runs between startToUpdateProgress and stopToUpdateProgress, which the
        // player listener and loadDataSuccess call.
        mTimerTask = new TimerTaskManager();

        mTimerTask.setUpdateProgressTask(() -> {
            // Position is in milliseconds; the wave and the lyric view take it as is, while the
            // text and background use whole seconds.
            long currentPosition = MusicManager.getInstance().getPlayingPosition();
            if (pwv_song_wave != null) {
                pwv_song_wave.setCurrentTime(currentPosition);
            }
            if (view_lrc != null) {
                view_lrc.updateTime(currentPosition);
            }

            // Skipped while the wave view is being dragged, so the dragged time shown by
            // playTimeSeek is not overwritten.
            if (!interceptSetCurrent) {
                tv_progress.setText(timeInt2TimeStr(currentPosition / 1000) + currentPlayDuration);
                // The background slides 4 px per second of playback, matching the extra width
                // added in setBgWidth.
                int translationX = (int) (currentPosition / 1000) * 4;
                // The tick only moves the background when no seek offset is pending, or when
                // playback has reached the second that setBgImageMargin last set; that match
                // clears the pending offset so later ticks take over again.
                if (currentTranslationX == 0 || currentTranslationX == translationX) {
                    currentTranslationX = 0;
                    // Adds 0 to 3 px inside the second plus 1 px. Example: 12600 ms gives 48 px,
                    // 600 / 250 = 2, so the translation is -48 - 2 - 1 = -51.
                    img_bg.setTranslationX(-translationX - (int) (currentPosition % 1000 / 250) - 1);
                }
            }
        });
        view_lrc.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                // The lyric view passes milliseconds, so unlike the wave callback the time goes to
                // seekTo unchanged; the wave is moved too so it does not wait for the next tick.
                MusicManager.getInstance().seekTo(time);
                pwv_song_wave.setCurrentTime(time);
                return true;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_buy, R.id.img_collect, R.id.img_comment, R.id.img_download,
            R.id.img_favor, R.id.img_gift,
            R.id.img_more, R.id.img_play_list, R.id.img_play_next, R.id.img_play_pre, R.id.img_profile_photo, R.id.img_share,
            R.id.tv_more})
    public void clickEvent(View v) {
        int i = v.getId();
        if (i == R.id.img_back) {
            finish();

        } else if (i == R.id.tv_more) {
            RecommendActivity.startForResult(this,mProductionInfoBean);
        } else if (i == R.id.img_favor) {
            EventManage.OnEventClick(this, "songLike_click");
            if (mProductionInfoBean == null) {
                return;
            }
            // Type 2 removes the like and type 1 adds it; changeFavourStatusSuccess then flips the
            // local flag and count.
            if (mProductionInfoBean.isFavour()) {
                persenter.favour(mProductionInfoBean.productionId, 2);
            } else {
                persenter.favour(mProductionInfoBean.productionId, 1);
            }

        } else if (i == R.id.img_collect) {
            EventManage.OnEventClick(this, "songStar_click");
            if (mProductionInfoBean == null) {
                return;
            }
            // Same mapping as favour: 1 collects a song that is not collected, 2 removes the
            // collection.
            persenter.collect(!mProductionInfoBean.isCollect() ? 1 : 2);

        } else if (i == R.id.img_buy) {
            if (mProductionInfoBean == null) {
                return;
            }
            BuyBeatActivity.start(YoboPlayActivity.this, mProductionInfoBean);

        } else if (i == R.id.img_comment) {
            EventManage.OnEventClick(this, "songTalk_click");
            // Each press restarts from the first page; the result opens a new CommentListDialog in
            // getCommentListSuccess.
            queryCommentListPageNumber = 1;
            persenter.getCommentList("", "1", queryCommentListPageSize, queryCommentListPageNumber);
        } else if (i == R.id.img_share) {
            if (mProductionInfoBean == null) {
                return;
            }

            // Both share dialogs are built once and reused; the callbacks read mProductionInfoBean
            // when they run, so they always use the production shown at that moment.
            if (shareTypeDialog == null) {
                shareTypeDialog = new ShareTypeDialog(this, new ShareTypeDialog.TypeSelectCallBack() {
                    @Override
                    public void qrCodeType() {
                        ShareQrCodeActivity.start(YoboPlayActivity.this, mProductionInfoBean);
                    }

                    @Override
                    public void traditionalType() {
                        if (shareDialog == null) {
                            shareDialog = new NewShareDialog(YoboPlayActivity.this);
                            shareDialog.setShareChanelCallBack(new NewShareDialog.ShareChannelCallBack() {
                                @Override
                                public void shareToWechat() {
                                    EventManage.OnEventClick(YoboPlayActivity.this, "songShare_click", "songShare_click_type", "微信");
                                }

                                @Override
                                public void shareToWechatZone() {
                                    EventManage.OnEventClick(YoboPlayActivity.this, "songShare_click", "songShare_click_type", "朋友圈");
                                }

                                @Override
                                public void shareToQQ() {
                                    EventManage.OnEventClick(YoboPlayActivity.this, "songShare_click", "songShare_click_type", "QQ");
                                }

                                @Override
                                public void shareToQZone() {
                                    EventManage.OnEventClick(YoboPlayActivity.this, "songShare_click", "songShare_click_type", "QQ空间");
                                }

                                @Override
                                public void shareToWeibo() {
                                    EventManage.OnEventClick(YoboPlayActivity.this, "songShare_click", "songShare_click_type", "微博");
                                }
                            });
                        }
                        // Share info is rebuilt on every choice so a production loaded after the
                        // dialog was created is shared correctly.
                        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                        shareInfo.shareType = 2;
                        shareInfo.linkUrl = mProductionInfoBean.shareUrl;
                        shareInfo.sourceUrl = mProductionInfoBean.sourceUrl;
                        shareInfo.iconUrl = mProductionInfoBean.coverUrl;
                        shareInfo.title = mProductionInfoBean.productionName;
                        shareInfo.desc = mProductionInfoBean.authorName;
                        shareDialog.setShareInfo(shareInfo);
                        if (!shareDialog.isShowing()) {
                            shareDialog.show();
                        }
                    }
                });
            }
            if (!shareTypeDialog.isShowing()) {
                shareTypeDialog.show();
            }

        } else if (i == R.id.img_download) {
            EventManage.OnEventClick(this, "songDownLoad_click");
            if (mProductionInfoBean == null) {
                return;
            }
            // Accompaniment tracks are looked up in the local beats table, other songs in the
            // local song table, both by production id.
            boolean isExpedForAccompaniment = mProductionInfoBean.isAccompany == 1;
            boolean hasLocalData = false;
            if (isExpedForAccompaniment) {
                List<LocalBeats> list = JApplication.getInstance().getDaoSession().getLocalBeatsDao().queryBuilder().where(LocalBeatsDao.Properties.SongId.eq(mProductionInfoBean.productionId)).build().list();
                if (list != null && list.size() > 0) {
                    hasLocalData = true;
                }
            } else {
                List<LocalSong> list = JApplication.getInstance().getDaoSession().getLocalSongDao().queryBuilder().where(LocalSongDao.Properties.SongId.eq(mProductionInfoBean.productionId)).build().list();
                if (list != null && list.size() > 0) {
                    hasLocalData = true;
                }
            }

            // A production already stored locally only gets a notice; both buttons just close it
            // and no download starts.
            if (hasLocalData) {
                new TipsDialog(this, mProductionInfoBean.isAccompany == 1 ? "该BEATS已下载，请到本地BEATS中查找" : "该歌曲已下载，请到本地音乐中查找", new TipsDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(TipsDialog dialog, View v) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(TipsDialog dialog, View v) {
                        dialog.dismiss();
                    }
                }).show();
                return;
            }
            // Only the right button starts the download, after the storage permission request in
            // downloadAndRecord.
            new TipsDialog(this, "提示\n即将开始下载歌曲", new TipsDialog.OnButtonClickListener() {
                @Override
                public void onLeftButtonClick(TipsDialog dialog, View v) {
                    dialog.dismiss();
                }

                @Override
                public void onRightButtonClick(TipsDialog dialog, View v) {
                    downloadAndRecord(false);
                    dialog.dismiss();
                }
            }).show();

        } else if (i == R.id.img_gift) {
            EventManage.OnEventClick(this, "songGift_click");
            if (mProductionInfoBean == null) {
                return;
            }
            // The gift dialog is built from the gift list on first use; later presses show the
            // existing one without fetching the list again.
            if (dashangDialog != null) {
                if (!dashangDialog.isShowing()) {
                    dashangDialog.show();
                }
            } else {
                persenter.getGiftList();
            }
        } else if (i == R.id.img_profile_photo) {
            if (mProductionInfoBean == null) {
                return;
            }
            // Compares the signed-in user with the author to choose between the user's own profile
            // page and the author's public profile.
            if (JApplication.getInstance().getUserInfo().getUserId().equals(mProductionInfoBean.authorId)) {
                MyProfileActivity.start(this); // 跳转至我的个人页
            } else {
                UserProfileActivity.start(this, mProductionInfoBean.authorId); // 跳转至别人的个人页
            }
        } else if (i == R.id.img_more) {
            EventManage.OnEventClick(this, "songOperMore_click");
            if (mProductionInfoBean == null) {
                return;
            }
            // The features dialog is created once and given the current production each later
            // time, so it follows song changes.
            if (otherFeaturesDialog == null) {
                otherFeaturesDialog = new OtherFeaturesDialog(this, mProductionInfoBean);
            } else {
                otherFeaturesDialog.updateProductionInfo(mProductionInfoBean);
            }
            otherFeaturesDialog.show();
        } else if (i == R.id.img_play_pre) {
            MusicListManage.getInstance().prePlay();
        } else if (i == R.id.img_play_next) {
            MusicListManage.getInstance().nextPlay();
        } else if (i == R.id.img_play_list) {
            // The dialog keeps the mSongInfo held at its creation. Its clean callback closes this
            // page, and a mode change there updates the mode button here.
            if (playListDialog == null) {
                playListDialog = new PlayListDialog(mContext, mSongInfo);
                playListDialog.setClickEventCallBack(new PlayListDialog.ClickEventCallBack() {
                    @Override
                    public void collectionAll() {

                    }

                    @Override
                    public void changeMode(int currentMode) {
                        img_play_mode.setCurrentType(currentMode);
                    }

                    @Override
                    public void clean() {
                        finish();
                    }
                });
            }
            playListDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    private void downloadAndRecord(final boolean recodeAfter) {
        YoboPlayActivity activity = this;
        RxPermissions rxPermission = new RxPermissions(this);
        // Both storage permissions are requested together; granted is true only if all were
        // granted.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                DownloadDialog songListDialog = new DownloadDialog(activity);
                songListDialog.setOnDownloadCompletedListener(new DownloadDialog.OnDownloadCompletedListener() {
                    @Override
                    public void onCompleted(SongListInfo listInfo, File file) {
                        ToastUtil.toastS("下载完成");
                    }
                });
                // The download dialog gets the production's author, URLs, duration, names and id,
                // and the accompaniment flag is copied separately after construction.
                SongListInfo songInfo = new SongListInfo(
                        mProductionInfoBean.authorId,
                        mProductionInfoBean.sourceUrl,
                        mProductionInfoBean.coverUrl,
                        mProductionInfoBean.mins,
                        mProductionInfoBean.authorName,
                        mProductionInfoBean.productionId,
                        mProductionInfoBean.productionName);
                songInfo.isAccompany = mProductionInfoBean.isAccompany;
                songListDialog.showAndDownload(songInfo);
            } else {
                activity.toast("权限被禁止,无法下载");
            }
        });

    }

    /**
     * Parses the spectrogram text and passes whatever string2Array returns to the wave, then
     * aligns the wave with the current playback position.
     */
    public void showSpectrogram(String data) {
        if (data != null && pwv_song_wave != null) {
            double[] doubles = string2Array(data);
            pwv_song_wave.setOriginalData(doubles);
            pwv_song_wave.setCurrentTime(MusicManager.getInstance().getPlayingPosition());
        }
    }

    private void getSpectrogram(String data) {
        if (StringUtil.isEmpty(data)) {
            return;
        }
        // An empty URL means no spectrogram, and the wave keeps whatever data it had.
        Request request = new Request.Builder()
                .url(data)
                .get().build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue runs the request off the main thread; failures are only logged.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e("YoboPlayActivity", "获取频谱数据失败 ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    String string = response.body().string();
                    // onResponse runs on an OkHttp worker thread, so the whole body is read here
                    // and posted to the handler instead of touching views.
                    Message message = handler.obtainMessage();
                    message.obj = string;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the OnPageStart in init so the page exposure event is closed.
        EventManage.OnPageEnd("song_exposure");
        super.onDestroy();
        LogUtils.e("YoboPlay", "onDestroy");
        if (img_play_control != null) {
            img_play_control.destroy();
        }
        if (handler != null) {
            // Drops any spectrogram message still queued, so showSpectrogram is not called after
            // the page is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (playerEventListener != null) {
            // MusicManager outlives this page, so the listener is removed and nulled to stop
            // callbacks into a destroyed activity.
            MusicManager.getInstance().removePlayerEventListener(playerEventListener);
            playerEventListener = null;
        }
        if (mTimerTask != null) {
            // The tick is cleared before it is removed, so nothing keeps calling into this page's
            // views.
            mTimerTask.setUpdateProgressTask(null);
            mTimerTask.removeUpdateProgressTask();
            mTimerTask.cancelCountDownTask();
        }
    }

    private void downloadLrc(String data) {
        // With no lyric URL the scrolling view is hidden and the static text view shows a
        // placeholder aligned to the start.
        if (StringUtil.isEmpty(data)) {
            view_lrc.setVisibility(View.GONE);
            sv_static_lrc.setVisibility(View.VISIBLE);
            tv_static_lrc.setGravity(Gravity.START);
            tv_static_lrc.setText("暂无歌词");
            return;
        }
        // The download is added to the composite subscription and its result is delivered on the
        // scheduler set by rxSchedulerHelper before views are touched.
        addToCompositeSubscription(HttpRequest.getInstance().
                getLrc(data)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        ToastUtil.toastS(ex.getMessage());
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(String data) {
                        hideLoadingDialog();
                        // Parsing is reported to lrcListener, which chooses between the scrolling
                        // lyrics and the static text view.
                        view_lrc.loadLrc(data, lrcListener);
                    }
                }));
    }

    /**
     * On success the timed lyrics scroll with playback; otherwise any text that could not be
     * parsed as timed lyrics is shown centred, and an empty one gets the start-aligned
     * placeholder.
     */
    private ParseLrcListener lrcListener = new ParseLrcListener() {
        @Override
        public void onParseFinish(boolean success, String lrc) {
            if (success) {
                view_lrc.setVisibility(View.VISIBLE);
                sv_static_lrc.setVisibility(View.GONE);
            } else {
                view_lrc.setVisibility(View.GONE);
                sv_static_lrc.setVisibility(View.VISIBLE);
                if (StringUtil.isEmpty(lrc)) {
                    tv_static_lrc.setGravity(Gravity.START);
                    tv_static_lrc.setText("暂无歌词");
                } else {
                    tv_static_lrc.setGravity(Gravity.CENTER);
                    tv_static_lrc.setText(lrc);
                }
            }
        }
    };

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    public static class NoLeakHandler extends Handler {
        /**
         * Holds the activity weakly, so a queued message never keeps a finished page alive; the
         * message is dropped once the activity has been collected.
         */
        private WeakReference<YoboPlayActivity> mActivity;

        public NoLeakHandler(YoboPlayActivity mainActivity) {
            mActivity = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            YoboPlayActivity HomeActivity = mActivity.get();
            if (HomeActivity != null) {
                // msg.obj is the response body posted by getSpectrogram.
                HomeActivity.showSpectrogram((String) msg.obj);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void updateUi() {
        // Lyrics and spectrogram are fetched on every data load, so they follow song changes as
        // well as the first load.
        downloadLrc(mProductionInfoBean.wordsUrl);
        getSpectrogram(mProductionInfoBean.spectrogramUrl);
        LoadImageUtil.loadNetImage(this, mProductionInfoBean.authorIconImg, img_profile_photo);
        tv_singer_name.setText(mProductionInfoBean.authorName);
        tv_song_name.setText(mProductionInfoBean.productionName);
        // The buy button only appears for accompaniment tracks; INVISIBLE keeps its space in the
        // layout.
        img_buy.setVisibility(mProductionInfoBean.isAccompany == 1 ? View.VISIBLE : View.INVISIBLE);
        tv_favor_number.setText(transformTenThousand(mProductionInfoBean.productionCallNum));
        tv_gift_number.setText(transformTenThousand(mProductionInfoBean.productionRewardNum));
        tv_commnet_number.setText(transformTenThousand(mProductionInfoBean.productionCommentNum));
        img_favor.setSelected(mProductionInfoBean.isFavour());
        img_collect.setSelected(mProductionInfoBean.isCollect());
        if (!StringUtil.isEmpty(mProductionInfoBean.coverUrl)) {
            // GIF covers play in their own view over the default background; other covers become
            // the sliding background image.
            if (mProductionInfoBean.coverUrl.endsWith(".gif")) {
                clayout_parent.setBackgroundResource(R.mipmap.img_play_default_bg);
                gif_song_cover.setVisibility(View.VISIBLE);
                Glide.with(this).load(mProductionInfoBean.coverUrl).into(gif_song_cover);
            } else {
                updateBackground(mProductionInfoBean.coverUrl);
                gif_song_cover.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only text of the form "[a,b,c]" is accepted; anything else returns null. Double.valueOf
     * tolerates surrounding spaces; any other non-numeric element makes this return null. An
     * empty "[]" gives an empty array, which clears the wave.
     */
    private double[] string2Array(String response) {
        if (StringUtil.isEmpty(response)) {
            return null;
        }
        if (!response.startsWith("[") || !response.endsWith("]")) {
            return null;
        }

        // Every bracket is removed, not just the outer pair; the isEmpty check that follows then
        // catches "[]" and whitespace-only content.
        response = response.replace("[", "").replace("]", "");
        if (response.trim().isEmpty()) {
            return new double[0];
        }

        // split drops trailing empty pieces, so "1,2," gives two values, but a leading or double
        // comma leaves an empty piece that fails to parse and makes the method return null.
        String[] split = response.split(",");
        double[] dd = new double[split.length];

        for (int i = 0; i < split.length; i++) {
            try {
                dd[i] = Double.valueOf(split[i]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return dd;
    }

    private void updateBackground(String coverUrl) {
        // The width must be set before the image arrives, because the background only has room to
        // slide if it is wider than the screen.
        setBgWidth();
        Glide.with(this)
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.mipmap.img_play_default_bg)
                        .error(R.mipmap.img_play_default_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(coverUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // With no drawable the default picture is used and the offset goes back to
                        // zero.
                        if (drawable == null) {
                            img_bg.setBackground(getResources().getDrawable(R.mipmap.img_play_default_bg));
                            setBgImageMargin(0);
                        } else {
                            img_bg.setBackground(drawable);
                            // The background starts at the offset of the current playback second,
                            // so a cover loaded mid-song lines up with the tick; this also sets
                            // currentTranslationX, which the tick waits on.
                            long duration = MusicManager.getInstance().getPlayingPosition();
                            int currentTime = (int) (duration / 1000);
                            setBgImageMargin(currentTime);
                        }
                    }
                });
    }

    private void updateGif(String url) {
        LoadImageUtil.downloadImg2Drawable(this, url, new LoadImageUtil.DownloadImage2DrawableListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                gif_song_cover.setImageDrawable(drawable);
                ((GifDrawable) drawable).start();
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public String getProductionId() {
        return productionId;
    }

    @Override
    public void loadDataFail(ApiHttpException ex) {
        ToastUtil.toastS(ex.getMessage());
    }

    @Override
    public void loadDataSuccess(ProductionInfoBean productionInfoBean) {
        // Every later handler on this page reads this field, so it is stored before anything else
        // runs.
        this.mProductionInfoBean = productionInfoBean;

        // Accompaniment tracks start at step 2 if the play guide is pending and otherwise go
        // straight to the buy step 4; other songs only get the play guide.
        if (SPUtils.getInstance().getBoolean(SP_KEY_GUIDE, true)) {
            if (mProductionInfoBean.isAccompany == 1) {
                if (SPUtils.getInstance().getBoolean(SP_KEY_PLAY_GUIDE, true)) {
                    initGuide(2);
                } else {
                    initGuide(4);
                }
            } else {
                if (SPUtils.getInstance().getBoolean(SP_KEY_PLAY_GUIDE, true)) {
                    initGuide(2);
                }
            }
        }

        // The play list's current item is preferred; otherwise a SongInfo is built from the
        // production so the play list dialog and play button have something to show.
        SongInfo songInfo = MusicListManage.getInstance().getCurrentInfo();
        if (songInfo != null) {
            mSongInfo = songInfo;
        } else {
            mSongInfo = new SongInfo();
            mSongInfo.setSongId(mProductionInfoBean.productionId);
            mSongInfo.setSongUrl(mProductionInfoBean.sourceUrl);
            mSongInfo.setSongCover(mProductionInfoBean.coverUrl);
            mSongInfo.setSongName(mProductionInfoBean.productionName);
            mSongInfo.setArtist(mProductionInfoBean.authorName);
        }
        updateUi();
        SongInfo currentMusic = MusicManager.getInstance().getNowPlayingSongInfo();
        MusicManager musicManager = MusicManager.getInstance();
        // A missing or id-less current song means nothing usable is playing, so this production
        // starts fresh.
        if (currentMusic == null) {
            playNewSong(mProductionInfoBean);
        } else {
            if (StringUtil.isEmpty(currentMusic.getSongId())) {
                playNewSong(mProductionInfoBean);
                return;
            }
            // The same production is already loaded, so playback is not restarted; the wave, play
            // button, tick and progress text are synced to it instead.
            if (currentMusic.getSongId().equals(mProductionInfoBean.productionId)) {
                pwv_song_wave.setCurrentTime(musicManager.getPlayingPosition());
                img_play_control.setPlayInfoAndUpdateUI(mSongInfo);
                if (musicManager.isPlaying()) {
                    mTimerTask.startToUpdateProgress();
                }
                tv_progress.setVisibility(View.VISIBLE);
                // Duration and position come in milliseconds and are divided to whole seconds, for
                // example 215000 ms gives "/03:35".
                currentPlayDuration = "/" + timeInt2TimeStr(MusicManager.getInstance().getDuration() / 1000);
                tv_progress.setText(timeInt2TimeStr(MusicManager.getInstance().getPlayingPosition() / 1000) + currentPlayDuration);
            } else {
                // A different song is paused before this production replaces it in the player.
                if (musicManager.isPlaying()) {
                    musicManager.pauseMusic();
                }
                playNewSong(mProductionInfoBean);
            }
        }
    }

    private void setPlayerEventListener() {
        // Registered only once per page; the same listener object is removed in onDestroy.
        if (playerEventListener == null) {
            playerEventListener = new OnPlayerEventListener() {
                @Override
                public void onMusicSwitch(SongInfo songInfo) {
                    if (isStop) {
                        return;
                    }
                    playComplete = true;
                    LogUtils.e("onMusicSwitch ");
                    if (songInfo != null) {
                        String songId = songInfo.getSongId();
                        // A switch to another song reloads this page for the new id; the same id
                        // is ignored so the page is not reloaded for itself.
                        if (!StringUtil.isEmpty(songId) && !productionId.equals(songId)) {
                            productionId = songId;
                            persenter.loadData();
                        }
                    }
                }

                @Override
                public void onPlayerStart() {
                    if (isStop) {
                        return;
                    }
                    tv_progress.setVisibility(View.VISIBLE);
                    // The duration is only reliable once playback has started, so the suffix is
                    // recomputed here before the tick resumes.
                    currentPlayDuration = "/" + timeInt2TimeStr(MusicManager.getInstance().getDuration() / 1000);
                    mTimerTask.startToUpdateProgress();
                    LogUtils.e("onPlayerStart ");
                    SongInfo currentMusic = MusicManager.getInstance().getNowPlayingSongInfo();
                    if (currentMusic != null) {
                        String songId = currentMusic.getSongId();
                        // If the started song is not the one shown, the page reloads for it;
                        // otherwise a start right after completion or a switch moves the wave back
                        // to zero.
                        if (!StringUtil.isEmpty(songId) && !productionId.equals(songId)) {
                            productionId = songId;
                            persenter.loadData();
                        } else {
                            if (pwv_song_wave != null && playComplete) {
                                playComplete = false;
                                pwv_song_wave.setCurrentTime(0);
                            }
                        }
                    }
                    // Keeps the open play list's current-item mark in step with the player.
                    if (playListDialog != null && playListDialog.isShowing()) {
                        playListDialog.updateCurrentPlay();
                    }
                }

                @Override
                public void onPlayerPause() {
                    if (isStop) {
                        return;
                    }
                    // Pausing stops the tick, so the progress views freeze at the paused position.
                    mTimerTask.stopToUpdateProgress();
                    LogUtils.e("onPlayerPause ");
                    if (playListDialog != null && playListDialog.isShowing()) {
                        playListDialog.updateCurrentPlay();
                    }
                }

                @Override
                public void onPlayerStop() {
                    if (isStop) {
                        return;
                    }
                    mTimerTask.stopToUpdateProgress();
                    LogUtils.e("onPlayerStop ");
                }

                @Override
                public void onPlayCompletion(SongInfo songInfo) {
                    if (isStop) {
                        return;
                    }
                    // Only marks completion; the wave is reset when the next start arrives.
                    playComplete = true;
                    LogUtils.e("onPlayCompletion ");
                }

                @Override
                public void onBuffering() {
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                }
            };
            MusicManager.getInstance().addPlayerEventListener(playerEventListener);
        }
    }

    /**
     * Builds a SongInfo from the production's URL, id, artist, cover and name, so the player and
     * play list work without the presenter's data.
     */
    private void playNewSong(ProductionInfoBean productionInfoBean) {
        SongInfo songInfo = new SongInfo();
        songInfo.setSongUrl(productionInfoBean.sourceUrl);
        songInfo.setSongId(productionInfoBean.productionId);
        songInfo.setArtist(productionInfoBean.authorName);
        songInfo.setSongCover(productionInfoBean.coverUrl);
        songInfo.setSongName(productionInfoBean.productionName);

        // The song is queued in the play list before playback starts, and the button is given
        // this new song.
        MusicListManage.getInstance().addSongToPlayList(songInfo);
        MusicManager.getInstance().playMusicByInfo(songInfo);
        img_play_control.setPlayInfoAndUpdateUI(songInfo);
        img_play_control.play();
    }

    @Override
    public void changeCollectStatusFail(ApiHttpException ex) {
        ToastUtil.toastS(ex.getMessage());
    }

    @Override
    public void changeCollectStatusSuccess() {
        // The presenter reported success, so the local flag is flipped and the button and toast
        // follow the new value.
        mProductionInfoBean.setIsCollect(!mProductionInfoBean.isCollect());
        img_collect.setSelected(mProductionInfoBean.isCollect());
        toast(mProductionInfoBean.isCollect() ? "收藏成功" : "取消收藏");
    }

    @Override
    public void changeFavourStatusFail(ApiHttpException ex) {
        ToastUtil.toastS(ex.getMessage());
    }

    @Override
    public void changeFavourStatusSuccess() {
        // The count is adjusted locally by one in the direction of the change instead of reloading
        // the production, for example 10000 becomes 9999 and its text changes from "10.0k" to
        // "9999".
        if (mProductionInfoBean.isFavour()) {
            mProductionInfoBean.productionCallNum--;
            tv_favor_number.setText(transformTenThousand(mProductionInfoBean.productionCallNum));
            mProductionInfoBean.setIsFavour(false);
            img_favor.setSelected(false);
            toast("取消喜欢");
        } else {
            mProductionInfoBean.productionCallNum++;
            tv_favor_number.setText(transformTenThousand(mProductionInfoBean.productionCallNum));
            mProductionInfoBean.setIsFavour(true);
            img_favor.setSelected(true);
            toast("喜欢歌曲");
        }
    }

    @Override
    public void getCommentListSuccess(ArrayList<CommentInfoBean> list) {
        if (list != null) {
            // A new dialog is built for every comment list; each comment posted from it adds one
            // to the local count.
            new CommentListDialog(this, mProductionInfoBean, list, new CommentListDialog.CommentSuccessCallBack() {
                @Override
                public void success() {
                    mProductionInfoBean.productionCommentNum++;
                    tv_commnet_number.setText(transformTenThousand(mProductionInfoBean.productionCommentNum));
                }
            }).show();
        }
    }

    @Override
    public void getCommentListFail(ApiHttpException ex) {

    }

    @Override
    public void getSongListSuccess(ArrayList<SongListInfoBean> list) {
        if (list != null) {
            // The collect-to-list dialog is kept and refreshed with the new lists and the current
            // production id on later calls.
            if (songListDialog == null) {
                songListDialog = new CollectSongListDialog(this, list, productionId);
            } else {
                songListDialog.setDataList(list);
                songListDialog.setProductionId(productionId);
            }
            songListDialog.show();
        }
    }

    @Override
    public void getSongListFail(ApiHttpException ex) {

    }

    @Override
    public void getGiftListFail(ApiHttpException ex) {
        ToastUtil.toastS(ex.getMessage());
    }

    @Override
    public void getGiftListSuccess(GiftAccountBean giftAccountBean, ArrayList<GiftInfoBean> list) {
        // The first call builds the dialog with its recharge and reward handlers; later calls only
        // refresh the account balance.
        if (dashangDialog == null) {
            dashangDialog = new DashangDialog(mContext, giftAccountBean, list, new DashangDialog.ClickEventListener() {
                @Override
                public void recharge() {
                    dashangDialog.dismiss();
                    // Recharge closes the gift dialog, lists the recharge options, and opens the
                    // payment dialog once they arrive, closing the option list.
                    new RechargeListDialog(YoboPlayActivity.this, new RechargeListDialog.OnGetRechargeDataListener() {
                        @Override
                        public void getRechargeData(RechargeListDialog dialog, RechargeListBean list) {
                            new PayWayDialog(YoboPlayActivity.this, list, new PayWayDialog.OnPayResultListener() {
                                @Override
                                public void payResult(PayWayDialog dialog, int code, int status, String payResult, String msg) {
                                    toast(payResult);
                                    // Every payment result is toasted, but the payment dialog only
                                    // closes when status is 0.
                                    if (status == 0) {
                                        dialog.dismiss();
                                    }
                                }
                            }).show();
                            dialog.dismiss();
                        }
                    }).show();
                }

                @Override
                public void reward(GiftInfoBean infoBean, int count) {
                    showLoadingDialog();
                    // Sends one reward of the chosen gift from the signed-in user to the author;
                    // the loading dialog shown here is hidden in rewardSuccess or rewardFail.
                    getPresenter().reward(mProductionInfoBean.productionId, infoBean.giftId, JApplication.getInstance().getUserInfo().userId,
                            mProductionInfoBean.authorId, infoBean.giftType, 1);
                }
            });
        } else {
            dashangDialog.updateInfo(giftAccountBean);
        }

        if (!dashangDialog.isShowing()) {
            dashangDialog.show();
        }
    }

    @Override
    public void deleteCollectFail(ApiHttpException ex) {
        // Undoes the collect flag and button state when the presenter reports a failed removal.
        mProductionInfoBean.setIsCollect(!mProductionInfoBean.isCollect());
        img_collect.setSelected(mProductionInfoBean.isCollect());
    }

    @Override
    public void deleteCollectSuccess() {

    }

    @Override
    public void rewardSuccess() {
        hideLoadingDialog();
        toast("打赏成功");
        // The reward count is raised locally after a successful reward, without reloading the
        // production.
        mProductionInfoBean.productionRewardNum++;
        tv_gift_number.setText(transformTenThousand(mProductionInfoBean.productionRewardNum));
    }

    @Override
    public void rewardFail(ApiHttpException ex) {
        hideLoadingDialog();
        toast(ex.getMessage());
    }

    private String transformTenThousand(int source) {
        // Counts above 9999 are shown in thousands with one decimal and a "k" suffix, for example
        // 12345 becomes "12.3k" and 10000 becomes "10.0k"; smaller counts are shown as plain
        // numbers.
        if (source > 9999) {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            return decimalFormat.format(source / 1000.0) + "k";
        }
        return String.valueOf(source);
    }


    @Override
    public void destroy() {
        super.destroy();
        if (img_play_control != null) {
            img_play_control.destroy();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Layout is complete once the window has focus, so the wave view's bottom can be read
        // here.
        waveViewBottom = pwv_song_wave.getBottom();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results from the UMeng SDK come back through activity results, so they are
        // forwarded first.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        isStop = false;
        if (resultCode == RESULT_OK) {
            // Request code 1001 carries back a chosen song in "playInfo"; the page switches to its
            // id and reloads.
            if (requestCode == 1001) {
                if (data != null) {
                    SongInfo playInfo = data.getParcelableExtra("playInfo");
                    if (playInfo != null) {
                        productionId = playInfo.getSongId();
                        persenter.loadData();
                    }
                }
            }
        }
    }

    private void setBgWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // mins holds "m:ss" or a single number of seconds; with a colon the minutes and seconds
        // are added, otherwise the last part is read as seconds. Each part must be digits for
        // Integer.valueOf to parse it.
        String[] s = mProductionInfoBean.mins.split(":");
        int time;
        if (s.length == 2) {
            time = Integer.valueOf(s[0]) * 60 + Integer.valueOf(s[1]);
        } else {
            time = Integer.valueOf(s[s.length - 1]);
        }
        // The image is widened by 4 px per second so the tick's translation never runs past its
        // edge. Example: "3:25" is 205 s, so a 1080 px screen gives 1080 + 820 = 1900 px.
        int width1 = width + time * 4;
        backgroundImageViewParams = (CoordinatorLayout.LayoutParams) img_bg.getLayoutParams();
        backgroundImageViewParams.height = CoordinatorLayout.LayoutParams.MATCH_PARENT;
        backgroundImageViewParams.width = width1;
        img_bg.setLayoutParams(backgroundImageViewParams);
    }

    private void setBgImageMargin(int currentPlay) {
        // Same 4 px per second scale as the tick, for example second 30 moves the image 120 px
        // left; storing the value holds back the tick until playback reaches that second.
        currentTranslationX = currentPlay * 4;
        img_bg.setTranslationX(-currentTranslationX);
    }

    private void setBgImageAnimation() {
        if (!MusicManager.getInstance().isPlaying()) {
            return;
        }
    }

    private void cancelAnimator() {
    }

    private void initGuide(int type) {
        if (rlayout_guide == null) {
            // The ViewStub is inflated only the first time; later calls reuse the views found
            // here.
            View inflate = vs_guide.inflate();
            rlayout_guide = inflate.findViewById(R.id.rlayout_guide);
            view_cover = inflate.findViewById(R.id.view_cover);
            img_guide_1 = inflate.findViewById(R.id.img_guide_1);
            img_guide_2 = inflate.findViewById(R.id.img_guide_2);
            img_guide_3 = inflate.findViewById(R.id.img_guide_3);
            img_guide_4 = inflate.findViewById(R.id.img_guide_4);
            view_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the cover moves to the next step; showGuide hides the overlay
                    // once the index passes 4.
                    guideIndex++;
                    showGuide(guideIndex);
                }
            });
        }
        rlayout_guide.setVisibility(View.VISIBLE);
        guideIndex = type;
        showGuide(guideIndex);
        // Back is blocked until the guide runs past its last step.
        interceptBack = true;
    }

    private void showGuide(int index) {
        switch (index) {
            case 1:
                img_guide_1.setVisibility(View.VISIBLE);
                img_guide_2.setVisibility(View.GONE);
                img_guide_3.setVisibility(View.GONE);
                img_guide_4.setVisibility(View.GONE);
                break;
            case 2:
                img_guide_1.setVisibility(View.GONE);
                img_guide_2.setVisibility(View.VISIBLE);
                img_guide_3.setVisibility(View.GONE);
                img_guide_4.setVisibility(View.GONE);
                break;
            case 3:
                img_guide_1.setVisibility(View.GONE);
                img_guide_2.setVisibility(View.GONE);
                img_guide_3.setVisibility(View.VISIBLE);
                img_guide_4.setVisibility(View.GONE);
                int[] centerPoint = new int[2];
                int[] location = new int[2];
                img_share.getLocationOnScreen(location);
                int padding = (int) DensityUtils.pt2Px(10);
                // The highlight radius is half the button's larger side plus a 10 pt padding, so
                // the circle encloses the button.
                int r = img_share.getWidth() > img_share.getHeight() ? img_share.getWidth() / 2 + padding : img_share.getHeight() / 2 + padding;
                centerPoint[0] = location[0] + img_share.getWidth() / 2;
                centerPoint[1] = location[1] + img_share.getHeight() / 2;
                // The right margin is the distance from the share button's left edge to the
                // screen's right edge plus the padding. Example: screen 1080 px, button at x 960,
                // padding 30 px gives 150 px.
                int margin2 = getWindowManager().getDefaultDisplay().getWidth() - location[0] + padding;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) img_guide_3.getLayoutParams();
                layoutParams2.setMargins(layoutParams2.leftMargin, layoutParams2.topMargin, margin2, layoutParams2.bottomMargin);
                img_guide_3.setLayoutParams(layoutParams2);
                view_cover.setCircleCoordinate(centerPoint, r);
                // Reaching this step marks the play guide as shown; the master flag stays on only
                // if the buy guide is still pending.
                SPUtils.getInstance().put(SP_KEY_PLAY_GUIDE, false);
                SPUtils.getInstance().put(SP_KEY_GUIDE, SPUtils.getInstance().getBoolean(SP_KEY_BUY_GUIDE, true));
                break;
            case 4:
                interceptBack = true;
                // The buy step only applies to accompaniment tracks whose buy guide is still
                // pending; otherwise it skips ahead, which ends the guide.
                if (mProductionInfoBean.isAccompany != 0 && SPUtils.getInstance().getBoolean(SP_KEY_BUY_GUIDE, true)) {
                    img_guide_1.setVisibility(View.GONE);
                    img_guide_2.setVisibility(View.GONE);
                    img_guide_3.setVisibility(View.GONE);
                    img_guide_4.setVisibility(View.VISIBLE);
                    int[] centerPoint2 = new int[2];
                    int[] location2 = new int[2];
                    img_buy.getLocationOnScreen(location2);
                    // padding and r are the locals declared under case 3; the switch shares one
                    // scope, so they are assigned again here before use.
                    padding = (int) DensityUtils.pt2Px(10);
                    r = img_buy.getWidth() > img_buy.getHeight() ? img_buy.getWidth() / 2 + padding : img_buy.getHeight() / 2 + padding;
                    centerPoint2[0] = location2[0] + img_buy.getWidth() / 2;
                    centerPoint2[1] = location2[1] + img_buy.getHeight() / 2;
                    int margin3 = getWindowManager().getDefaultDisplay().getWidth() - location2[0] + padding;
                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) img_guide_4.getLayoutParams();
                    // The guide image's top margin is the buy button's screen y, so its top lines
                    // up with the button.
                    layoutParams3.setMargins(layoutParams3.leftMargin, location2[1], margin3, layoutParams3.bottomMargin);
                    img_guide_4.setLayoutParams(layoutParams3);
                    view_cover.setCircleCoordinate(centerPoint2, r);
                    SPUtils.getInstance().put(SP_KEY_BUY_GUIDE, false);
                    // Marks the buy guide as shown; the master flag stays on only if the play
                    // guide is still pending.
                    SPUtils.getInstance().put(SP_KEY_GUIDE, SPUtils.getInstance().getBoolean(SP_KEY_PLAY_GUIDE, true));
                } else {
                    guideIndex++;
                    showGuide(guideIndex);
                }
                break;
            default:
                // Any index past 4 ends the guide, hiding the overlay and allowing back again.
                rlayout_guide.setVisibility(View.GONE);
                interceptBack = false;
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (interceptBack) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * 将int转换成字符的时间格式 00:00
     *
     * @param totalSeconds 时间，单位：秒
     * @return 00:00
     */
    public String timeInt2TimeStr(long totalSeconds) {
        // Zero and negative values both give "00:00".
        if (totalSeconds <= 0) {
            return "00:00";
        }

        long seconds = (totalSeconds) % 60;
        // Minutes are not capped at 59 and no hours field is added, so 125 gives "02:05" and 6000
        // gives "100:00".
        long minutes = (totalSeconds / 60);

        String minutesStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        return minutesStr + ":" + secondsStr;
    }
}
