/*
 * Shows the production currently being played and controls its playback. initInfoData builds
 * mSongInfo and a partial mProductionInfo from the intent's PlayInfo or the current playlist, and
 * passes the PlayInfo to MusicListManage. The presenter then loads full details, which arrive in
 * loadSuccess and replace mProductionInfo before the page is redrawn. A TimerTaskManager callback
 * polls MusicManager to move the seek bar, the time labels and an open lyric dialog. User actions
 * (call, follow, share, comment, reward, buy, record) go through dialogs or the presenter. Their
 * results come back through view callbacks and global observers, which change mProductionInfo in
 * place and refresh only the affected views; initListener registers the listeners that destroy
 * removes.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BeatOrderInfo;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.BuyInfo;
import com.lorlenia.mile.entity.CommentPar;
import com.lorlenia.mile.entity.GiveReward;
import com.lorlenia.mile.entity.MsgProduction;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.manage.ShareManage;
import com.lorlenia.mile.manage.StatManage;
import com.lorlenia.mile.observer.BuyBeatsSuccessObserver;
import com.lorlenia.mile.observer.CallSongOrUnCallObserver;
import com.lorlenia.mile.observer.FocusOrUnFocusObserver;
import com.lorlenia.mile.observer.ISubject;
import com.lorlenia.mile.simp.IOnUpdate;
import com.lorlenia.mile.simp.SimSeekBarChangeListener;
import com.lorlenia.mile.ui.contract.PlayContract;
import com.lorlenia.mile.ui.dialog.BuyBeatDialog;
import com.lorlenia.mile.ui.dialog.BuyListBeatDialog;
import com.lorlenia.mile.ui.dialog.CommentDialog;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.dialog.DownloadDialog;
import com.lorlenia.mile.ui.dialog.GiveRewardDialog;
import com.lorlenia.mile.ui.dialog.LyricDialog;
import com.lorlenia.mile.ui.dialog.PlaySongDialog;
import com.lorlenia.mile.ui.dialog.ShareDialog;
import com.lorlenia.mile.ui.fragment.play.InteractFragment;
import com.lorlenia.mile.ui.fragment.play.RecommendFragment;
import com.lorlenia.mile.ui.presenter.PlayPresenter;
import com.lorlenia.mile.ui.wedget.BuyClassifyDetailsView;
import com.lorlenia.mile.ui.wedget.ChangePlayListTypeView;
import com.lorlenia.mile.ui.wedget.PlayButton;
import com.lorlenia.mile.ui.wedget.UserIconView;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PriceFormatUtils;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.TimeUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.lorlenia.publiclib.GsonAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;

/**
 * @TODO: 播放页面
 * @Package: com.lorlenia.mile.ui.activity
 */

