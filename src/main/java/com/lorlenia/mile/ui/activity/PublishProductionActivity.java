/*
 * Lets the user finish and publish a song in one of two modes chosen by the "type" extra. In mode
 * 0 the screen gets the recorded tracks and song info, previews the mix through MultiAudioTrack,
 * and lets the user change the background volume, the voice volume and the voice offset. In that
 * mode the user can save a draft or publish. In mode 1 it plays an existing production's sourceUrl
 * with MediaPlayer and offers publish or delete. Every action fills the shared mPublishProduction
 * through giveData and hands the work to the presenter, which reports back through the view
 * callbacks below. Publishing in mode 0 runs as a chain: mix2Mp3, then mixAndEncoderFinish, then
 * uploadMp3File, then uploadMp3FileSuccess, then publishProduction, then publishSuccess.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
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
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.PickerViewHelper;
import com.lorlenia.mile.observer.Change2MyProductionObserver;
import com.lorlenia.mile.observer.FreshMyProductionObserver;
import com.lorlenia.mile.observer.RapperRecordPublishSuccessObserver;
import com.lorlenia.mile.simp.SimSeekBarChangeListener;
import com.lorlenia.mile.ui.activity.keyboardman.KeyBoardManRecordActivity;
import com.lorlenia.mile.ui.activity.match.RapperApplyRecordActivity;
import com.lorlenia.mile.ui.contract.PublishProductionContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.dialog.UploadSelectDialog;
import com.lorlenia.mile.ui.presenter.PublishProductionPresenter;
import com.lorlenia.mile.ui.wedget.ScaleMoveView;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.PhotoUtils;
import com.lorlenia.mile.utils.TimeUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishProductionActivity extends BaseActivity<PublishProductionContract.IPublishProductionPresenter> implements PublishProductionContract.IPublishProductionView {

    @BindView(R.id.app_title_view)
    TitleBar mAppTitleView;
    @BindView(R.id.app_smv)
    ScaleMoveView mAppSmv;
    @BindView(R.id.app_iv_bg)
    ImageView mAppIvBg;
    @BindView(R.id.app_iv_icon)
    ImageView mAppIvIcon;
    @BindView(R.id.app_play_button)
    ImageView mAppPlayButton;
    @BindView(R.id.app_et_production_name)
    EditText mAppEtProductionName;
    @BindView(R.id.app_tv_mins)
    TextView mAppTvMins;
    @BindView(R.id.app_sb_bg_voice)
    SeekBar mAppSbBgVoice;
    @BindView(R.id.app_sb_voice)
    SeekBar mAppSbVoice;
    @BindView(R.id.app_bt_upload_img)
    LinearLayout mAppBtUploadImg;
    @BindView(R.id.app_bt_style)
    LinearLayout mAppbtStyle;
    @BindView(R.id.app_tv_style_name)
    TextView mAppTvStyleName;
    @BindView(R.id.app_bt_save)
    TextView mAppBtSave;
    @BindView(R.id.app_bt_publish)
    TextView mAppBtPublish;
    @BindView(R.id.app_bt_publish_2)
    TextView mAppBtPublish2;
    @BindView(R.id.app_bt_delete)
    TextView mAppBtDelete;
    @BindView(R.id.app_button_layout_new)
    LinearLayout mAppButtonLayoutNew;
    @BindView(R.id.app_option_layout)
    LinearLayout mAppOptionLayout;
    @BindView(R.id.app_button_layout_p_d)
    LinearLayout mAppButtonLayoutPD;
    @BindView(R.id.app_bt_single_delete)
    TextView mAppBtSingleDelete;
    @BindView(R.id.app_view_space)
    View mAppOptionSpace;
    @BindView(R.id.ap_seek_bar)
    SeekBar mApSeekBar;
    /**
     * Multi-track preview player, used in mode 0 only; it is rebuilt by release and prepared
     * whenever a volume or the offset changes.
     */
    private MultiAudioTrack mMultiAudioTrack;

    /**
     * Tracks to mix. Index 0 is treated as the background track, since the background seek bar
     * writes only element 0. Every later element is a voice track that the voice seek bar and the
     * offset view change together.
     */
    private ArrayList<CompoundInfo> compoundInfos;
    private SongListInfo mSongListInfo;
    private PublishProduction mPublishProduction;
    /**
     * Server record of the uploaded cover; giveData copies its url into
     * mPublishProduction.coverUrl, and check requires that url in mode 0.
     */
    private UploadFile imageFile;
    private OptionsPickerView<StyleClass> mStylePicker;
    /**
     * Read in initView from the "start_type" extra and set to -1 when that extra is absent, as
     * with the two-argument start. The value 0 selects the publish/delete button layout in
     * updateOffsetUI.
     */
    private int mStartType;
    /**
     * Output file of the crop step, written when a gallery or camera result comes back; it is
     * uploaded when the crop result arrives and then shown in both image views.
     */
    private File mImageFile;
    /**
     * Camera output location, stored when the camera starts so that onActivityResult request 1 can
     * pass it to the crop step.
     */
    private Uri mCameraUri;
    /**
     * Stays null until the mixed MP3 comes back in mixAndEncoderFinish; while it is null, giveData
     * leaves the audio metadata unset.
     */
    private File mMp3File;
    /**
     * 0 means a fresh recording with compoundInfos and song info; 1 means an existing MyProduction
     * opened with the single-argument start.
     */
    private int type;
    /**
     * Created only in mode 1, to stream myProduction.sourceUrl.
     */
    private MediaPlayer mMediaPlayer;
    private MyProduction myProduction;
    /**
     * Periodic progress refresher; startTimer replaces it each time playback starts.
     */
    private TimerTaskManager mTimerTask;

    /**
     * Starts mode 0 without a start_type extra, so mStartType becomes -1 and the "new" button
     * layout is shown.
     */
    public static void start(Context context, ArrayList<CompoundInfo> compoundInfos, SongListInfo songListInfo) {
        Intent intent = new Intent(context, PublishProductionActivity.class);
        intent.putExtra("song_info", songListInfo);
        intent.putExtra("compoundInfos", compoundInfos);
        context.startActivity(intent);
    }

    public static void start(Context context, ArrayList<CompoundInfo> compoundInfos, SongListInfo songListInfo, int type) {
        Intent intent = new Intent(context, PublishProductionActivity.class);
        intent.putExtra("song_info", songListInfo);
        intent.putExtra("compoundInfos", compoundInfos);
        intent.putExtra("start_type", type);
        context.startActivity(intent);
    }

    /**
     * Starts mode 1 for an already saved production; the "type" extra of 1 routes initData,
     * initPlayer and most click handling to the MediaPlayer branch.
     */
    public static void start(Context context, MyProduction result) {
        Intent intent = new Intent(context, PublishProductionActivity.class);
        intent.putExtra("my_production", result);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    @Override
    protected void back() {
        // An existing production has nothing unsaved, so it exits without asking.
        if (type == 1) {
            super.back();
            return;
        }
        //录音模式下返回时弹出提示框
        DefHintDialog dialog = new DefHintDialog(this);
        dialog.setTitle("确定退出录音?")
                .setViceTitle("当前处于录音模式，退出录音将无法保存");
        dialog.setConfirmClickListener(() -> {
            dialog.dismiss();
            super.back();
            //录音未保存就退出，删除已录音文件
            deleteFile();
        });
        dialog.show();
    }

    /**
     * Deletes the whole directory returned by FileUtil.getRecordMusicDir rather than single files;
     * any exception is printed and ignored, so leaving the screen never fails because of it.
     */
    private void deleteFile() {
        try {
            FileUtil.delete(FileUtil.getRecordMusicDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish_production;
    }

    @Override
    protected PublishProductionContract.IPublishProductionPresenter setPresenter() {
        return new PublishProductionPresenter(this);
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedState) {

    }

    /**
     * Callbacks from MultiAudioTrack. onPrepare and onPrepareComplete bracket every prepared()
     * call, including the ones made by resetMultiAudioTrack, so a loading dialog shows during each
     * rebuild.
     */
    MultiAudioTrack.OnPlayChangeListener onPlayChangeListener = new MultiAudioTrack.OnPlayChangeListener() {
        @Override
        public void onPrepareComplete(boolean success, Throwable throwable) {
            hideLoadingDialog();
            if (success) {
                // The seek bar range is reset after every prepare, because a changed offset can
                // change the mix length.
                mApSeekBar.setMax((int) mMultiAudioTrack.getMaxPosition());
                updateProcessUI();
            } else {
                toast(throwable.getMessage());
            }
        }

        @Override
        public void onPrepare() {
            showLoadingDialog();
        }


        @Override
        public void onComplete() {
            // The timer stops first so that a late tick does not overwrite the final position
            // drawn by playCompletion.
            stopTimer();
            int duration = (int) mMultiAudioTrack.getMaxPosition();
            playCompletion(duration, mMultiAudioTrack.getCurrentPosition());
        }


        @Override
        public void onPlaying(int progress) {

        }
    };

    @Override
    protected void init() {
        super.init();
        initStateBar();

    }

    @Override
    protected void initView() {
        super.initView();
        // Read here and not in initData because updateOffsetUI, which initData calls, depends on
        // it.
        mStartType = getIntent().getIntExtra("start_type", -1);
        marginStatusBarHeight(mAppTitleView);
    }

    @Override
    protected void initData(PublishProductionContract.IPublishProductionPresenter presenter) {
        LogUtils.i("publishProduction>>> ..  setFFmpegListener() >>> ");
        mMultiAudioTrack = new MultiAudioTrack();
        mPublishProduction = new PublishProduction();
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            compoundInfos = (ArrayList<CompoundInfo>) getIntent().getSerializableExtra("compoundInfos");
            mSongListInfo = (SongListInfo) getIntent().getSerializableExtra("song_info");
            // A non-empty productionSplitlist is taken as a sign that the song is an existing
            // production being edited again. Its name, cover, style and id are copied so the user
            // does not have to enter them again and check() passes. Otherwise these fields stay
            // empty until the user fills them.
            if (!ListUtil.isEmpty(mSongListInfo.productionSplitlist)) {
                mPublishProduction.productionName = mSongListInfo.productionName;
                mPublishProduction.coverUrl = mSongListInfo.coverUrl;
                mPublishProduction.styleName = mSongListInfo.styleName;
                mPublishProduction.styleId = mSongListInfo.styleId;
                mPublishProduction.productionId = mSongListInfo.productionId;
                updateInfoUI();
            }
        } else {
            myProduction = (MyProduction) getIntent().getSerializableExtra("my_production");
            // Only the id and name are copied in mode 1; the cover is shown from myProduction
            // directly, and check() does not require a cover or style in this mode.
            mPublishProduction.productionId = myProduction.productionId;
            mPublishProduction.productionName = myProduction.productionName;
            updateUI();
            updateStyleUI();
        }
        // The player is set up before the buttons are laid out; in mode 0, prepared() triggers
        // onPrepare and the loading dialog at once.
        initPlayer();
        updateOffsetUI();
    }

    private void updateInfoUI() {
        mAppEtProductionName.setText(mPublishProduction.productionName);
        if (!StringUtils.isEmpty(mPublishProduction.coverUrl)) {
            LoadImageUtil.loadNetImage(this, mPublishProduction.coverUrl, mAppIvBg);
            LoadImageUtil.loadNetImage(this, mPublishProduction.coverUrl, mAppIvIcon);
        }
        if (!StringUtils.isEmpty(mPublishProduction.styleName))
            mAppTvStyleName.setText(mPublishProduction.styleName);
    }

    private void updateUI() {
        LoadImageUtil.loadNetImage(this, myProduction.coverUrl, mAppIvIcon);
        LoadImageUtil.loadNetImage(this, myProduction.coverUrl, mAppIvBg);
        mAppEtProductionName.setText(myProduction.productionName);
    }

    private void updateOffsetUI() {
        if (type == 0) {
            // A start_type of 0 shows the publish/delete layout without a delete button. Any other
            // value, including -1 when the extra is missing, shows the "new" layout with the
            // options. The single delete button appears only when a productionId came from the
            // song info.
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
                if (!StringUtils.isEmpty(mPublishProduction.productionId))
                    mAppBtSingleDelete.setVisibility(View.VISIBLE);
            }
        } else {
            // Mode 1 hides the mixing options because there are no separate tracks to adjust.
            mAppOptionLayout.setVisibility(View.GONE);
            mAppButtonLayoutPD.setVisibility(View.VISIBLE);
            mAppButtonLayoutNew.setVisibility(View.GONE);
            mAppBtDelete.setVisibility(View.VISIBLE);
            mAppBtPublish2.setVisibility(View.VISIBLE);
        }
    }

    private void initPlayer() {
        if (type == 0) {
            mMultiAudioTrack.setDatas(compoundInfos);
            // Sets the starting volumes to 130 for the background at index 0 and 200 for each
            // voice track. The seek bar listeners later overwrite these same objects.
            for (int i = 0; i < compoundInfos.size(); i++) {
                compoundInfos.get(i).volume = i == 0 ? 130 : 200;
            }
            mMultiAudioTrack.setOnPlayChangeListener(onPlayChangeListener);
            mMultiAudioTrack.prepared();
        } else {
            mMediaPlayer = new MediaPlayer();
            try {
                mMediaPlayer.setDataSource(myProduction.sourceUrl);
                mMediaPlayer.setOnPreparedListener(mp -> {
                    int duration = mMediaPlayer.getDuration();
                    mApSeekBar.setMax(duration);
                    updateProcessUI();
                });
                // The duration is not available until onPrepared, so the seek bar maximum is set
                // there and not right after prepareAsync.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnCompletionListener(mp -> {
                    // Passing 0 as the position makes the display read 00/total and moves the bar
                    // back to the start once playback ends.
                    playCompletion(mMediaPlayer.getDuration(), 0);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes milliseconds and uses integer division before formatting, so 185999 ms shows as 185 s.
     * It also resets the play icon, because playback has stopped.
     */
    private void playCompletion(int duration, int currentPosition) {
        String times2 = TimeUtil.secToTime(duration / 1000);
        String currentTime2 = TimeUtil.secToTime(currentPosition / 1000);
        mAppTvMins.setText(String.format("%s/%s", currentTime2, times2));
        mApSeekBar.setProgress(currentPosition);
        mAppPlayButton.setImageResource(R.drawable.play);
    }

    private void updateProcessUI() {
        // The try block keeps a progress tick from crashing the screen; MediaPlayer getters throw
        // IllegalStateException in some states, for example before it is prepared or after it is
        // released.
        try {
            int currentPosition;
            int duration;
            if (type == 0) {
                duration = (int) mMultiAudioTrack.getMaxPosition();
                currentPosition = mMultiAudioTrack.getCurrentPosition();
                LogUtils.i("duration >> " + duration + "   currentPosition>>" + currentPosition);
            } else {
                duration = mMediaPlayer.getDuration();
                currentPosition = mMediaPlayer.getCurrentPosition();
            }
            mApSeekBar.setMax(duration);
            mAppTvMins.setText(String.format("%s/%s", TimeUtil.secToTime(currentPosition / 1000), TimeUtil.secToTime(duration / 1000)));
            mApSeekBar.setProgress(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimer() {
        // Stopping the old task first makes sure only one progress task is running when play is
        // pressed again.
        stopTimer();
        mTimerTask = new TimerTaskManager();
        mTimerTask.setUpdateProgressTask(() -> updateProcessUI());
        mTimerTask.startToUpdateProgress();
    }

    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.stopToUpdateProgress();
            mTimerTask.removeUpdateProgressTask();
            mTimerTask.cancelCountDownTask();
        }
    }

    @Override
    protected void initListener() {
        mAppPlayButton.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) return;
            pauseOrPlay();
        });
        mAppBtUploadImg.setOnClickListener(this);
        mAppBtSave.setOnClickListener(this);
        mAppBtPublish.setOnClickListener(this);
        mAppBtPublish2.setOnClickListener(this);
        mAppBtDelete.setOnClickListener(this);
        mAppBtSingleDelete.setOnClickListener(this);
        mApSeekBar.setOnSeekBarChangeListener(new SimSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // Only user drags seek; updateProcessUI also calls setProgress, and without this
                // check every timer tick would seek the player.
                if (fromUser) {
                    if (type == 0) {
                        // Mode 0 redraws at once because MultiAudioTrack seeks are not followed by
                        // a progress callback here; mode 1 waits for the next timer tick.
                        mMultiAudioTrack.seekToPosition(progress);
                        updateProcessUI();
                    } else if (mMediaPlayer != null) {
                        mMediaPlayer.seekTo(seek.getProgress());
                    }
                }
            }
        });
        mAppSmv.setOnChangePositionListener((position, fromUser) -> {
            // The same offset goes to every voice track (index 1 onward), and the background stays
            // in place. The track is then rebuilt so the new offset is heard.
            for (CompoundInfo info : compoundInfos.subList(1, compoundInfos.size())) {
                info.movePosition = position;
            }
            resetMultiAudioTrack();
        });
        mAppSbVoice.setOnSeekBarChangeListener(new SimSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                if (fromUser) {
                    for (CompoundInfo info : compoundInfos.subList(1, compoundInfos.size())) {
                        // While the user drags, the code only records the value; the costly
                        // rebuild waits for onStopTrackingTouch, so the track is not prepared
                        // again on every step.
                        info.volume = progress;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                super.onStopTrackingTouch(seek);
                resetMultiAudioTrack();
            }
        });
        mAppSbBgVoice.setOnSeekBarChangeListener(new SimSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                if (fromUser) {
                    // Changes only the background track at index 0, with the same deferred rebuild
                    // as the voice volume.
                    compoundInfos.get(0).volume = progress;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                super.onStopTrackingTouch(seek);
                resetMultiAudioTrack();
            }
        });
        mAppbtStyle.setOnClickListener(this);
    }

    private void resetMultiAudioTrack() {
        // Pausing through pauseOrPlay, not through the track directly, also resets the play icon
        // and stops the timer. After the rebuild, playback stays paused until the user presses
        // play again.
        if (mMultiAudioTrack.isPlaying()) {
            pauseOrPlay();
        }
        mMultiAudioTrack.release();
        mMultiAudioTrack.prepared();
    }

    /**
     * Chooses the action from the player's current state, not from the icon, so the icon and timer
     * follow whatever the player is really doing.
     */
    private void pauseOrPlay() {
        if (type == 0) {
            if (mMultiAudioTrack.isPlaying()) {
                mAppPlayButton.setImageResource(R.drawable.play);
                mMultiAudioTrack.pause();
                stopTimer();
            } else {
                mAppPlayButton.setImageResource(R.drawable.pause);
                mMultiAudioTrack.play();
                startTimer();
            }
        } else {
            if (mMediaPlayer.isPlaying()) {
                mAppPlayButton.setImageResource(R.drawable.play);
                mMediaPlayer.pause();
                stopTimer();
            } else {
                mAppPlayButton.setImageResource(R.drawable.pause);
                mMediaPlayer.start();
                startTimer();
            }
        }
    }

    @Override
    protected void processClick(View v) {
        if (!ClickUtil.hasExecute()) {
            return;
        }
        super.processClick(v);
        switch (v.getId()) {
            // Both delete buttons ask for the same confirmation and delete the production
            // identified by mPublishProduction.productionId.
            case R.id.app_bt_delete:
            case R.id.app_bt_single_delete:
                delete();
                break;
            case R.id.app_bt_style:
                showSelectStyle();
                break;
            // Both publish buttons pass status 1, and the save button passes status 0 for a draft.
            case R.id.app_bt_publish:
            case R.id.app_bt_publish_2:
                publish(1);
                break;
            case R.id.app_bt_save:
                publish(0);
                break;
            case R.id.app_bt_upload_img:
                showUploadImgDialog();
                break;
        }
    }

    private void showSelectStyle() {
        showLoadingDialog();
        getPresenter().loadStyleList();
    }

    private void delete() {
        DefHintDialog dialog = new DefHintDialog(this);
        dialog.setTitle("提示")
                .setViceTitle("确定删除此作品?");
        dialog.setConfirmClickListener(() -> {
            dialog.dismiss();
            showLoadingDialog();
            getPresenter().deleteProduction(mPublishProduction);
        });
        dialog.show();
    }


    private void publish(int status) {
        // giveData runs before check so that validation sees the name currently typed and the
        // latest uploaded cover.
        giveData(status);
        if (!check()) return;
        if (status == 0) {
            showLoadingDialog("正在保存");
            getPresenter().save2Draft(compoundInfos, mPublishProduction, mSongListInfo);
        } else {
            // Mode 0 must mix the tracks into an MP3 first; the status of 1 stays in
            // mPublishProduction and mixAndEncoderFinish reuses it. Mode 1 already has an audio
            // source, so it publishes at once.
            if (type == 0) {
                showLoadingDialog("正在合成");
                getPresenter().mix2Mp3(compoundInfos);
            } else {
                showLoadingDialog("正在发布");
                getPresenter().publishProduction(mPublishProduction);
            }
        }
    }

    /**
     * Copies the current screen state into mPublishProduction. It runs twice during a mode 0
     * publish: once before mixing, and again in mixAndEncoderFinish once mMp3File exists, which
     * fills the audio fields.
     */
    private void giveData(int status) {
        mPublishProduction.status = status;
        mPublishProduction.productionName = getProductionName();

        if (mSongListInfo != null) {
            mPublishProduction.joinProductionId = mSongListInfo.joinProductionId;
            // Falls back to the song's productionId when the song has no battleId.
            mPublishProduction.battleId = StringUtils.isEmpty(mSongListInfo.battleId) ? mSongListInfo.productionId : mSongListInfo.battleId;
        }

        if (imageFile != null) {
            mPublishProduction.coverUrl = imageFile.url;
        }
        if (type == 0) {
            if (mMp3File == null) return;
            // Once the MP3 exists, this overwrites the battleId chosen above with the song's
            // productionId.
            mPublishProduction.battleId = mSongListInfo.productionId;
            AudioInfo audioFileInfo = AudioUtil.getAudioFileInfo(mMp3File.getAbsolutePath());
            mPublishProduction.size = FileUtils.getSize(mMp3File);
            // Divides by 1,000,000, so the duration is treated as microseconds: 185,000,000
            // becomes 185 s. The bitrate is divided by 1000, so 128000 becomes "128kbps".
            mPublishProduction.mins = TimeUtil.secToTime((int) (audioFileInfo.duration / 1000000L));
            mPublishProduction.bitrate = String.format("%skbps", audioFileInfo.bitRate / 1000);
            mPublishProduction.wordsUrl = mSongListInfo.lyric;
            mPublishProduction.battleAuthorId = mSongListInfo.authorId;
        } else {
            mPublishProduction.productionId = myProduction.productionId;
        }
    }

    private String getProductionName() {
        return mAppEtProductionName.getText().toString().trim();
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. Cover and
     * style are required only in mode 0; the name is required in both modes. The style check
     * compares styleId with null rather than testing for an empty string.
     */
    private boolean check() {
        if (StringUtils.isEmpty(mPublishProduction.coverUrl) && type == 0) {
            ToastUtil.toastS("请上传封面图");
            return false;
        } else if (mPublishProduction.styleId == null && type == 0) {
            ToastUtil.toastS("请选择歌曲类型");
            return false;
        } else if (StringUtils.isEmpty(mPublishProduction.productionName)) {
            ToastUtil.toastS("请输入作品名");
            return false;
        }
        return true;
    }

    @SuppressLint("CheckResult")
    private void showUploadImgDialog() {
        final UploadSelectDialog sexSelectDialog = new UploadSelectDialog(this);
        sexSelectDialog.setOnSelectListener(select -> {
            if (select == 0) {
                RxPermissions rxPermission = new RxPermissions(this);
                // RxPermissions emits a single true only when all requested permissions are
                // granted. The gallery needs storage access only; the camera branch below also
                // asks for CAMERA.
                rxPermission.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                PhotoUtils.selectPhoto(this);
                            } else {
                                toast("读取权限被禁止,无法打开相册!");
                            }
                        });
            } else {
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                // The returned Uri is kept because the camera result Intent is not
                                // used; request 1 crops the file at this Uri.
                                mCameraUri = PhotoUtils.startCamera(this);
                            } else {
                                toast("权限被禁止,无法拍照!");
                            }
                        });
            }
        });
        sexSelectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, camera or crop ends here, so a cancelled crop uploads nothing and
        // the earlier cover stays.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0://相册上传
                if (data != null) {
                    Uri photoUri = data.getData();
                    // The gallery and camera results only start cropping and remember the crop's
                    // output file; the upload waits for request 2, when the crop result arrives.
                    mImageFile = PhotoUtils.startPhotoZoom(this, photoUri);
                }
                break;
            case 1://获得照片
                File tempFile = PhotoUtils.startPhotoZoom(this, mCameraUri);
                mImageFile = tempFile;
                break;
            case 2://裁切图片返回
                uploadFile(mImageFile);
                break;
        }
    }

    private void uploadFile(File mImageFile) {
        showLoadingDialog("上传中...");
        getPresenter().uploadImage(mImageFile);
    }


    @Override
    public void uploadImageError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadImageSuccess(UploadFile file) {
        // Keeps the server record for giveData but shows the local cropped file, so the preview
        // does not have to wait for the remote image.
        imageFile = file;
        LoadImageUtil.loadFileImage(this, mImageFile, mAppIvIcon);
        LoadImageUtil.loadFileImage(this, mImageFile, mAppIvBg);
        hideLoadingDialog();
        toast("上传成功");
    }


    @Override
    public void uploadMp3FileError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void uploadMp3FileSuccess(UploadFile file) {
        // The uploaded MP3 address becomes the production source. The loading dialog stays open
        // and its title changes for the last step.
        mPublishProduction.sourceUrl = file.url;
        setLoadingTitle("正在发布");
        getPresenter().publishProduction(mPublishProduction);
    }

    @Override
    public void publishError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void publishSuccess(String id, String message) {
        hideLoadingDialog();
        toast(message);
        FreshMyProductionObserver.getInstance().notifyAllSubject();
        // If a match recording screen is still in the back stack, the new id and battle id go back
        // to it through the observer, and only this screen closes. Otherwise the app switches to
        // the user's productions and closes everything except MainActivity.
        if (ActivityUtils.isActivityExistsInStack(RapperApplyRecordActivity.class) || ActivityUtils.isActivityExistsInStack(KeyBoardManRecordActivity.class)) {
            mPublishProduction.productionId = id;
            mPublishProduction.battleId = mSongListInfo.productionId;
            RapperRecordPublishSuccessObserver.getInstance().notifyAllSubject(mPublishProduction);
            finish();
        } else {
            Change2MyProductionObserver.getInstance().notifyAllSubject();
            ActivityUtils.finishOtherActivities(MainActivity.class);
        }
    }

    @Override
    public void deleteError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void deleteSuccess(String message) {
        hideLoadingDialog();
        toast(message);
        // Lists of productions are refreshed before the stack is closed back to MainActivity.
        FreshMyProductionObserver.getInstance().notifyAllSubject();
        ActivityUtils.finishOtherActivities(MainActivity.class);
    }

    @Override
    public void mixAndEncoderFinish(File file) {
        mMp3File = file;
        // Runs giveData again with the status stored by publish, now that mMp3File is set, so the
        // size, duration, bitrate, lyric and author are filled before the upload.
        giveData(mPublishProduction.status);
        if (getLoadingDialog() != null)
            getLoadingDialog().setLoadingTitle("正在上传");
        getPresenter().uploadMp3File(mMp3File);
    }


    @Override
    public void mixAndEncoderPublish(String id) {

    }

    @Override
    public void mixAndEncoderError(Throwable e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void loadStyleListSuccess(List<StyleClass> list) {
        hideLoadingDialog();
        if (mStylePicker == null) {
            // The picker is built only on the first load. Its callback holds that first list, and
            // later loads reuse the same picker, so the options come from the first list.
            mStylePicker = PickerViewHelper.showPickerBuilder(this, (option1, option2, option3, v) -> {
                StyleClass sc = list.get(option1);
                mPublishProduction.styleId = sc.codeId;
                mPublishProduction.styleName = sc.codeName;
                updateStyleUI();
            }, list, "选择歌曲分类");
        }
        mStylePicker.show();
    }

    @Override
    public void loadStyleListError(ApiHttpException e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void save2DraftError(Throwable e) {
        hideLoadingDialog();
        toast(e.getMessage());
    }

    @Override
    public void save2DraftSuccess(String message) {
        hideLoadingDialog();
        toast(message);
        FreshMyProductionObserver.getInstance().notifyAllSubject();
        Change2MyProductionObserver.getInstance().notifyAllSubject();
        ActivityUtils.finishOtherActivities(MainActivity.class);
    }

    @Override
    public void mixProgress(int progress) {
        // Shows only values from 1 to 100, so zero or out-of-range reports leave the current title
        // as it is.
        if (getLoadingDialog() != null && progress > 0 && progress <= 100)
            getLoadingDialog().setLoadingTitle(String.format("合成进度(%s%%)", progress));
    }

    @Override
    public void save2DraftProcess(final int progress) {
        // Negative progress values are ignored, and the last shown percentage stays on screen.
        if (progress < 0) return;
        setLoadingTitle(String.format("保存进度%s%%", progress));
    }

    @Override
    public void save2DraftUpload() {
        setLoadingTitle("正在上传");
    }

    private void updateStyleUI() {
        mAppTvStyleName.setText(mPublishProduction.getStyleName());
    }

    @Override
    public void destroy() {
        // Stopping the timer before the players are released keeps any tick from querying a
        // released player. The FFmpeg listener is cleared so that mixing callbacks stop reaching
        // this screen.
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
        super.finish();
        // The listener is cleared here as well so that it is detached as soon as the screen
        // finishes, before destroy runs.
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
    }
}
