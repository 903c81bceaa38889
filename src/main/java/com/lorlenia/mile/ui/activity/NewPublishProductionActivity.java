/*
 * Screen for reviewing a recorded song, then saving it as a draft, publishing it or deleting it,
 * in one of two modes taken from the "type" extra. Mode 0 mixes the recorded CompoundInfo tracks
 * live through MultiAudioTrack and lets the user shift the vocals and change the vocal and backing
 * volumes. Mode 1 streams an existing MyProduction from its sourceUrl with a MediaPlayer. Button
 * taps go through publish(), which fills mPublishProduction in giveData(), validates it in
 * check(), then asks the presenter to save, mix or publish. The presenter's results come back
 * through the view callbacks, which chain mix → upload → publish and update the loading dialog.
 * While audio plays, a TimerTaskManager repeatedly calls updateProcessUI to move the seek bar and
 * time label.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.joooonho.SelectableRoundedImageView;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.AudioInfo;
import com.lorlenia.mile.audio.AudioUtil;
import com.lorlenia.mile.audio.MultiAudioTrack;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.CompoundInfo;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.UploadFileResultBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.observer.Change2MyProductionObserver;
import com.lorlenia.mile.observer.FreshMyProductionObserver;
import com.lorlenia.mile.simp.SimSeekBarChangeListener;
import com.lorlenia.mile.ui.contract.NewPublishProductionContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.dialog.DpTipsDialog;
import com.lorlenia.mile.ui.dialog.InputSongNameDialog;
import com.lorlenia.mile.ui.dialog.UploadSelectDialog;
import com.lorlenia.mile.ui.presenter.NewPublishProductionPresenter;
import com.lorlenia.mile.ui.wedget.ScaleMoveView;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.TimeUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发布作品
 */