public class PlayActivity extends BaseActivity<PlayContract.IPlayPresenter>
        implements PlayContract.IPlayView, OnPlayerEventListener,
        ISubject<BeatOrderInfo>,
        ChangePlayListTypeView.OnChangeTypeListener {

    /**
     * ButterKnife fills these fields from the ids in activity_play; several sit further down the
     * class, such as the play list button, the lyric button and the buy details view.
     */
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ap_iv_song_img)
    ImageView mApIvSongImg;
    @BindView(R.id.ap_iv_author_img)
    UserIconView mApIvAuthorImg;
    @BindView(R.id.ap_tv_author_name)
    TextView mApTvAuthorName;
    @BindView(R.id.ap_tv_signature)
    TextView mApTvSignature;
    @BindView(R.id.ap_tv_from_device)
    TextView mApTvFromDevice;
    @BindView(R.id.ap_title_song_name)
    TextView mApTitleSongName;
    @BindView(R.id.ap_tv_play_number)
    TextView mApTvPlayNumber;
    @BindView(R.id.ap_tv_share_number)
    TextView mApTvShareNumber;
    @BindView(R.id.ap_tv_collect_number)
    TextView mApTvCollectNumber;
    @BindView(R.id.ap_bt_call)
    LinearLayout mApBtCall;// 喊麦
    @BindView(R.id.ap_bt_share)
    LinearLayout mApBtShare;// 分享
    @BindView(R.id.ap_bt_comment)
    LinearLayout mApBtComment;// 评论
    @BindView(R.id.ap_bt_reward)
    LinearLayout mApBtReward;// 打赏
    /**
     * Container of the record button; updateBattleButtonUI switches its enabled state and icon,
     * and a click runs gotoBattle.
     */
    @BindView(R.id.ap_bettle_layout)
    LinearLayout mApBettleLayout;
    @BindView(R.id.ap_bettle_icon)
    ImageView mApBettleIcon;
    @BindView(R.id.ap_tv_date)
    TextView mApTvDate;
    @BindView(R.id.ap_iv_call)
    ImageView mApIvCall;// 喊麦图片显示
    @BindView(R.id.ap_smart_tab)
    SmartTabLayout mApSmartTab;// 导航
    @BindView(R.id.ap_view_pager)
    ViewPager mApViewPager;
    @BindView(R.id.ap_tv_total_sec)
    TextView mApTvTotalSec;
    @BindView(R.id.ap_tv_current_sec)
    TextView mApTvCurrentSec;
    @BindView(R.id.ap_seek_bar)
    SeekBar mApSeekBar;//进度条
    @BindView(R.id.ap_bt_pre)
    ImageView mApBtPre;// 播放前一首歌曲
    @BindView(R.id.ap_bt_play)
    PlayButton mApBtPlay;// 暂停或播放
    @BindView(R.id.ap_bt_next)
    ImageView mApBtNext;// 播放下一首歌
    @BindView(R.id.ap_bt_focus)
    TextView mApBtFocus;
    @BindView(R.id.ap_bt_menu)
    ImageView mApBtMenu;

    /**
     * Raw extra read from the latest intent. It is non-null only when the caller passed a
     * PlayInfo, and that is the case that triggers auto-play in initData and onNewIntent.
     */
    private Serializable mPlay_info;
    /**
     * Kept across intents: when a new intent carries no PlayInfo, the previous value is reused. It
     * is also the only value written to and read back from the saved instance state.
     */
    private PlayInfo mPlayInfo;
    private DefHintDialog mDialog;


    /**
     * Seeks only for drags made by the user, and only while the player is on this page's song, so
     * dragging during another track does nothing. Progress uses the seek bar's max, which
     * updateSongUI sets to the player duration.
     */
    SimSeekBarChangeListener seekBarChangeListener = new SimSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && MusicManager.getInstance()
                    .isCurrMusicIsPlayingMusic(mSongInfo.getSongId())) {
                MusicManager.getInstance().seekTo(progress);
            }
        }
    };

    /**
     * Identity of this page's track, used to check whether the player is on it. initInfoData
     * rebuilds it, loadSuccess overwrites its fields, and onMusicSwitch replaces it.
     */
    private SongInfo mSongInfo;
    /**
     * Starts as an empty object holding only the basic fields copied from PlayInfo, then
     * loadSuccess replaces it. Handlers change it in place (counts, follow and buy flags, draft,
     * privacy), and those edits last only until the next reload.
     */
    PlayProductionInfo mProductionInfo = new PlayProductionInfo();
    @BindView(R.id.ap_bt_play_list)
    ImageView mApBtPlayList;
    @BindView(R.id.ap_cpltv)
    ChangePlayListTypeView mApCpltv;

    /**
     * 打开播放页,可携带播放信息;
     * 未携带时使用当前播放列表的信息,都没有则不打开
     */
    public static void start(Context context, PlayInfo playInfo) {
        // Opens nothing only when all three sources are missing. With a null playInfo but playlist
        // data the page still opens, and initInfoData falls back to the playlist.
        if (playInfo == null && MusicListManage.getInstance().getPlayInfo() == null
                && MusicListManage.getInstance().getCurrentInfo() == null) return;
        Intent intent = new Intent(context, PlayActivity.class);
        // The key must match the one initInfoData reads with getSerializableExtra.
        intent.putExtra("play_info", playInfo);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void init() {
        super.init();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected PlayContract.IPlayPresenter setPresenter() {
        return new PlayPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        //处理状态栏和toolbar的关系
        paddingStatusBarHeight(mToolbar);
        // Restores the play mode that onChangeType saves under the same key, defaulting to 0 when
        // none was saved.
        int type = SPUtils.getInstance().getInt("play_type", 0);
        mApCpltv.setCurrentType(type);
        // Starts the page statistic, which destroy closes with playPageEnd.
        StatManage.playPageStart();
    }

    @Override
    protected void initData(PlayContract.IPlayPresenter presenter) {
        // Must run before updateUI and loadData, so that mSongInfo and mProductionInfo hold the
        // production id the presenter reads through getProductionId.
        initInfoData(getIntent());
        //初始化导航栏
        Bundle bundle = new Bundle();
        // Page 0 is InteractFragment and page 1 is RecommendFragment; loadSuccess and
        // updateFragment depend on this order when they cast the results of getPage.
        mAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("互动", InteractFragment.class, bundle)
                .add("推荐", RecommendFragment.class)
                .create());
        mApViewPager.setAdapter(mAdapter);
        mApSmartTab.setViewPager(mApViewPager);

        // This first draw uses only the partial fields copied from PlayInfo; the full data is
        // drawn again when loadData succeeds.
        updateUI();
        //加载数据
        presenter.loadData();
        // Auto-play happens only when this intent carried a PlayInfo.
        if (mPlay_info != null) {
            // 自动播放
            mApBtPlay.play();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.i("new Intent>>> ");
        // Repeats the initData sequence on the existing instance. The adapter already exists, so
        // updateFragment asks the current fragments to refresh instead of creating new ones. With
        // no PlayInfo in the intent, initInfoData keeps the previous mPlayInfo.
        initInfoData(intent);
        updateUI();
        getPresenter().loadData();
        if (mPlay_info != null) {
            // 自动播放
            mApBtPlay.play();
        }
        updateFragment();
        super.onNewIntent(intent);
    }

    private void updateUI() {
        // Redraws every field from mProductionInfo; it runs both with the partial info and after
        // each loadSuccess, so each setter must accept missing values.
        LoadImageUtil.loadNetImage(this, StringUtil.processUrlSize(mProductionInfo.coverUrl, 1000), this.mApIvSongImg);
        LoadImageUtil.loadNetImage(this, StringUtil.processUrlThumbIcon(mProductionInfo.authorIconImg), mApIvAuthorImg.getCircleImageView());
        mApIvAuthorImg.setFlag(mProductionInfo.cornerMarkImg, this);
        mApTvAuthorName.setText(mProductionInfo.authorName);
        mApTvSignature.setText(mProductionInfo.getSign());
        // An empty device clears the text, so a value from the previous production is not left on
        // screen; otherwise the label is "来自" followed by the device name.
        if (StringUtils.isEmpty(mProductionInfo.recordingEquipment)) {
            mApTvFromDevice.setText("");
        } else {
            mApTvFromDevice.setText(String.format("来自%s", mProductionInfo.recordingEquipment));
        }
        updateNumberUI();
        mApTitleSongName.setText(mProductionInfo.productionName);
        mApTvDate.setText(mProductionInfo.uploadTime);
        // Hides the follow button when the signed-in user is the author, since following yourself
        // is not offered.
        mApBtFocus.setVisibility(JApplication.getInstance().getUserInfo().getUserId().equals(mProductionInfo.authorId) ? View.GONE : View.VISIBLE);
        updateSongUI();
        // Calling updateSongUI first shows progress at once; startTimer then replaces any running
        // timer, so repeated updateUI calls never stack timers.
        startTimer();
        updateFocusUi();
        updateCallUI();
        // 是否已选用
        updateBattleButtonUI();
        updateBuyUI();
    }


    private void updateNumberUI() {
        mApTvPlayNumber.setText(String.valueOf(mProductionInfo.listenNum));
        mApTvShareNumber.setText(String.valueOf(mProductionInfo.shareNum));
        // The third counter shows callNum, the number of calls, and callSuccess adjusts it
        // locally.
        mApTvCollectNumber.setText(String.valueOf(mProductionInfo.callNum));
    }

    private void updateBattleButtonUI() {
        // Enabled only when two things hold. There must be something to record: the production is
        // itself a battle track, or it has a battleUrl. The user must also be allowed to use it:
        // already bought, free (ususMoneyType 0), or the author while the exclusive right is
        // unsold. Example: a paid track that is not bought, with a non-author user, stays disabled
        // with the gray icon.
        if ((mProductionInfo.isBattle() || !StringUtils.isEmpty(mProductionInfo.battleUrl)) &&
                (mProductionInfo.hasBuy() || mProductionInfo.ususMoneyType == 0
                        || (JApplication.getInstance().getUserInfo().getUserId().equals(mProductionInfo.authorId)
                        && !mProductionInfo.hasUniqueBuy()))) {
            mApBettleIcon.setImageResource(R.drawable.mic);
            mApBettleLayout.setEnabled(true);
        } else {
            mApBettleLayout.setEnabled(false);
            mApBettleIcon.setImageResource(R.drawable.mic_gray);
        }
    }

    /**
     * 显示关注状态
     */
    private void updateFocusUi() {
        // isAttention 0 means not following; any other value is shown as following.
        final String content = mProductionInfo.isAttention == 0 ? "关注" : "取消关注";
        mApBtFocus.setText(content);
    }

    /**
     * 喊麦的图片显示
     */
    private void updateCallUI() {
        mApIvCall.setImageResource(mProductionInfo.isCall() ? R.drawable.favourited : R.drawable.account_favorite);
    }

    private void initInfoData(Intent intent) {
        // 播放信息
        mPlay_info = intent.getSerializableExtra("play_info");
        if (mPlay_info != null) {
            mPlayInfo = (PlayInfo) mPlay_info;
        } else {
            if (mPlayInfo == null) {
                mPlayInfo = MusicListManage.getInstance().getPlayInfo();
                if (mPlayInfo == null) mPlayInfo = new PlayInfo();

                SongInfo songInfo = MusicListManage.getInstance().getCurrentInfo();
                if (songInfo != null) {
                    mPlayInfo.productionId = songInfo.getSongId();
                    mPlayInfo.songName = songInfo.getSongName();
                    mPlayInfo.sourceUrl = songInfo.getSongUrl();
                    mPlayInfo.converUrl = songInfo.getSongCover();
                    mPlayInfo.authorName = songInfo.getArtist();
                }
            }
        }
        // 为 Music 提供基础
        mSongInfo = new SongInfo();
        mSongInfo.setSongId(mPlayInfo.productionId);
        mSongInfo.setSongUrl(mPlayInfo.sourceUrl);
        mSongInfo.setSongCover(mPlayInfo.converUrl);
        mSongInfo.setSongName(mPlayInfo.songName);
        mSongInfo.setArtist(mPlayInfo.authorName);

        mProductionInfo.productionId = mPlayInfo.productionId;
        mProductionInfo.sourceUrl = mPlayInfo.sourceUrl;
        mProductionInfo.authorName = mPlayInfo.authorName;
        mProductionInfo.productionName = mPlayInfo.songName;
        // songSec is copied into mins; updateSongUI shows it as the total time until the player
        // reports a duration.
        mProductionInfo.mins = mPlayInfo.songSec;
        mApBtPlay.setPlayInfoAndUpdateUI(mSongInfo);
        MusicListManage instance = MusicListManage.getInstance();

        // The PlayInfo goes to the playlist manager on every call, including from onNewIntent, and
        // audition mode is then cleared.
        instance.playSong(mPlayInfo);
        instance.setAudition(false);
    }

    public PlayInfo getPlayInfo() {
        return mPlayInfo;
    }

    @Override
    protected void initListener() {
        mApSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        mApBtReward.setOnClickListener(this);
        mApBtComment.setOnClickListener(this);
        mApBtShare.setOnClickListener(this);
        mApBtCall.setOnClickListener(this);
        mApIvAuthorImg.setOnClickListener(this);
        mApTvAuthorName.setOnClickListener(this);
        mApBtFocus.setOnClickListener(this);
        mApBtMenu.setOnClickListener(this);
        mApBtPlayList.setOnClickListener(this);
        mApBtPre.setOnClickListener(this);
        mApBtNext.setOnClickListener(this);
        mApLyric.setOnClickListener(this);
        // The record button uses its own lambda instead of processClick, so it skips the ClickUtil
        // guard and the click statistic.
        mApBettleLayout.setOnClickListener(v -> gotoBattle());
        // Each registration here has a matching removal in destroy; without it the singletons
        // would keep calling a finished activity.
        MusicManager.getInstance().addPlayerEventListener(this);
        BuyBeatsSuccessObserver.getInstance().register(this);
        FocusOrUnFocusObserver.getInstance().register(focusBaseSubject);
        ShareManage.getInstance().addShareListener(shareListener);
        mApCpltv.setOnChangeTypeListener(this);
        // The details view opens the same buy dialog as the record button, after the same
        // ClickUtil guard processClick uses.
        mApBuyClassifyDetails.setOnDetailsClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            showBuyDialog();
        });
    }


    /**
     * 去选用该作品,通过判断显示下载对话框或者显示购买对话框
     */
    private void gotoBattle() {
        if (mProductionInfo == null) return;
        // Branch order matters. First, the author of a track whose exclusive right is unsold
        // records directly. Next, an unbought paid track, or one whose exclusive right is already
        // sold, opens the buy dialog. Next, an unbought free track whose author the user does not
        // follow only shows a toast. Everything else records. Example: a free track, not bought,
        // not followed gives the toast; after following, the same click records.
        if (JApplication.getInstance().getUserInfo().getUserId().equals(mProductionInfo.authorId)
                && !mProductionInfo.hasUniqueBuy()) {
            // 版权方并且独家未被购买,直接开始录制
            downloadAndRecord();
        } else if (!mProductionInfo.hasBuy() && (mProductionInfo.ususMoneyType != 0 || mProductionInfo.hasUniqueBuy())) {
            // 未购买,并且为付费或者已经购买独家,需要弹出购买对话框
            showBuyDialog();
        } else if (!mProductionInfo.hasBuy() && mProductionInfo.ususMoneyType == 0 && !mProductionInfo.isAttention()) {
            // 免费并且未关注
            ToastUtil.toastL("关注该制作人,即可免费使用!");
        } else {
            // 非付费或者购买过,使用免费
            // 允许直接录制
            downloadAndRecord();
        }
    }


    private void showBuyDialog() {
        // getPayBeatListInfo returns null only when mProductionInfo is null, so no dialog opens
        // without production data.
        PayBeatListInfo payBeatListInfo = getPayBeatListInfo();
        if (payBeatListInfo == null) return;
        payBeatListInfo.showDetails = false;
        new BuyListBeatDialog(this, payBeatListInfo, buyBeatDescInfo).show();

    }

    /**
     * 将作品信息PlayProductionInfo信息转成PayBeatListInfo,用于购买对话框
     */
    private PayBeatListInfo getPayBeatListInfo() {
        if (mProductionInfo == null) return null;
        // Copies by a Gson round trip: fields whose JSON names match in PayBeatListInfo are
        // carried over, and the rest keep their defaults.
        String toJson = GsonAdapter.getGson().toJson(mProductionInfo);
        PayBeatListInfo payBeatListInfo = GsonAdapter.getGson().fromJson(toJson, PayBeatListInfo.class);
        // When the production is not itself a battle track, the purchase targets its linked battle
        // track, so name, url, id, author and cover are taken from the battle and beats fields.
        if (!mProductionInfo.isBattle()) {
            // 发起欲录制的是替换产品,正确的配置应该用替换产品的配置
            payBeatListInfo.productionName = mProductionInfo.battleName;
            payBeatListInfo.sourceUrl = mProductionInfo.battleUrl;
            payBeatListInfo.productionId = mProductionInfo.battleId;
            payBeatListInfo.authorName = mProductionInfo.beatsAuthorName;
            payBeatListInfo.authorId = mProductionInfo.beatsAuthorId;
            payBeatListInfo.coverUrl = mProductionInfo.beatsCoverUrl;
        }
        return payBeatListInfo;
    }


    /**
     * 申请存储权限后下载选用的作品并进入录制
     */
    @SuppressLint("CheckResult")
    private void downloadAndRecord() {
        // RxPermissions emits a single result that is true only if both storage permissions are
        // granted.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                final DownloadDialog downloadDialog = new DownloadDialog(PlayActivity.this, false);
                // Once the download finishes, recording starts with the file's absolute path and
                // the download info.
                downloadDialog.setOnDownloadCompletedListener((downloadInfo, downloadFile) ->
                        RecordingActivity.start(PlayActivity.this, downloadFile.getAbsolutePath(), downloadInfo));
                SongListInfo songListInfo = new SongListInfo(mProductionInfo.authorId, mProductionInfo.sourceUrl,
                        mProductionInfo.coverUrl, mProductionInfo.mins, mProductionInfo.authorName, mProductionInfo.productionId, mProductionInfo.productionName);
                // Same substitution as in getPayBeatListInfo, so the file downloaded and recorded
                // over is the battle track whenever the production is not one.
                if (!mProductionInfo.isBattle()) {
                    // 发起欲录制的是替换产品,正确的配置应该用替换产品的配置
                    songListInfo.authorId = mProductionInfo.beatsAuthorId;
                    songListInfo.authorName = mProductionInfo.beatsAuthorName;
                    songListInfo.sourceUrl = mProductionInfo.battleUrl;
                    songListInfo.coverUrl = mProductionInfo.beatsCoverUrl;
                    songListInfo.productionId = mProductionInfo.battleId;
                    songListInfo.productionName = mProductionInfo.battleName;
                }
                downloadDialog.showAndDownload(songListInfo);
            } else {
                toast("权限被禁止,无法下载");
            }
        });
    }


    @Override
    protected void processClick(View v) {
        // Clicks rejected by ClickUtil stop here; every click that passes is counted by StatManage
        // before it is dispatched.
        if (!ClickUtil.hasExecute()) return;
        super.processClick(v);
        StatManage.playerEvent(this);
        switch (v.getId()) {
            case R.id.ap_bt_call:
                callOrUnCall();
                break;
            case R.id.ap_bt_share:
                showShareDialog();
                break;
            case R.id.ap_bt_comment:
                showCommentDialog();
                break;
            case R.id.ap_bt_reward:
                showGiveRewardDialog();
                break;
            case R.id.ap_iv_author_img:
            // Author avatar and author name share one action.
            case R.id.ap_tv_author_name:
                gotoUserDetails();
                break;
            case R.id.ap_bt_focus:
                focusOrUnFocus();
                break;
            case R.id.ap_bt_menu:
                showMenuDialog();
                break;
            case R.id.ap_bt_play_list:
                startActivity(PlayListActivity.class);
                break;
            case R.id.ap_bt_pre:
                playPre();
                break;
            case R.id.ap_bt_next:
                playNext();
                break;
            case R.id.ap_lyric:
                showLyric();
                break;
        }
    }

    /**
     * Holds the most recently opened lyric dialog, so updateSongUI and updateLyric can push
     * progress and new lyrics to it while it is showing.
     */
    private LyricDialog mLyricDialog;

    private void showLyric() {
        if (mProductionInfo == null) return;
        // Creates a new dialog on each open and drops the reference to the old one.
        mLyricDialog = new LyricDialog(this);
        mLyricDialog.setLrcUrl(mProductionInfo.wordsUrl);
        mLyricDialog.show();
    }


    private void playNext() {
        MusicListManage.getInstance().nextPlay();
    }

    private void playPre() {
        MusicListManage.getInstance().prePlay();
    }


    /**
     * 购买当前作品
     */
    private void buyBattle() {
        // Buys the production itself, with no battle substitution, for getBuyAmount; the whole
        // production is attached to the BuyInfo for the dialog.
        BuyInfo buyInfo = new BuyInfo(mProductionInfo.productionId, mProductionInfo.productionName, mProductionInfo.coverUrl, mProductionInfo.payChannel,
                mProductionInfo.getBuyAmount());
        buyInfo.playProductionInfo = mProductionInfo;
        new BuyBeatDialog(this, buyInfo).show();
    }


    /**
     * 显示菜单对话框
     */
    private void showMenuDialog() {
        if (mProductionInfo == null) return;
        SongListInfo songListInfo = new SongListInfo(mProductionInfo.authorId, mProductionInfo.sourceUrl, mProductionInfo.coverUrl, mProductionInfo.mins, mProductionInfo.authorName, mProductionInfo.productionId, mProductionInfo.productionName);
        songListInfo.isPrivate = mProductionInfo.isPrivate;
        songListInfo.isFree = mProductionInfo.isFree;
        songListInfo.isBuy = mProductionInfo.isBuy;
        // The int cast drops the fraction of the converted price; for example a converted value of
        // 12.5 becomes 12.
        songListInfo.goldMoney = (int) PriceFormatUtils.fromMin2Double(mProductionInfo.moneyPrice, 2);
        songListInfo.payChannel = mProductionInfo.payChannel;
        songListInfo.labourPrice = mProductionInfo.labourPrice;
        songListInfo.cashPrice = mProductionInfo.cashPrice;
        songListInfo.isAccompany = mProductionInfo.isAccompany;
        PlaySongDialog playSongDialog = new PlaySongDialog(this, songListInfo, true);
        playSongDialog.setPlaySongOptionListener(new PlaySongDialog.PlaySongOptionListener() {
            @Override
            public void onDelete(SongListInfo songListInfo) {
                // Acts only when the deleted item is the one shown. It asks the playlist for the
                // song after mSongInfo: with none left it pauses and closes the page, otherwise it
                // plays a clone of that song.
                if (mProductionInfo.productionId.equals(songListInfo.productionId)) {
                    // 若当前播放删除掉,播放下一首
                    SongInfo nextSong = MusicListManage.getInstance().getNextSong(mSongInfo);
                    if (nextSong == null) {
                        MusicManager.getInstance().pauseMusic();
                        finish();
                    } else {
                        MusicManager.getInstance().playMusicByInfo((SongInfo) nextSong.clone());
                    }
                }
            }

            @Override
            public void onPrivateChange(SongListInfo songListInfo) {
                // Only the privacy flag is copied back from the dialog.
                mProductionInfo.isPrivate = songListInfo.isPrivate;
            }
        });
        playSongDialog.show();
    }


    /**
     * 关注或取消关注,显示Toast以及刷新关注按钮
     */
    private void focusOrUnFocus() {
        if (mProductionInfo == null) return;
        // The loading dialog is hidden again by focusSuccess or focusError.
        showLoadingDialog();
        getPresenter().focusOrUnFocus(mProductionInfo);
    }


    /**
     * 跳转到用户主页
     */
    private void gotoUserDetails() {
        // Without an author id, the click does nothing.
        if (!StringUtils.isEmpty(mProductionInfo.authorId)) {
            AuthorInfo authorInfo = new AuthorInfo(mProductionInfo.isAttention, mProductionInfo.authorIconImg, mProductionInfo.authorId, mProductionInfo.authorName);
            UserDetailsActivity.start(this, authorInfo);
        }
    }


    /**
     * The share count changes only locally; the next loadSuccess replaces it with the value from
     * the server.
     */
    ShareManage.ShareListener shareListener = () -> {
        // 分享成功，数量 +1
        mProductionInfo.shareNum++;
        updateNumberUI();
    };

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo(mSongInfo.getSongId(), 2);
        // The shared message carries the production id, name, source url, cover and author name.
        shareInfo.mMsgProduction = new MsgProduction(mProductionInfo.productionId, mProductionInfo.productionName, mProductionInfo.sourceUrl, mProductionInfo.coverUrl, mProductionInfo.authorName);
        shareInfo.type = 1;
        shareDialog.setShareInfo(shareInfo);
        shareDialog.show();
    }


    /**
     * 显示评论对话框,并且关闭时记录草稿箱中的内容
     */
    private void showCommentDialog() {
        CommentDialog commentDialog = new CommentDialog(this, new CommentPar(mProductionInfo.productionId, 1));
        // The draft is stored on mProductionInfo, so text typed but not sent survives closing and
        // reopening the dialog, but only until loadSuccess replaces that object.
        commentDialog.setDraft(mProductionInfo.draft);
        commentDialog.setOnDismissListener(dialog -> {
            mProductionInfo.draft = commentDialog.getContentStr();
        });
        commentDialog.show();
    }


    /**
     * Receives follow changes sent through FocusOrUnFocusObserver, including the one focusSuccess
     * sends, and updates the button only when the author matches the one shown.
     */
    ISubject<AuthorInfo> focusBaseSubject = (AuthorInfo authorInfo) -> {
        if (authorInfo == null) return;
        if (mProductionInfo != null && mProductionInfo.authorId.equals(authorInfo.userId)) {
            mProductionInfo.isAttention = authorInfo.isAttention;
            updateFocusUi();
        }
    };

    /**
     * 喊麦或取消喊麦
     */
    private void callOrUnCall() {
        // callSuccess or callError hides the loading dialog.
        showLoadingDialog();
        getPresenter().callOrUnCall(mProductionInfo);
    }


    /**
     * 显示打赏对话框
     */
    private void showGiveRewardDialog() {
        GiveReward giveReward = new GiveReward();
        giveReward.beRewardPersonId = mProductionInfo.authorId;
        giveReward.productionId = mProductionInfo.productionId;
        giveReward.authorName = mProductionInfo.authorName;
        GiveRewardDialog giveRewardDialog = new GiveRewardDialog(this, giveReward);
        giveRewardDialog.setOnGiveRewardSuccessListener(rewardInfos -> {
            toast("打赏成功");
            // After a reward, the whole production is reloaded, so counts and flags come from the
            // server.
            getPresenter().loadData();
        });
        giveRewardDialog.show();
    }


    private void startTimer() {
        // Stopping first leaves at most one TimerTaskManager polling the player.
        stopTimer();
        mTimerTask = new TimerTaskManager();
        mTimerTask.setUpdateProgressTask(() -> updateSongUI());
        mTimerTask.startToUpdateProgress();
    }

    private void updateSongUI() {
        // Returns early while views are unbound or the player is on another track, so this page
        // never shows another song's progress.
        if (mApSeekBar == null || mApTvCurrentSec == null || mSongInfo == null ||
                !MusicManager.getInstance().isCurrMusicIsPlayingMusic(mSongInfo.getSongId())) {
            return;
        }

        long progress = MusicManager.getInstance().getPlayingPosition();
        long duration = MusicManager.getInstance().getDuration();
        long bufProgress = MusicManager.getInstance().getBufferedPosition();

        // The max is the duration in milliseconds. Example: position 65000 and duration 180000
        // give progress 65000 of 180000, and the labels show secToTime(65) and secToTime(180).
        if (mApSeekBar.getMax() != duration) {
            mApSeekBar.setMax((int) duration);
        }

        mApSeekBar.setProgress((int) progress);
        mApSeekBar.setSecondaryProgress((int) bufProgress); // 二级进度,缓存的进度
        mApTvCurrentSec.setText(TimeUtil.secToTime((int) (progress / 1000)));
        // Until the player knows the duration (zero or less), the total time falls back to the
        // mins text.
        if (duration <= 0) {
            mApTvTotalSec.setText(mProductionInfo.mins);
        } else {
            mApTvTotalSec.setText(TimeUtil.secToTime((int) (duration / 1000)));
        }
        // 歌词对话框显示时同步歌词进度
        if (mLyricDialog != null && mLyricDialog.isShowing()) {
            mLyricDialog.updateLrc(progress);
        }
    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
        // Only the PlayInfo survives recreation; the rest of the state is rebuilt from it.
        Serializable info = savedInstanceState.getSerializable("info");
        if (info != null) mPlayInfo = (PlayInfo) info;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putSerializable("info", mPlayInfo);
    }

    @Override
    public void destroy() {
        // The timer stops first, so no progress callback reaches the views while the rest is torn
        // down; the remaining calls undo the registrations in initListener.
        stopTimer();
        if (mApBtPlay != null)
            mApBtPlay.destroy();
        MusicManager.getInstance().removePlayerEventListener(this);
        FocusOrUnFocusObserver.getInstance().unRegister(focusBaseSubject);
        ShareManage.getInstance().remoteShareListener(shareListener);
        BuyBeatsSuccessObserver.getInstance().unRegister(this);
        StatManage.playPageEnd();
        super.destroy();
    }

    private void stopTimer() {
        if (mTimerTask != null) {
            // Clearing the task before removing it leaves the manager nothing to run on a tick
            // that is already queued.
            mTimerTask.setUpdateProgressTask(null);
            mTimerTask.removeUpdateProgressTask();
            mTimerTask.cancelCountDownTask();
        }
    }

    private TimerTaskManager mTimerTask;


    private FragmentPagerItemAdapter mAdapter;

    private BuyBeatDescInfo buyBeatDescInfo;

    @Override
    public String getProductionId() {
        // The presenter reads the id through this method; after onMusicSwitch it returns the new
        // song's id, so loadData there fetches the new track.
        return mSongInfo.getSongId();
    }

    @Override
    public void loadError(ApiHttpException e) {
        toast(e.getMessage());
    }

    @Override
    public void loadSuccess(PlayProductionInfo playProductionInfo, BuyBeatDescInfo buyBeatDescInfo) {
        // Replaces the object, so local edits on the previous one (share and call counts, draft,
        // buy flags) are discarded in favour of the server data.
        mProductionInfo = playProductionInfo;
        this.buyBeatDescInfo = buyBeatDescInfo;
        // 更新音频数据
        mSongInfo.setSongUrl(mProductionInfo.sourceUrl);
        mSongInfo.setSongCover(mProductionInfo.coverUrl);
        mSongInfo.setSongName(mProductionInfo.productionName);
        mSongInfo.setArtist(mProductionInfo.authorName);
        mSongInfo.setSongId(mProductionInfo.productionId);
        updateUI();
        updateLyric();
        // The null checks cover pages that have not been created yet; any exception from the casts
        // or updates is printed and ignored, and the rest of the reload is kept.
        if (mAdapter != null) {
            try {
                InteractFragment interactFragment = (InteractFragment) mAdapter.getPage(0);
                RecommendFragment recommendFragment = (RecommendFragment) mAdapter.getPage(1);
                if (interactFragment != null) {
                    interactFragment.update();
                }
                if (recommendFragment != null) {
                    recommendFragment.update();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateLyric() {
        // Lyrics reload only while the dialog is showing; otherwise showLyric reads wordsUrl the
        // next time it opens.
        if (mLyricDialog != null && mLyricDialog.isShowing()) {
            mLyricDialog.setLrcUrl(mProductionInfo.wordsUrl);
            mLyricDialog.loadLrc();
        }
    }

    @Override
    public void callError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void callSuccess(String msg, PlayProductionInfo playProductionInfo) {
        // An empty server message falls back to the default success text.
        toast(StringUtils.isEmpty(msg) ? "打Call成功" : msg);
        hideLoadingDialog();
        updateCallUI();
        SongListInfo songListInfo = new SongListInfo();
        songListInfo.isCall = playProductionInfo.isCall;
        songListInfo.productionId = playProductionInfo.productionId;
        // Other pages learn the new call state through a SongListInfo that carries only the id and
        // isCall.
        CallSongOrUnCallObserver.getInstance().notifyAllSubject(songListInfo);
        // The local count follows the new state, +1 when the production is now called and -1
        // otherwise, without reloading.
        if (songListInfo.isCall()) {
            mProductionInfo.callNum++;
        } else {
            mProductionInfo.callNum--;
        }
        updateNumberUI();
    }

    @Override
    public void focusError(ApiHttpException e) {
        toast(e.getMessage());
        hideLoadingDialog();
    }

    @Override
    public void focusSuccess(String msg, PlayProductionInfo playProductionInfo) {
        toast(msg);
        hideLoadingDialog();
        // The broadcast reaches every registered subject, including this page's focusBaseSubject,
        // which updates the button when the author matches.
        FocusOrUnFocusObserver.getInstance().notifyAllSubject(new AuthorInfo(playProductionInfo.isAttention, playProductionInfo.authorIconImg, playProductionInfo.authorId, playProductionInfo.authorName));
        if (mProductionInfo != null && mProductionInfo.equals(playProductionInfo)) {
            updateFocusUi();
        }
    }

    @BindView(R.id.ap_lyric)
    ImageView mApLyric;


    public PlayProductionInfo getProductionInfo() {
        return mProductionInfo;
    }

    @Override
    public void onMusicSwitch(SongInfo info) {
        if (info == null) return;
        // A switch to the song already shown is ignored, so the page does not reload for its own
        // track.
        if (mSongInfo.equals(info)) return;
        LogUtils.i("play onMusicSwitch.....");
        mSongInfo = (SongInfo) info.clone();
        getPresenter().loadData();
        updateFragment();
        // Keeping mPlayInfo in step means the saved instance state and later intents without a
        // PlayInfo refer to the new track.
        if (mPlayInfo != null) {
            mPlayInfo.productionId = mSongInfo.getSongId();
            mPlayInfo.songName = mSongInfo.getSongName();
            mPlayInfo.authorName = mSongInfo.getArtist();
            mProductionInfo.sourceUrl = mSongInfo.getSongUrl();
            mApBtPlay.setPlayInfoAndUpdateUI(mSongInfo);
        }
    }

    private void updateFragment() {
        if (mAdapter != null) {
            // Same page order as in initData; each fragment is refreshed through IOnUpdate with a
            // null argument.
            IOnUpdate interactFragment = (IOnUpdate) mAdapter.getPage(0);
            IOnUpdate recommendFragment = (IOnUpdate) mAdapter.getPage(1);
            if (interactFragment != null) {
                interactFragment.onUpdate(null);
            }
            if (recommendFragment != null) {
                recommendFragment.onUpdate(null);
            }
        }

    }

    /**
     * Player events other than onMusicSwitch are left empty; progress comes from polling in
     * updateSongUI instead.
     */
    @Override
    public void onPlayerStart() {
    }

    @Override
    public void onPlayerPause() {
    }

    @Override
    public void onPlayCompletion(SongInfo songInfo) {
    }

    @Override
    public void onBuffering() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onPlayerStop() {
    }

    @BindView(R.id.ap_buy_classify_details)
    BuyClassifyDetailsView mApBuyClassifyDetails;

    /**
     * 购买后 刷新购买状态
     */
    @Override
    public void notifyFromObserver(BeatOrderInfo beatOrderInfo) {
        // Orders for other productions are ignored.
        if (mProductionInfo == null || !mProductionInfo.productionId.equals(beatOrderInfo.productionId)) return;
        // weight 1 marks a usus purchase, 2 a rent and 3 an exclusive purchase, which also sets
        // uniqueBuy. Any other weight changes no flag, but the views are still redrawn.
        switch (beatOrderInfo.weight) {
            case 1:
                mProductionInfo.hasBuyUsus = 1;
                break;
            case 2:
                mProductionInfo.hasBuyRent = 1;
                break;
            case 3:
                mProductionInfo.hasBuyUnique = 1;
                mProductionInfo.uniqueBuy = 1;
                break;
            default:
        }
        updateBuyUI();
        updateBattleButtonUI();
    }

    private void updateBuyUI() {
        if (mApBuyClassifyDetails == null) return;
        // The details view gets the same battle-substituted PayBeatListInfo as the buy dialog; it
        // is null when mProductionInfo is null.
        PayBeatListInfo payBeatListInfo = getPayBeatListInfo();
        mApBuyClassifyDetails.updateUI(payBeatListInfo);
    }


    @Override
    public void onChangeType(int type) {
        // 不同播放模式的处理
        MusicListManage.getInstance().setCurrentPlayListType(type);
        // The mode is saved so that initView restores it the next time the page opens.
        SPUtils.getInstance().put("play_type", type);
    }
}
