/*
 * Shows one song in a player screen hosted by ViewPagerPlayActivity. onAttach reads a SongInfo
 * from the fragment arguments and keeps its id as productionId, which getProductionId exposes to
 * the presenter. When the presenter delivers a ProductionInfoBean to loadDataSuccess, that bean
 * drives the title, counters, lyrics, waveform and background, and decides whether to start the
 * song or only sync the play button and wave with what MusicManager is already playing. Clicks go
 * through the presenter, whose success and fail callbacks flip local flags or open dialogs cached
 * in fields. A player event listener, registered in initListener and removed in onDestroy, reloads
 * data when playback moves to another song id.
 */
package com.lorlenia.mile.ui.activity.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.jgd.lrcview.LrcView;
import com.jgd.lrcview.ParseLrcListener;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.manager.OnPlayerEventListener;
import com.lzx.starrysky.model.SongInfo;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseAutoAdapterFragment;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.GiftAccountBean;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.contract.yobo.YoboPlayContract;
import com.lorlenia.mile.ui.dialog.CollectSongListDialog;
import com.lorlenia.mile.ui.dialog.CommentListDialog;
import com.lorlenia.mile.ui.dialog.DashangDialog;
import com.lorlenia.mile.ui.dialog.OtherFeaturesDialog;
import com.lorlenia.mile.ui.dialog.PlayListDialog;
import com.lorlenia.mile.ui.presenter.yobo.YoboPlayPresenter;
import com.lorlenia.mile.ui.wedget.ChangePlayListTypeView;
import com.lorlenia.mile.ui.wedget.NewPlayButton;
import com.lorlenia.mile.ui.wedget.PlayWaveView;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class YoboPlayFragment  extends BaseAutoAdapterFragment<YoboPlayContract.IPlayPresenter> implements
        YoboPlayContract.IPlayView{

    @BindView(R.id.view_lrc)
    LrcView view_lrc;
    @BindView(R.id.pwv_song_wave)
    PlayWaveView pwv_song_wave;
    @BindView(R.id.img_download)
    ImageView img_download;
    @BindView(R.id.img_buy)
    ImageView img_buy;
    @BindView(R.id.tv_singer_name)
    TextView tv_singer_name;
    @BindView(R.id.tv_song_name)
    TextView tv_song_name;
    @BindView(R.id.img_favor)
    ImageView img_favor;
    @BindView(R.id.tv_favor_number)
    TextView tv_favor_number;
    @BindView(R.id.img_comment)
    ImageView img_comment;
    @BindView(R.id.tv_commnet_number)
    TextView tv_commnet_number;
    @BindView(R.id.img_gift)
    ImageView img_gift;
    @BindView(R.id.tv_gift_number)
    TextView tv_gift_number;
    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.clayout_parent)
    ConstraintLayout clayout_parent;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.rlayout_title_bar)
    RelativeLayout rlayout_title_bar;
    @BindView(R.id.gif_song_cover)
    ImageView gif_song_cover;
    @BindView(R.id.img_play_control)
    NewPlayButton img_play_control;
    @BindView(R.id.img_play_pre)
    ImageView img_play_pre;
    @BindView(R.id.img_play_next)
    ImageView img_play_next;
    @BindView(R.id.img_play_list)
    ImageView img_play_list;
    @BindView(R.id.img_play_mode)
    ChangePlayListTypeView img_play_mode;

    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.img_recording)
    ImageView img_recording;

    /**
     * The same object setPresenter hands to the base class, kept with its concrete type so the
     * click handlers and onMusicSwitch can call it directly.
     */
    private YoboPlayPresenter persenter;
    /**
     * Id of the work on screen: it starts as the argument song's id and is replaced when
     * onMusicSwitch reports a different song.
     */
    private String productionId;
    /**
     * Assigned only in loadDataSuccess, so it is null until the first successful load.
     */
    private ProductionInfoBean mProductionInfoBean;
    /**
     * Rebuilt for each loaded work, because loadDataSuccess sets it back to null; the gift and
     * song-list dialogs below are created once and then reused.
     */
    private CommentListDialog commentListDialog;
    private DashangDialog dashangDialog;
    private CollectSongListDialog songListDialog;
    private OtherFeaturesDialog otherFeaturesDialog;
    /**
     * Query size and page passed to getCommentList; every comment click resets the page to 1.
     */
    private int queryCommentListPageSize = 50;
    private int queryCommentListPageNumber = 1;

    /**
     * Built or reused in loadDataSuccess from mSongInfo and handed to MusicListManage.playSong by
     * playNewSong.
     */
    private PlayInfo mPlayInfo;
    /**
     * Comes from the arguments at first; loadDataSuccess replaces it with the list manager's
     * current song or with one built from the loaded bean.
     */
    private SongInfo mSongInfo;
    private Context mContext;

    /**
     * The share button calls this host's changeDataSource.
     */
    private ViewPagerPlayActivity vbpActivity;
    private OnPlayerEventListener playerEventListener;

    public ImmersionBar         mImmersionBar;

    /**
     * Opens the pager activity rather than this fragment, passing the id as the "productionId"
     * intent extra.
     */
    public static void start(Activity activity, String productionId) {
        Intent intent = new Intent(activity, ViewPagerPlayActivity.class);
        intent.putExtra("productionId", productionId);
        activity.startActivity(intent);
    }

    /**
     * Passed to loadLrcByUrl in updateUi; the parse result is ignored.
     */
    private ParseLrcListener lrcListener = new ParseLrcListener(){

        @Override
        public void onParseFinish(boolean success, String lrc) {
        }
    };

    @Override
    protected YoboPlayContract.IPlayPresenter setPresenter() {
        persenter = new YoboPlayPresenter(this);
        return persenter;
    }


    @Override
    public void initData(YoboPlayContract.IPlayPresenter presenter) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be created with arguments holding a SongInfo under "songInfo". Its id
        // becomes productionId here, in onAttach, so it is set before initView reads mSongInfo.
        Bundle bundle = getArguments();
        mSongInfo= bundle.getParcelable("songInfo");
        productionId= mSongInfo.getSongId();
        initMusicInfoData(getActivity().getIntent());
    }

    private void initMusicInfoData(Intent intent) {

    }


    @Override
    protected void onSaveState(Bundle bundle) {

    }

    @Override
    protected void restoreInstanceState(Bundle bundle) {
    }

    @Override
    protected void init() {
        super.init();
        // initStatusBar reads mContext to look up the status bar height.
        mContext=getActivity();
        // The cast throws ClassCastException unless the host is a ViewPagerPlayActivity.
        vbpActivity = (ViewPagerPlayActivity) getActivity();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_yobo_play;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        initStatusBar();
        // Placeholder text from the argument song; updateUi overwrites it with the loaded bean's
        // author and work name.
        tv_singer_name.setText(mSongInfo.getArtist());
        tv_song_name.setText(mSongInfo.getSongName());

        // The play mode is kept in SPUtils under "play_type", default 0. The listener writes each
        // change back and applies it to MusicListManage, so the next screen opens in the same
        // mode.
        int playType = SPUtils.getInstance().getInt("play_type",0);
        img_play_mode.setCurrentType(playType);
        img_play_mode.setOnChangeTypeListener(new ChangePlayListTypeView.OnChangeTypeListener() {
            @Override
            public void onChangeType(int type) {
                MusicListManage.getInstance().setCurrentPlayListType(type);
                SPUtils.getInstance().put("play_type",type);
            }
        });

        // Every wave callback is empty, so dragging or ticking the wave has no effect here.
        pwv_song_wave.setProgressChangeCallback(new PlayWaveView.PlayWaveProgressCallback() {
            @Override
            public void playTimeProgress(int time)  {
            }

            @Override
            public void playTimeSeek(int time) {}

            @Override
            public void playTimeChange(long tiem) {}

            @Override
            public void interceptSetCurrent(boolean type) {}

            @Override
            public void currentTime(int second) {}
        });
    }


    /**
     * Sets the title bar's top margin to the status bar height and its other margins to 0. Layout
     * params that carry no margins are wrapped in a new MarginLayoutParams so that setMargins can
     * apply.
     */
    private void initStatusBar() {
        ViewGroup.LayoutParams layoutParams = rlayout_title_bar.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }else{
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        rlayout_title_bar.setLayoutParams(marginLayoutParams);
    }

    @Override
    protected void initListener() {
        // Registers the listener once; setPlayerEventListener skips registration when one already
        // exists.
        setPlayerEventListener();
    }

    @OnClick({R.id.img_back,R.id.img_share,R.id.img_comment, R.id.img_gift, R.id.img_favor,
                       R.id.img_buy,R.id.img_collect,R.id.img_download,R.id.img_recording,R.id.img_more,
            R.id.img_play_list,R.id.img_play_next,R.id.img_play_pre})
    public void clickEvent(View v){
        // Handles only the ids listed in the @OnClick annotation; img_play_control and
        // img_play_mode have their own handling.
        switch (v.getId()){
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.img_buy:
                // Passes the loaded bean; before the first load this is null.
                BuyBeatActivity.start(mActivity,mProductionInfoBean);
                break;
            case R.id.img_collect:
                // Sends 2 when the work is already collected and 1 otherwise; mProductionInfoBean
                // is set only in loadDataSuccess, so this and the buy, favour and comment actions
                // need data to have loaded first.
                persenter.collect(mProductionInfoBean.isCollect()?2:1);
                break;
            case R.id.img_comment:
                    // Opening the list always restarts at page 1 with an empty lastId and flag
                    // "1"; the dialog fetches later pages itself.
                    queryCommentListPageNumber=1;
                    persenter.getCommentList("", "1", queryCommentListPageSize, queryCommentListPageNumber);
                break;
            case R.id.img_download:
                ToastUtil.toastS("下载");
                downloadAndRecord(false);
                break;
            case R.id.img_share:
                // The share button asks the host activity to change its data source.
                vbpActivity.changeDataSource();
                break;
            case R.id.img_recording:
                gotoBattle();
                break;
            case R.id.img_favor:
                // Sends 2 to undo a favour and 1 to add one; the local flag flips only in
                // changeFavourStatusSuccess.
                if(mProductionInfoBean.isFavour()){
                    persenter.favour(mProductionInfoBean.productionId,2);
                }else{
                    persenter.favour(mProductionInfoBean.productionId,1);
                }
                break;
            case R.id.img_gift:
                // After the first gift list fetch the cached dialog is shown again without a new
                // request; until then the click asks the presenter, and getGiftListSuccess builds
                // the dialog.
                if(dashangDialog!=null ){
                    dashangDialog.dismiss();
                    dashangDialog.show();
                }else{
                    persenter.getGiftList();
                }
                break;
            case R.id.img_play_pre:
                // Previous and next only move the list manager; this screen follows through
                // onMusicSwitch, which reloads data for the new id.
                MusicListManage.getInstance().prePlay();
                break;
            case R.id.img_play_next:
                MusicListManage.getInstance().nextPlay();

                break;
            case R.id.img_play_list:
                // A new play list dialog is built on each click, seeded with the current
                // mSongInfo.
                PlayListDialog playListDialog= new PlayListDialog(mContext,mSongInfo);
                playListDialog.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the play button and unregisters the player listener. Nulling the field lets
        // setPlayerEventListener register a fresh one if it runs again.
        if (img_play_control != null) {
            img_play_control.destroy();
        }
        if (playerEventListener != null) {
            MusicManager.getInstance().removePlayerEventListener(playerEventListener);
            playerEventListener = null;
        }
    }

    private void gotoBattle() {
    }

    /**
     * Fills every view from mProductionInfoBean, so it runs only after loadDataSuccess has stored
     * the bean.
     */
    private void updateUi() {
        //加载歌词
        view_lrc.loadLrcByUrl(mProductionInfoBean.wordsUrl,lrcListener);
        //设置声音波形
        pwv_song_wave.setOriginalData(string2Array(mProductionInfoBean.spectrogram));
        // Starts the wave at 0; loadDataSuccess then moves it to the player position when this
        // song is already playing.
        pwv_song_wave.setCurrentTime(0L);
        //设置信息
        tv_singer_name.setText(mProductionInfoBean.authorName);
        tv_song_name.setText(mProductionInfoBean.productionName);
        // Both buy and record show only when isAccompany is 1; buy becomes INVISIBLE and keeps its
        // layout space, while record becomes GONE and frees it.
        img_buy.setVisibility(mProductionInfoBean.isAccompany==1?View.VISIBLE:View.INVISIBLE);
        // Counts above 9999 are shortened, e.g. 15678 shows as "15.7k".
        tv_favor_number.setText(transformTenThousand(mProductionInfoBean.productionCallNum));
        tv_gift_number.setText(transformTenThousand(mProductionInfoBean.productionRewardNum));
        tv_commnet_number.setText(transformTenThousand(mProductionInfoBean.productionCommentNum));
        img_favor.setSelected(mProductionInfoBean.isFavour());
        img_collect.setSelected(mProductionInfoBean.isCollect());
        img_recording.setVisibility(mProductionInfoBean.isAccompany ==1?View.VISIBLE:View.GONE);
        //设置背景
        if (!StringUtil.isEmpty(mProductionInfoBean.coverUrl)) {
            if(mProductionInfoBean.coverUrl.endsWith(".gif")){
                // A gif cover plays in gif_song_cover over the default background; Glide loads it
                // into that view.
                clayout_parent.setBackgroundResource(R.mipmap.img_play_default_bg);
                gif_song_cover.setVisibility(View.VISIBLE);
                Glide.with(this).load(mProductionInfoBean.coverUrl).into(gif_song_cover);
            }else{
                // Static covers go to the parent background through updateBackground's onSuccess;
                // the cover view is hidden.
                updateBackground(mProductionInfoBean.coverUrl);
                clayout_parent.setBackgroundResource(R.mipmap.img_play_default_bg);
                gif_song_cover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns text like "[1.5,2,3]" into {1.5, 2.0, 3.0}; "[]" gives an empty array, and a token
     * that does not parse as a double makes this return null.
     */
    private double[] string2Array(String str) {
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        // Every bracket is removed, wherever it appears. Tokens may carry spaces, since
        // Double.valueOf ignores leading and trailing blanks, and a trailing comma adds no token
        // because split drops trailing empty strings. Example: "[1, 2,]" gives {1.0, 2.0}, while
        // "1,,2" hits the empty middle token and returns null.
        str = str.replace("[", "").replace("]", "");
        if (str.trim().isEmpty()) {
            return new double[0];
        }
        String[] array = str.split(",");
        double[] doubArray = new double[array.length];

        for (int i = 0; i < array.length; i++) {
            try {
                doubArray[i] = Double.valueOf(array[i]).doubleValue();
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return doubArray;
    }

    /**
     * 更新播放界面背景
     */
    private void updateBackground(String imgUrl) {
        // A null drawable or a download error leaves the background as updateUi set it.
        LoadImageUtil.downloadImg2Drawable(mContext, imgUrl, new LoadImageUtil.DownloadImage2DrawableListener() {
            @Override
            public void onSuccess(Drawable d) {
                if (d != null) {
                    clayout_parent.setBackground(d);
                }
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
    public void loadDataFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void loadDataSuccess( ProductionInfoBean productionInfoBean) {
        // Clearing commentListDialog makes the next comment result build a dialog bound to this
        // bean instead of the previous work.
        mProductionInfoBean=productionInfoBean;
        commentListDialog = null;
        // The list manager's current song wins; a SongInfo is built from the bean only when the
        // manager has none.
        SongInfo songInfo= MusicListManage.getInstance().getCurrentInfo();
        if(songInfo!=null){
            mSongInfo=songInfo;
        }else{
            mSongInfo=new SongInfo();
            mSongInfo.setSongId(mProductionInfoBean.productionId);
            mSongInfo.setSongUrl(mProductionInfoBean.sourceUrl);
            mSongInfo.setSongCover(mProductionInfoBean.coverUrl);
            mSongInfo.setSongName(mProductionInfoBean.productionName);
            mSongInfo.setArtist(mProductionInfoBean.authorName);
        }

        // An existing PlayInfo from the manager is reused and overwritten in place with
        // mSongInfo's values.
        mPlayInfo=MusicListManage.getInstance().getPlayInfo();
        if(mPlayInfo ==null){
            mPlayInfo =new  PlayInfo();
        }
        mPlayInfo.productionId=mSongInfo.getSongId();
        mPlayInfo.songName=mSongInfo.getSongName();
        mPlayInfo.sourceUrl=mSongInfo.getSongUrl();
        mPlayInfo.converUrl=mSongInfo.getSongCover();
        mPlayInfo.authorName=mSongInfo.getArtist();

        updateUi();
        //如果没有播放一首新曲子
        SongInfo currentInfo = MusicManager.getInstance().getNowPlayingSongInfo();
        MusicManager musicManager = MusicManager.getInstance();
        if(currentInfo==null){
            playNewSong();
        } else if(StringUtil.isEmpty(currentInfo.getSongId())){
            playNewSong();
        }else if(musicManager.isCurrMusicIsPlayingMusic(mPlayInfo.productionId)){
            // The position is in milliseconds, as the wave takes it.
            pwv_song_wave.setCurrentTime(musicManager.getPlayingPosition());
            img_play_control.setPlayInfoAndUpdateUI(mSongInfo);
            musicManager.isPlaying();
        }else{
            if (musicManager.isPlaying()) {
                musicManager.pauseMusic();
            }
            playNewSong();
        }
    }

    /**
     * Registered at most once: a second call finds the field already set and returns.
     */
    private void setPlayerEventListener() {
        if (playerEventListener == null) {
            playerEventListener = new OnPlayerEventListener() {
                @Override
                public void onMusicSwitch(SongInfo songInfo) {
                    if(songInfo!=null){
                        String songId=songInfo.getSongId();
                        // Reloads only for a non-empty id different from the current one. Example:
                        // on "a", a switch to "b" sets productionId to "b" and calls loadData,
                        // which ends in loadDataSuccess and updateUi; a repeat event for "b" does
                        // nothing.
                        if(!StringUtil.isEmpty(songId)&&!productionId.equals(songId)){
                            productionId=songInfo.getSongId();
                            persenter.loadData();
                        }
                    }
                }
                @Override
                public void onBuffering() {}
                @Override
                public void onError(int errorCode, String errorMsg) {}
                @Override
                public void onPlayCompletion(SongInfo songInfo) {}
                @Override
                public void onPlayerPause() {}
                @Override
                public void onPlayerStop() {}
                @Override
                public void onPlayerStart() {
                }
            };
            MusicManager.getInstance().addPlayerEventListener(playerEventListener);
        }
    }

    /**
     * Hands mPlayInfo to the list manager, turns audition off, then binds the button to mSongInfo
     * before starting it.
     */
    private void playNewSong() {
        MusicListManage musicListManage =MusicListManage.getInstance();
        musicListManage.playSong(mPlayInfo);
        musicListManage.setAudition(false);
        img_play_control.setPlayInfoAndUpdateUI(mSongInfo);
        img_play_control.play();
    }

    @Override
    public void changeCollectStatusFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void changeCollectStatusSuccess() {
        // Only a reported success toggles the flag, so the icon shows the state that was sent.
        mProductionInfoBean.setIsCollect(!mProductionInfoBean.isCollect());
        img_collect.setSelected(mProductionInfoBean.isCollect());
    }

    @Override
    public void changeFavourStatusFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void changeFavourStatusSuccess() {
        // Same pattern as collect: the flag and the icon change only after the favour request
        // reports success.
        mProductionInfoBean.setIsFavour(!mProductionInfoBean.isFavour());
        img_favor.setSelected(mProductionInfoBean.isFavour());
    }

    @Override
    public void rewardFail(ApiHttpException e) {
        // Reward results reach the user only through the gift dialog; with no dialog they are
        // dropped.
        if(dashangDialog!=null){
            dashangDialog.showError(e.getMessage());
        }
    }
    @Override
    public void rewardSuccess( ) {
        if(dashangDialog!=null){
            dashangDialog.rewardSuccess( );
        }
    }

    @Override
    public void getCommentListFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }

    @Override
    public void getCommentListSuccess(ArrayList<CommentInfoBean> list) {
            // The dialog is created once per loaded work; later results replace its data.
            if (commentListDialog == null) {
                commentListDialog = new CommentListDialog(mActivity, mProductionInfoBean, list, null);
            } else {
                commentListDialog.setDataList(list);
            }
        commentListDialog.show();
    }
    @Override
    public void getSongListSuccess( ArrayList<SongListInfoBean> list) {
        if(list!=null){
            // The cached dialog receives the new list and the current productionId, since the work
            // on screen can change between fetches.
            if (songListDialog == null) {
                songListDialog = new CollectSongListDialog(mActivity, list, productionId);
            }else{
                songListDialog.setDataList(list);
                songListDialog.setProductionId(productionId);
            }
            songListDialog.show();
        }
    }
    @Override
    public void getSongListFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }
    @Override
    public void getGiftListFail(ApiHttpException e) {
        ToastUtil.toastS(e.getMessage());
    }
    @Override
    public void getGiftListSuccess(GiftAccountBean giftAccountBean , ArrayList<GiftInfoBean> list) {
        // The dialog is built once with the first gift list; later fetches pass only the account
        // info to updateInfo, and the first list stays.
        if (dashangDialog == null) {
            dashangDialog = new DashangDialog(getActivity(), giftAccountBean, list, null);
        } else {
            dashangDialog.updateInfo(giftAccountBean);
        }
        dashangDialog.show();
    }
    @Override
    public void deleteCollectSuccess() {
    }
    @Override
    public void deleteCollectFail(ApiHttpException e) {
        // Flips the collect flag and the icon on this failure.
        mProductionInfoBean.setIsCollect(!mProductionInfoBean.isCollect() );
        img_collect.setSelected(mProductionInfoBean.isCollect());
    }

    /**
     * Values from 10000 upward are shown in thousands with one decimal and "k", using
     * DecimalFormat's default half-even rounding: 10000 gives "10.0k" and 15678 gives "15.7k",
     * while 9999 stays "9999".
     */
    private String transformTenThousand(int num) {
        if (num > 9999) {
            DecimalFormat decimalFormat=new DecimalFormat("#.0");
            String p=decimalFormat.format(num / 1000.0);//format 返回的是字符串
            p+="k";
            return p;
        } else {
            return String.valueOf(num);
        }
    }


    @Override
    protected void destroy() {
        // Also releases the play button here, alongside the release done in onDestroy.
        super.destroy();
        if (img_play_control != null) {
            img_play_control.destroy();
        }
    }


    /**
     * Looks up the platform dimen "status_bar_height" by name. If the lookup finds nothing,
     * getIdentifier returns 0, and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @SuppressLint("CheckResult")
    private void downloadAndRecord(boolean isFromBuyBeat) {

    }
}