public class NewPublishProductionActivity extends BaseActivity<NewPublishProductionContract.IPublishProductionPresenter>
        implements NewPublishProductionContract.IPublishProductionView {

    /**
     * Shows "current/total" playback time, set by updateProcessUI and playCompletion.
     */
    @BindView(R.id.app_tv_mins)
    TextView mAppTvMins;
    /**
     * Playback seek bar; its max is the track length (MediaPlayer duration in milliseconds in mode
     * 1, MultiAudioTrack max position in mode 0), and only user drags cause a seek.
     */
    @BindView(R.id.ap_seek_bar)
    SeekBar mApSeekBar;
    /**
     * Save-to-draft button, handled as publish(0).
     */
    @BindView(R.id.app_bt_save)
    TextView mAppBtSave;
    /**
     * Publish button of the creation layout, handled as publish(1), which starts the mix first in
     * mode 0.
     */
    @BindView(R.id.app_bt_publish)
    TextView mAppBtPublish;
    /**
     * Delete button of the creation layout, made visible only in mode 0 when the start type is not
     * 0 and the production already has an id.
     */
    @BindView(R.id.app_bt_single_delete)
    TextView mAppBtSingleDelete;
    /**
     * Publish button of the publish/delete layout, also handled as publish(1).
     */
    @BindView(R.id.app_bt_publish_2)
    TextView mAppBtPublish2;
    /**
     * Delete button shown in mode 1.
     */
    @BindView(R.id.app_bt_delete)
    TextView mAppBtDelete;

    @BindView(R.id.app_title_view)
    TitleBar mAppTitleView;
    /**
     * Spacer hidden in mode 0 when the start type is 0.
     */
    @BindView(R.id.app_view_space)
    View mAppOptionSpace;
    /**
     * Offset control; each change writes the same movePosition into every track after index 0 and
     * rebuilds the mixer.
     */
    @BindView(R.id.app_smv)
    ScaleMoveView mAppSmv;
    /**
     * Vocal volume, applied to every track from index 1 onward.
     */
    @BindView(R.id.app_sb_voice)
    SeekBar mAppSbVoice;
    /**
     * Backing-track volume, applied to the track at index 0 only.
     */
    @BindView(R.id.app_sb_bg_voice)
    SeekBar mAppSbBgVoice;
    @BindView(R.id.app_play_button)
    ImageView mAppPlayButton;
    @BindView(R.id.app_option_layout)
    LinearLayout mAppOptionLayout;
    @BindView(R.id.app_button_layout_new)
    LinearLayout mAppButtonLayoutNew;
    @BindView(R.id.app_button_layout_p_d)
    LinearLayout mAppButtonLayoutPD;

    /**
     * Cover image; tapping it opens the gallery/camera choice for a new cover.
     */
    @BindView(R.id.app_iv_icon)
    SelectableRoundedImageView app_iv_icon;
    /**
     * Song name; its selected state marks a name the user has entered, while unselected means the
     * "点击输入" placeholder is showing.
     */
    @BindView(R.id.tv_song_name)
    TextView tv_song_name;
    /**
     * Style label, filled from the style picker or from prefilled data.
     */
    @BindView(R.id.tv_song_type)
    TextView tv_song_type;

    /**
     * Value of the "start_type" extra, -1 when the extra is absent; in mode 0 only the value 0
     * selects the publish/delete button layout.
     */
    private int mStartType;
    /**
     * 已合成的作品
     */
    private MyProduction myProduction;

    /**
     * 默认0，标识创作模式
     * 1：标识我的作品播放模式
     */
    private int type;

    /**
     * 已录制的歌曲列表
     */
    private ArrayList<CompoundInfo> compoundInfos;

    /**
     * Player used in mode 1 only; it stays null in mode 0, which is why destroy() checks it.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * 多轨音轨播放
     */
    private MultiAudioTrack mMultiAudioTrack;

    /**
     * 发布作品数据实体
     */
    private PublishProduction mPublishProduction;

    /**
     * 作品文件信息
     */
    private SongListInfo mSongListInfo;

    /**
     * 定时任务
     */
    private TimerTaskManager mTimerTask;
    /**
     * 合成的结果文件
     */
    private File mMp3File;

    /**
     * 打开系统相册的选中图片信息
     */
    private File mImageFile;

    /**
     * Camera output Uri from PhotoUtils.startCamera, kept until request code 1 comes back in
     * onActivityResult so it can be cropped.
     */
    private Uri mCameraUri;

    /**
     * Result of the cover upload; giveData copies its url into coverUrl.
     */
    private UploadFile imageFile;

    /**
     * Style picker, built lazily on the first successful style list load.
     */
    private OptionsPickerView<StyleClass> mStylePicker;

    /**
     * Name input dialog, created on the first tap; its initial text is the name shown at that
     * moment.
     */
    private InputSongNameDialog songNameDialog;

    /**
     * 音频处理回调监听
     */
    MultiAudioTrack.OnPlayChangeListener onPlayChangeListener = new MultiAudioTrack.OnPlayChangeListener() {

        // Ends the loading state that onPrepare started; on success the seek bar max and time
        // label are set from the prepared mix, otherwise the error message is shown.
        @Override
        public void onPrepareComplete(boolean success, Throwable throwable) {
            hideLoadingDialog();
            if (success) {
                mApSeekBar.setMax((int) mMultiAudioTrack.getMaxPosition());
                updateProcessUI();
            } else {
                toast(throwable.getMessage());
            }
        }

        // Called when the mixer starts preparing, including each rebuild from
        // resetMultiAudioTrack, so the user is blocked until onPrepareComplete.
        @Override
        public void onPrepare() {
            showLoadingDialog();
        }

        @Override
        public void onPlaying(int session) {
        }

        // Stops the progress timer and shows the final position, then switches the button back to
        // the play icon.
        @Override
        public void onComplete() {
            stopTimer();
            int total = (int) mMultiAudioTrack.getMaxPosition();
            int currentMins = mMultiAudioTrack.getCurrentPosition();
            playCompletion(total, currentMins);
        }
    };

    /**
     * Opens the screen in creation mode: "type" is not set, so it reads as 0, and "start_type"
     * reads as -1.
     */
    public static void start(Context context, ArrayList<CompoundInfo> compoundInfos, SongListInfo songListInfo) {
        Intent intent = new Intent(context, NewPublishProductionActivity.class);
        intent.putExtra("song_info", songListInfo);
        intent.putExtra("compoundInfos", compoundInfos);
        context.startActivity(intent);
    }

    /**
     * Creation mode with an explicit start type, which chooses the button layout in
     * updateOffsetUI.
     */
    public static void start(Context context, ArrayList<CompoundInfo> compoundInfos, SongListInfo songListInfo, int startType) {
        Intent intent = new Intent(context, NewPublishProductionActivity.class);
        intent.putExtra("song_info", songListInfo);
        intent.putExtra("compoundInfos", compoundInfos);
        intent.putExtra("start_type", startType);

        context.startActivity(intent);
    }

    /**
     * Opens the screen in playback mode (type 1) for an existing production.
     */
    public static void start(Context context, MyProduction bean) {
        Intent intent = new Intent(context, NewPublishProductionActivity.class);
        intent.putExtra("my_production", bean);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish_production_new;
    }

    /**
     * In mode 1 the screen closes at once; in mode 0 a confirmation dialog warns that the
     * recording will be lost. Confirming closes the screen and deletes the recording directory,
     * and cancelling only dismisses the dialog.
     */
    @Override
    protected void back() {
        if (type == 1) {
            super.back();
            return;
        }
        new DpTipsDialog(this, "当前处于录音模式，退出录音将无法保存", new DpTipsDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(DpTipsDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick(DpTipsDialog dialog, View view) {
                dialog.dismiss();
                NewPublishProductionActivity.super.back();
                deleteFile();
            }
        }).show();

    }

    /**
     * Deletes the whole record-music directory returned by FileUtil; any exception is printed and
     * ignored, so leaving the screen never fails because of it.
     */
    private void deleteFile() {
        try {
            FileUtil.delete(FileUtil.getRecordMusicDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Sends the hardware back key through back(), so the mode-0 confirmation applies to it as
     * well.
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    protected void init() {
        super.init();
        initStateBar();
    }

    @Override
    protected void initView() {
        super.initView();
        // The start type is read here; updateOffsetUI in initData uses it to pick the button
        // layout.
        mStartType = getIntent().getIntExtra("start_type", -1);
        marginStatusBarHeight(mAppTitleView);
        mAppTitleView.setTitle("发布");
    }

    @Override
    protected NewPublishProductionContract.IPublishProductionPresenter setPresenter() {
        return new NewPublishProductionPresenter(this);
    }

    @Override
    protected void initData(NewPublishProductionContract.IPublishProductionPresenter iPresenter) {
        LogUtils.i("publishProduction>>> ..  setFFmpegListener() >>> ");

        // Both objects are created in every mode: mPublishProduction collects the publish fields,
        // and destroy() and resetMultiAudioTrack use mMultiAudioTrack.
        mMultiAudioTrack = new MultiAudioTrack();
        mPublishProduction = new PublishProduction();
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            compoundInfos = (ArrayList<CompoundInfo>) getIntent().getSerializableExtra("compoundInfos");
            mSongListInfo = (SongListInfo) getIntent().getSerializableExtra("song_info");
            // A non-empty split list means an existing production is being re-edited, so its name,
            // cover, style and id are copied in and shown; a new recording keeps these fields
            // empty.
            if (!ListUtil.isEmpty(mSongListInfo.productionSplitlist)) {
                mPublishProduction.productionName = mSongListInfo.productionName;
                mPublishProduction.coverUrl = mSongListInfo.coverUrl;
                mPublishProduction.styleName = mSongListInfo.styleName;
                mPublishProduction.styleId = mSongListInfo.styleId;
                mPublishProduction.productionId = mSongListInfo.productionId;
                updateInfoUI();
            }
        } else {
            // Playback mode takes its id and name from the MyProduction passed by start(Context,
            // MyProduction).
            myProduction = (MyProduction) getIntent().getSerializableExtra("my_production");
            mPublishProduction.productionId = myProduction.productionId;
            mPublishProduction.productionName = myProduction.productionName;
            updateUI();
            updateStyleUI();
        }
        // The player is set up only after the extras are read, because mode 0 needs compoundInfos
        // and mode 1 needs myProduction.sourceUrl.
        initPlayer();
        updateOffsetUI();
    }

    /**
     * Shows the prefilled fields; the cover is loaded and the style marked selected only when they
     * are non-empty, so the defaults stay otherwise.
     */
    private void updateInfoUI() {
        tv_song_name.setText(mPublishProduction.productionName);
        tv_song_name.setSelected(true);
        if (!StringUtils.isEmpty(mPublishProduction.coverUrl)) {
            LoadImageUtil.loadNetImage(this, mPublishProduction.coverUrl, app_iv_icon);
        }
        if (!StringUtils.isEmpty(mPublishProduction.styleName)) {
            tv_song_type.setSelected(true);
            tv_song_type.setText(mPublishProduction.styleName);
        }
    }

    /**
     * Shows the cover and name of the production being played in mode 1.
     */
    private void updateUI() {
        LoadImageUtil.loadNetImage(this, myProduction.coverUrl, app_iv_icon);
        tv_song_name.setText(myProduction.productionName);
        tv_song_name.setSelected(true);
    }

    /**
     * 进入类型
     */
    private void updateOffsetUI() {
        // Three layouts: mode 0 with start type 0 shows only publish; mode 0 otherwise shows
        // save/publish with the mix controls, plus delete for an existing id; mode 1 hides the mix
        // controls and shows publish and delete.
        if (type == 0) {
            if (mStartType == 0) {
                mAppButtonLayoutNew.setVisibility(View.GONE);
                mAppButtonLayoutPD.setVisibility(View.VISIBLE);
                mAppBtPublish2.setVisibility(View.VISIBLE);
                mAppBtDelete.setVisibility(View.GONE);
                mAppOptionSpace.setVisibility(View.GONE);
            } else {
                mAppButtonLayoutNew.setVisibility(View.VISIBLE);
                mAppButtonLayoutPD.setVisibility(View.GONE);
                mAppOptionLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mPublishProduction.productionId)) {
                    mAppBtSingleDelete.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mAppOptionLayout.setVisibility(View.GONE);
            mAppButtonLayoutPD.setVisibility(View.VISIBLE);
            mAppButtonLayoutNew.setVisibility(View.GONE);
            mAppBtDelete.setVisibility(View.VISIBLE);
            mAppBtPublish2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode 0 hands the tracks to the mixer and prepares it, with the result arriving in
     * onPlayChangeListener. Mode 1 prepares the MediaPlayer from the production URL on a
     * background thread.
     */
    private void initPlayer() {
        if (type == 0) {
            mMultiAudioTrack.setDatas(compoundInfos);
            for (int i = 0; i < compoundInfos.size(); i++) {
                // Sets the starting volumes: the backing track at index 0 gets 130 and every other
                // track gets 200; the volume seek bars later overwrite these values.
                compoundInfos.get(i).volume = i == 0 ? 130 : 200;
            }
            mMultiAudioTrack.setOnPlayChangeListener(onPlayChangeListener);
            mMultiAudioTrack.prepared();
        } else {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(myProduction.sourceUrl);
                // Once the stream is prepared, the seek bar max is set to the duration and the
                // time label shows 0 against the total.
                mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                    int total = mMediaPlayer.getDuration();
                    mApSeekBar.setMax(total);
                    updateProcessUI();
                });
                // A failure from setDataSource is caught as IOException and printed, and the
                // screen stays without a playable source.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnCompletionListener(mediaPlayer -> {
                    int total = mMediaPlayer.getDuration();
                    // Current position is passed as 0, so when playback finishes the bar and label
                    // go back to the start, e.g. "00:00/03:05" for a 185000 ms track, assuming the
                    // usual mm:ss format of TimeUtil.secToTime.
                    int currentMins = 0;
                    playCompletion(total, currentMins);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Millisecond values are turned into whole seconds before formatting, e.g. total 185400 → 185
     * and current 61999 → 61; the seek bar gets the raw current value, and the play icon is
     * restored.
     */
    private void playCompletion(int total, int currentMins) {
        String totalMins = TimeUtil.secToTime(total / 1000);
        String currentMinsStr = TimeUtil.secToTime(currentMins / 1000);
        mAppTvMins.setText(String.format("%s/%s", currentMinsStr, totalMins));
        mApSeekBar.setProgress(currentMins);
        mAppPlayButton.setImageResource(R.mipmap.icon_play);
    }

    /**
     * Used both on prepare and on each timer tick; it reads the mixer or the MediaPlayer depending
     * on the mode and keeps the bar max current. Any exception is printed so one failed tick does
     * not stop the screen.
     */
    private void updateProcessUI() {
        try {
            int total;
            int currentPosition;
            if (type == 0) {
                total = (int) mMultiAudioTrack.getMaxPosition();
                currentPosition = mMultiAudioTrack.getCurrentPosition();
                LogUtils.i("duration >> " + total + "   currentPosition>>" + currentPosition);
            } else {
                total = mMediaPlayer.getDuration();
                currentPosition = mMediaPlayer.getCurrentPosition();
            }
            //处理滚动
            mApSeekBar.setMax(total);
            String totalMins = TimeUtil.secToTime(total / 1000);
            String currentMins = TimeUtil.secToTime(currentPosition / 1000);
            mAppTvMins.setText(String.format("%s/%s", currentMins, totalMins));
            mApSeekBar.setProgress(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any running task is stopped first, so only one progress updater runs at a time; each tick
     * calls updateProcessUI.
     */
    private void startTimer() {
        stopTimer();
        mTimerTask = new TimerTaskManager();
        mTimerTask.setUpdateProgressTask(this::updateProcessUI);
        mTimerTask.startToUpdateProgress();
    }

    /**
     * Stops updates, removes the task and cancels any countdown; it does nothing when no timer was
     * started.
     */
    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.stopToUpdateProgress();
            mTimerTask.removeUpdateProgressTask();
            mTimerTask.cancelCountDownTask();
        }
    }

    @Override
    protected void initListener() {
        // ClickUtil.hasExecute debounces rapid taps before the play/pause toggle.
        mAppPlayButton.setOnClickListener(view -> {
            if (!ClickUtil.hasExecute()) return;
            pauseOrPlay();
        });

        // These views send clicks to processClick through the activity's own listener.
        app_iv_icon.setOnClickListener(this);
        mAppBtSave.setOnClickListener(this);
        mAppBtPublish.setOnClickListener(this);
        mAppBtPublish2.setOnClickListener(this);
        mAppBtDelete.setOnClickListener(this);
        mAppBtSingleDelete.setOnClickListener(this);

        mApSeekBar.setOnSeekBarChangeListener(new SimSeekBarChangeListener() {
                                                  @Override
                                                  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                      // Only user drags cause a seek; the calls to
                                                      // setProgress in updateProcessUI report fromUser
                                                      // false, so the timer does not seek back into the
                                                      // player.
                                                      if (fromUser) {
                                                          if (type == 0) {
                                                              mMultiAudioTrack.seekToPosition(progress);
                                                              updateProcessUI();
                                                          } else {
                                                              if (mMediaPlayer != null) {
                                                                  mMediaPlayer.seekTo(seekBar.getProgress());
                                                              }
                                                          }
                                                      }
                                                  }
                                              }
        );

        // The new offset goes to every vocal track (index 1 onward) while the backing track stays
        // fixed, then the mixer is rebuilt so the shift can be heard.
        mAppSmv.setOnChangePositionListener((movePosition, totalMovePosition) -> {
            for (CompoundInfo info : compoundInfos.subList(1, compoundInfos.size())) {
                info.movePosition = movePosition;
            }
            resetMultiAudioTrack();
        });

        //调整人声音量
        mAppSbVoice.setOnSeekBarChangeListener(new SimSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Volumes are written on every drag step, but the mixer is rebuilt only in
                // onStopTrackingTouch, so one drag re-prepares the audio only once.
                if (fromUser) {
                    for (CompoundInfo info : compoundInfos.subList(1, compoundInfos.size())) {
                        info.volume = progress;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                resetMultiAudioTrack();
            }
        });
        //调整伴奏音量
        mAppSbBgVoice.setOnSeekBarChangeListener(new SimSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only the backing track at index 0 changes; it is also rebuilt when the drag
                    // ends.
                    compoundInfos.get(0).volume = progress;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                resetMultiAudioTrack();
            }
        });

        tv_song_type.setOnClickListener(this);
        tv_song_name.setOnClickListener(this);
    }

    /**
     * A playing mix is paused through pauseOrPlay first, so the icon and timer match, then the
     * mixer is released and prepared again with the edited tracks. Playback does not restart by
     * itself afterwards.
     */
    private void resetMultiAudioTrack() {
        if (mMultiAudioTrack.isPlaying()) {
            pauseOrPlay();
        }
        mMultiAudioTrack.release();
        mMultiAudioTrack.prepared();
    }

    /**
     * Toggles playback for the active mode, and switches the icon and the progress timer with it,
     * so the timer runs only while audio plays.
     */
    private void pauseOrPlay() {
        if (type == 0) {
            if (mMultiAudioTrack.isPlaying()) {
                mAppPlayButton.setImageResource(R.mipmap.icon_play);
                mMultiAudioTrack.pause();
                stopTimer();
            } else {
                mAppPlayButton.setImageResource(R.mipmap.icon_pause);
                mMultiAudioTrack.play();
                startTimer();
            }
        } else {
            if (mMediaPlayer.isPlaying()) {
                mAppPlayButton.setImageResource(R.mipmap.icon_play);
                mMediaPlayer.pause();
                stopTimer();
            } else {
                mAppPlayButton.setImageResource(R.mipmap.icon_pause);
                mMediaPlayer.start();
                startTimer();
            }
        }
    }

    @Override
    protected void processClick(View view) {
        // Taps are debounced here as well, before the click is handled by id.
        if (!ClickUtil.hasExecute()) return;
        super.processClick(view);
        switch (view.getId()) {
            // Both delete buttons open the same confirmation dialog.
            case R.id.app_bt_delete://删除
                delete();
                break;
            case R.id.app_bt_single_delete://删除
                delete();
                break;
            case R.id.app_bt_save://保存到草稿
                publish(0);
                break;
            case R.id.app_bt_publish://响应发布或合成
                publish(1);
                break;
            case R.id.app_bt_publish_2://响应发布
                publish(1);
                break;
            case R.id.app_iv_icon://设置封面
                showUploadImgDialog();
                break;

            case R.id.tv_song_type:
                showSelectStyle();
                break;
            case R.id.tv_song_name:
                if (songNameDialog == null) {
                    // The dialog opens with the current name only if the user has set one, so the
                    // placeholder text is not offered as a name.
                    songNameDialog = new InputSongNameDialog(this, tv_song_name.isSelected() ? tv_song_name.getText().toString() : "", new InputSongNameDialog.OnSubmitClickListener() {
                        @Override
                        public void submit(String content) {
                            // An empty entry brings back the unselected placeholder, which check()
                            // then rejects.
                            if (StringUtil.isEmpty(content)) {
                                tv_song_name.setSelected(false);
                                tv_song_name.setText("点击输入");
                            } else {
                                tv_song_name.setSelected(true);
                                tv_song_name.setText(content);
                            }
                            songNameDialog.dismiss();
                        }
                    });
                }
                songNameDialog.show();
                break;
        }
    }

    /**
     * The loading dialog stays up until the presenter calls loadStyleListSuccess or
     * loadStyleListError.
     */
    private void showSelectStyle() {
        showLoadingDialog();
        getPresenter().loadStyleList();
    }

    private void delete() {
        // After confirmation the presenter deletes mPublishProduction, and the result arrives in
        // deleteSuccess or deleteError.
        DefHintDialog dialog = new DefHintDialog(this).setTitle("提示").setViceTitle("确定删除此作品?");
        dialog.setConfirmClickListener(() -> {
            dialog.dismiss();
            showLoadingDialog();
            getPresenter().deleteProduction(mPublishProduction);
        });

        dialog.show();
    }

    /**
     * @param status 0:保存到草稿，1.发布/合成
     */
    private void publish(int status) {
        // Fields are filled before validation, so check() sees the uploaded cover and the chosen
        // style.
        giveData(status);
        if (!check()) return;
        if (status == 0) {
            showLoadingDialog("正在保存");
            getPresenter().save2Draft(compoundInfos, mPublishProduction, mSongListInfo);
        } else {
            if (type == 0) {
                showLoadingDialog("正在合成");
                // Mixing starts a chain: mixProgress updates the dialog, mixAndEncoderFinish
                // uploads the MP3, uploadMp3FileSuccess publishes, and publishSuccess ends it.
                getPresenter().mix2Mp3(compoundInfos);
            } else {
                showLoadingDialog("正在发布");
                getPresenter().publishProduction(mPublishProduction);
            }
        }
    }

    /**
     * Copies the form state into mPublishProduction. battleId is the song's battleId, or its
     * productionId when battleId is empty. In mode 0, the MP3 fields are filled only once mMp3File
     * exists, which is why mixAndEncoderFinish calls this method again after mixing.
     */
    private void giveData(int status) {
        mPublishProduction.status = status;
        mPublishProduction.productionName = getProductionName();
        if (mSongListInfo != null) {
            mPublishProduction.joinProductionId = mSongListInfo.joinProductionId;
            mPublishProduction.battleId = StringUtils.isEmpty(mSongListInfo.battleId) ? mSongListInfo.productionId : mSongListInfo.battleId;
        }
        if (imageFile != null) {
            mPublishProduction.coverUrl = imageFile.url;
        }

        if (type == 0) {
            if (mMp3File == null) return;
            // With a mixed file present, battleId is replaced by the song's productionId.
            mPublishProduction.battleId = mSongListInfo.productionId;
            AudioInfo mp3InfoBean = AudioUtil.getAudioFileInfo(mMp3File.getAbsolutePath());
            mPublishProduction.size = FileUtils.getSize(mMp3File);
            // The duration is divided by 1,000,000 to get whole seconds, e.g. 185,000,000 → 185;
            // the bitrate is divided by 1000, e.g. 128000 → "128kbps".
            mPublishProduction.mins = TimeUtil.secToTime((int) (mp3InfoBean.duration / 1000000L));
            mPublishProduction.bitrate = String.format("%skbps", mp3InfoBean.bitRate / 1000);
            mPublishProduction.wordsUrl = mSongListInfo.lyric;
            mPublishProduction.battleAuthorId = mSongListInfo.authorId;
        } else {
            // Mode 1 publishes or deletes under the production id it was opened with.
            mPublishProduction.productionId = myProduction.productionId;
        }
    }

    /**
     * Trimmed text of the name label, which may still be the placeholder; check() catches that
     * case.
     */
    private String getProductionName() {
        return tv_song_name.getText().toString().trim();
    }

    /**
     * Cover and style are required only in mode 0. The name must not be empty or equal to the
     * placeholder, and on success productionName is set to the label text without trimming.
     */
    private boolean check() {
        if (StringUtils.isEmpty(mPublishProduction.coverUrl) && type == 0) {
            ToastUtil.toastS("请上传封面图");
            return false;
        }
        if (mPublishProduction.styleId == null && type == 0) {
            ToastUtil.toastS("请选择歌曲类型");
            return false;
        }
        String songName = tv_song_name.getText().toString();
        if (StringUtils.isEmpty(songName) || "点击输入".equals(songName)) {
            ToastUtil.toastS("请输入作品名");
            return false;
        }
        mPublishProduction.productionName = songName;

        return true;
    }

    @SuppressLint("CheckResult")
    private void showUploadImgDialog() {
        UploadSelectDialog dialog = new UploadSelectDialog(this);
        // Choice 0 opens the gallery after storage permissions are granted; any other choice opens
        // the camera after camera and storage permissions are granted. A denial only shows a
        // toast.
        dialog.setOnSelectListener(index -> {
            if (index == 0) {
                RxPermissions rxPermissions = new RxPermissions(NewPublishProductionActivity.this);
                rxPermissions.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                PhotoUtils.selectPhoto(this);
                            } else {
                                toast("读取权限被禁止,无法打开相册!");
                            }
                        });
            } else {
                RxPermissions rxPermissions = new RxPermissions(NewPublishProductionActivity.this);
                rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // The Uri is kept so that request code 1 can pass the photo on to
                                // cropping.
                                mCameraUri = PhotoUtils.startCamera(this);
                            } else {
                                toast("权限被禁止,无法拍照!");
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Codes 0 (gallery) and 1 (camera) send the image to
        // cropping, which stores the target in mImageFile, and code 2 (crop finished) uploads that
        // file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case 0:
                    if (data != null) {
                        mImageFile = PhotoUtils.startPhotoZoom(this, data.getData());
                    }
                    break;
                // 如果是调用相机拍照时
                case 1:
                    mImageFile = PhotoUtils.startPhotoZoom(this, mCameraUri);
                    break;
                case 2:
                    uploadFile(mImageFile);
                    break;

            }
        }
    }

    /**
     * The result comes back in uploadImageSuccess or uploadImageError.
     */
    private void uploadFile(File file) {
        showLoadingDialog("上传中...");
        getPresenter().uploadImage(file);
    }

    @Override
    public void uploadImageError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadImageSuccess(UploadFile file) {
        // The upload result is kept for giveData, and the preview loads the local cropped file
        // instead of the uploaded URL.
        imageFile = file;
        LoadImageUtil.loadFileImage(this, mImageFile, app_iv_icon);
        hideLoadingDialog();
        toast("上传成功");
    }

    @Override
    public void uploadMp3FileError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    /**
     * The loading dialog stays open: the uploaded URL and MD5 are stored and publishing starts
     * right away.
     */
    @Override
    public void uploadMp3FileSuccess(UploadFileResultBean fileResultBean) {
        mPublishProduction.sourceUrl = fileResultBean.sourceUrl;
        mPublishProduction.sourceMd5 = fileResultBean.sourceMd5;
        setLoadingTitle("正在发布");
        getPresenter().publishProduction(mPublishProduction);
    }

    @Override
    public void publishError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void publishSuccess(String productionId, String msg) {
        hideLoadingDialog();
        toast(msg);
        // Closes every activity except NewMainActivity, which also ends this screen.
        ActivityUtils.finishOtherActivities(NewMainActivity.class);
    }

    @Override
    public void deleteError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void deleteSuccess(String msg) {
        hideLoadingDialog();
        toast(msg);
        // Tells listeners to refresh their production lists, then goes back to MainActivity by
        // closing the others.
        FreshMyProductionObserver.getInstance().notifyAllSubject();
        ActivityUtils.finishOtherActivities(MainActivity.class);
    }

    @Override
    public void mixAndEncoderFinish(File file) {
        // Runs giveData again now that the MP3 exists, to fill size, duration, bitrate, lyric URL
        // and author, then uploads the file.
        this.mMp3File = file;
        giveData(mPublishProduction.status);
        if (getLoadingDialog() != null) {
            getLoadingDialog().setLoadingTitle("正在上传");
        }
        getPresenter().uploadMp3File(mMp3File);
    }

    @Override
    public void mixAndEncoderPublish(String msg) {

    }

    @Override
    public void mixAndEncoderError(Throwable t) {
        hideLoadingDialog();
        toast(t.getMessage());
    }

    @Override
    public void loadStyleListSuccess(List<StyleClass> result) {
        hideLoadingDialog();
        // The picker and its submit callback are built from the first list received; later loads
        // show the same picker with its first data. A choice stores the style id and name and
        // updates the label.
        if (mStylePicker == null) {
            mStylePicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                StyleClass bean = result.get(options1);
                mPublishProduction.styleId = bean.codeId;
                mPublishProduction.styleName = bean.codeName;
                updateStyleUI();
            }).setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("选择歌曲分类")//标题
                    .setBgColor(Color.parseColor("#121212"))//选择器背景色
                    .setTitleBgColor(Color.parseColor("#181818"))//选择器标题背景色
                    .setTextColorCenter(Color.parseColor("#A3F310"))//选中文字颜色
                    .setTextColorOut(Color.parseColor("#848484"))
                    .setCancelColor(Color.parseColor("#ffffff"))
                    .setSubmitColor(Color.parseColor("#ffffff"))
                    .setDividerColor(Color.parseColor("#00000000"))
                    .setTitleColor(Color.parseColor("#ffffff"))
                    .isDialog(false)
                    .build();
            mStylePicker.setPicker(result);
            mStylePicker.show();
        }
        mStylePicker.show();
    }

    @Override
    public void loadStyleListError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void mixProgress(int progress) {
        if (getLoadingDialog() != null) {
            // Only values from 1 to 100 are shown, e.g. 42 → "合成进度(42%)"; zero or out-of-range
            // values keep the current title.
            if (progress > 0 && progress <= 100){
                getLoadingDialog().setLoadingTitle(String.format("合成进度(%s%%)", progress));
            }
        }
    }

    @Override
    public void save2DraftError(Throwable t) {
        hideLoadingDialog();
        toast(t.getMessage());
    }

    @Override
    public void save2DraftSuccess(String msg) {
        hideLoadingDialog();
        toast(msg);
        // Both observers are notified, then every activity except MainActivity is closed.
        FreshMyProductionObserver.getInstance().notifyAllSubject();
        Change2MyProductionObserver.getInstance().notifyAllSubject();
        ActivityUtils.finishOtherActivities(MainActivity.class);
    }

    @Override
    public void save2DraftProcess(int progress) {
        // Negative values are skipped; e.g. 75 shows "保存进度75%".
        if (progress < 0) return;
        setLoadingTitle(String.format("保存进度%s%%", progress));
    }

    @Override
    public void save2DraftUpload() {
        setLoadingTitle("正在上传");
    }

    /**
     * The label is marked selected and shows the style name from the PublishProduction entity.
     */
    private void updateStyleUI() {
        tv_song_type.setSelected(true);
        tv_song_type.setText(mPublishProduction.getStyleName());
    }


    @Override
    public void destroy() {
        // Stops the timer, releases whichever players exist, and clears the global FFmpeg listener
        // so it no longer points at this screen.
        super.destroy();
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (mMultiAudioTrack != null) {
            mMultiAudioTrack.destroy();
        }
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
    }

    @Override
    public void finish() {
        // The FFmpeg listener is cleared on finish as well, since finish can come before destroy.
        super.finish();
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
    }
}
