/*
 * Records one or two vocal tracks over a background song and previews them mixed before handing
 * them on for publishing. Two parallel lists drive everything: compoundInfos holds the background
 * track at index 0 followed by one entry per recording track, and mRecordEntities holds the
 * recording rows in the same order, so row i pairs with compoundInfos entry i+1. After permissions
 * are granted the presenter decodes the source, and decodeSuccess prepares a MediaPlayer and loads
 * waveforms. Recording runs as countdown, background playback, then a short delay before the
 * presenter's recorder starts. A TimerTaskManager refreshes progress, and mStatus (release,
 * running, pause) gates recording, seeking, editing and saving.
 */
package com.lorlenia.mile.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzx.starrysky.manager.MusicManager;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.MultiAudioTrack;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CompoundInfo;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.entity.PreEffect;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.RecordEntity;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.ui.adapter.RecordAdapter;
import com.lorlenia.mile.ui.animation.RecordCountDownAnimation;
import com.lorlenia.mile.ui.contract.RecordingContract;
import com.lorlenia.mile.ui.dialog.DefHintDialog;
import com.lorlenia.mile.ui.dialog.DpTipsDialog;
import com.lorlenia.mile.ui.dialog.HintRecordingDialog;
import com.lorlenia.mile.ui.dialog.LyricHelperDialog;
import com.lorlenia.mile.ui.presenter.RecordingPresenter;
import com.lorlenia.mile.ui.wedget.AudioWaveView;
import com.lorlenia.mile.ui.wedget.ImageCheckBox;
import com.lorlenia.mile.ui.wedget.RecordLineView;
import com.lorlenia.mile.ui.wedget.TitleBar;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.ColorUtil;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.TimeUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * Acts as the presenter's view: the presenter reports decode, mix and live recording data back
 * through the RecordingContract callbacks implemented further down.
 */
public class NewRecordingActivity extends BaseActivity<RecordingContract.IRecordingPresenter> implements RecordingContract.IRecordingView {

    @BindView(R.id.ar_time)
    TextView mArTime;
    @BindView(R.id.ar_bg_wave_view)
    AudioWaveView mArBgWaveView;
    @BindView(R.id.ar_play_rec)
    ImageView mArPlayRec;
    @BindView(R.id.ra_anima_tv)
    TextView mRaAnimaTv;
    @BindView(R.id.ar_seek_bar)
    SeekBar mArSeekBar;
    @BindView(R.id.ar_seek_bar_tv)
    TextView mArSeekBarTv;
    @BindView(R.id.ar_iv_test_play)
    ImageView mArIvTestPlay;
    @BindView(R.id.ar_bt_test_play)
    LinearLayout mArBtTestPlay;
    @BindView(R.id.ar_record_rlv)
    RecyclerView mArRecordRlv;
    @BindView(R.id.ap_title)
    TitleBar mApTitle;
    @BindView(R.id.ar_tv_lyric)
    TextView mArTvLyric;
    @BindView(R.id.ar_bt_add_lyric)
    LinearLayout mArBtAddLyric;
    @BindView(R.id.ar_bt_lyric_helper)
    ImageView mArBtLyricHelper;
    @BindView(R.id.ar_record_line_view)
    RecordLineView mRecordLineView;
    @BindView(R.id.ar_cb_bgm_vol)
    ImageCheckBox mArCbBgmVol;

    /**
     * Index 0 is always the background track built in initInfoList; every later entry lines up
     * with mRecordEntities at one lower index, and onMuteChange and addOrSubRecItem depend on that
     * offset. The same list is handed to mMultiAudioTrack for preview mixing and to the publish
     * screen on save.
     */
    private ArrayList<CompoundInfo> compoundInfos;

    /**
     * Comes from the "file_path" extra; its file name is the base for every derived background and
     * recording file.
     */
    private File mSourceFile;

    /**
     * Inflated from footer_record_view; its icon switches between add and remove through
     * updateAddOrSubButtonUI, and a click calls addOrSubRecItem.
     */
    private ImageView mRecordFooterView;

    private RecordAdapter mRecordAdapter;

    private SongListInfo songListInfo;

    /**
     * Passed to RecordAdapter as its data, so each row is one recording track with its own pcm/wav
     * files and audio recorder.
     */
    private List<RecordEntity> mRecordEntities;
    //最大录制长度
    private int maxRecLength = 2;

    /**
     * Kept so destroy can unsubscribe the waveform load started in decodeSuccess.
     */
    private Subscription mDecodeFinishSubscribe;

    private TimerTaskManager mTimerTask;

    private MediaPlayer mMediaPlayer;

    private RecordCountDownAnimation mRecordCountDownAnimation;

    private MultiAudioTrack mMultiAudioTrack;

    private File mBgWavFile;
    private File mBgHighWavFile;
    //入口类型
    private int mStartType;

    private LyricsBookEntity lyricsBookEntity;
    //背景音开始后延时启动录音的时间(毫秒),首次录音后置0
    private long delay=10L;

    /**
     * Stays true until the confirmation dialog from showHintDialog is either confirmed or
     * dismissed, so that dialog appears at most once per screen.
     */
    private boolean hasHint = true;

    /**
     * Leaves out "start_type", so init reads it as -1 and none of the type-1 branches apply.
     */
    public static void start(Context context, String filePath, SongListInfo info) {
        Intent intent = new Intent(context, NewRecordingActivity.class);
        intent.putExtra("file_path", filePath);
        intent.putExtra("song_info", info);
        context.startActivity(intent);
    }

    /**
     * startType 1 makes initInfoList call addOrSubRecItem and disable the adapter, blocks row 0
     * from being selected, and skips the hint dialog before recording.
     */
    public static void start(Context context, String filePath, SongListInfo info,int startType) {
        Intent intent = new Intent(context, NewRecordingActivity.class);
        intent.putExtra("file_path", filePath);
        intent.putExtra("song_info", info);
        intent.putExtra("start_type",startType);
        context.startActivity(intent);
    }


    @Override
    protected RecordingContract.IRecordingPresenter setPresenter() {
        return new RecordingPresenter(this);
    }

    /**
     * Pauses the global music player so it does not play over the recording, and empties the
     * record music directory so leftover pcm/wav files from an earlier session cannot pass the
     * non-empty check in saveRecord or show up as waveforms in decodeSuccess.
     */
    @Override
    protected void init() {
        super.init();
        MusicManager.getInstance().pauseMusic();
        deleteFile();
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
        mStartType = getIntent().getIntExtra("start_type",-1);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recording_new;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstance) {

    }

    @Override
    protected void initView() {
        super.initView();
        mArBgWaveView.setSelectColor(ColorUtil.getColor(R.color.base_green));
        mRecordEntities = new ArrayList<>();
        compoundInfos = new ArrayList<>();
        mArRecordRlv.setLayoutManager(new LinearLayoutManager(this));

        mRecordAdapter = new RecordAdapter(R.layout.item_record, mRecordEntities);
        mRecordFooterView = (ImageView) View.inflate(this, R.layout.footer_record_view, null).findViewById(R.id.frv_bt);
        mArRecordRlv.setAdapter(mRecordAdapter);
        mMultiAudioTrack = new MultiAudioTrack();
        mMultiAudioTrack.setDatas(compoundInfos);
        String filePath = getIntent().getStringExtra("file_path");
        Serializable serializableExtra = getIntent().getSerializableExtra("song_info");

        // Without a SongListInfo a blank one is created and named after the source file, so later
        // code can read songListInfo without null checks.
        if (serializableExtra == null) {
            songListInfo = new SongListInfo();
            songListInfo.productionName = FileUtil.getFileName(new File(filePath));
        } else {
            songListInfo = (SongListInfo) serializableExtra;
        }

        //标题--音频文件名字
        mApTitle.setTitle(songListInfo.productionName);
        mSourceFile = new File(filePath);

        // Both background wav files live in the record music directory under the source name; the
        // "_high" one is what the MediaPlayer plays during recording.
        mBgWavFile = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(mSourceFile) + ".wav");
        mBgHighWavFile = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(mSourceFile) + "_high.wav");

        // initInfoList must run after compoundInfos, mRecordEntities and the adapter exist, since
        // it fills the first two and notifies the third.
        initInfoList();
        updateLyricUI();
    }


    /**
     * 初始化录制轨道列表
     */
    private void initInfoList() {
        //添加一个背景音轨
        CompoundInfo management = new CompoundInfo();
        management.high_wavFile = mBgHighWavFile;
        management.wavFile = mBgWavFile;
        management.mp3File = mSourceFile;
        management.pcmFile = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(mSourceFile) + ".pcm");
        compoundInfos.add(management);

        // With no splits there is a single recording track at index 0, created selected and left
        // at CompoundInfo's default volume.
        if (ListUtil.isEmpty(songListInfo.productionSplitlist)) {
            CompoundInfo info = new CompoundInfo();
            info.wavFile = FileUtil.getRecWavFile(0, mSourceFile);
            info.pcmFile = FileUtil.getRecPCMFile(0, mSourceFile);
            compoundInfos.add(info);
            RecordEntity recordEntity = new RecordEntity(true);
            recordEntity.pcmFile = info.pcmFile;
            recordEntity.wavFile = info.wavFile;

            mRecordEntities.add(recordEntity);
        } else {
            // One track per split, each at volume 200 with its own index-based pcm/wav files; only
            // the first is created selected. For three splits this yields compoundInfos of size 4
            // and three rows.
            for (int index = 0; index < songListInfo.productionSplitlist.size(); index++) {
                CompoundInfo info = new CompoundInfo();
                info.wavFile = FileUtil.getRecWavFile(index, mSourceFile);
                info.pcmFile = FileUtil.getRecPCMFile(index, mSourceFile);
                info.volume = 200;
                compoundInfos.add(info);
                RecordEntity recordEntity = new RecordEntity(index == 0);
                recordEntity.pcmFile = info.pcmFile;
                recordEntity.wavFile = info.wavFile;
                mRecordEntities.add(recordEntity);
            }

            // If any split belongs to another user, selection moves to the last row. Example: two
            // splits where the second has a different userId gives rows 0 and 1 with only row 1
            // selected.
            if (existJoinSplitFile(songListInfo.productionSplitlist)) {
                for (int index = 0; index < mRecordEntities.size(); index++) {
                    mRecordEntities.get(index).isSelect = index == mRecordEntities.size() - 1;
                }
            }

            // Status is still release here, so addOrSubRecItem is not blocked; it adds a track
            // when there are fewer than maxRecLength rows and otherwise removes the last one,
            // after which the adapter is disabled.
            if (mStartType == 1) {
                addOrSubRecItem();
                mRecordAdapter.setEnable(false);
            }
        }

        mRecordAdapter.notifyDataSetChanged();
    }


    /**
     * Returns true as soon as one split's userId differs from the logged-in user's id, including a
     * null split userId since equals on null is false; returns false for a null or empty list or
     * when every split is the user's own.
     */
    private boolean existJoinSplitFile(ArrayList<PublishProduction.ProductionSplitEntity> splits) {
        if (ListUtil.isEmpty(splits)) {
            return false;
        }
        for (PublishProduction.ProductionSplitEntity split : splits) {
            if (!JApplication.getInstance().getUserInfo().getUserId().equals(split.userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaving needs confirmation because recordings are not kept: the right button closes the
     * screen and then wipes the record music directory.
     */
    @Override
    protected void back() {
        new DpTipsDialog(this, "当前处于录音模式，退出录音将无法保存", new DpTipsDialog.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick(DpTipsDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onRightButtonClick(DpTipsDialog dialog, View view) {
                dialog.dismiss();
                NewRecordingActivity.super.back();
                deleteFile();
            }
        }).show();
    }

    /**
     * Failures while deleting are only printed, so leaving the screen or starting it never fails
     * on file removal.
     */
    private void deleteFile() {
        try {
            FileUtil.delete(FileUtil.getRecordMusicDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the system back key through the same confirmation as the title bar's back action.
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }

    /**
     * All three permissions are requested together and granted is true only when every one is
     * allowed; otherwise the screen closes after a toast, and decoding never starts.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData(RecordingContract.IRecordingPresenter presenter) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        //申请的权限全部允许
                        decode(presenter);
                        return;
                    }

                    ToastUtil.toastS("权限被禁止,无法继续");
                    finish();
                });
    }


    //录音提示
    private void initHint() {
        // Shows the recording hint dialog only while the "recording_hint" preference is still at
        // its default of 0.
        int result = SPUtils.getInstance().getInt("recording_hint", 0);
        if (result == 0) {
            new HintRecordingDialog(this).show();
        }
    }

    /**
     * 解码音源文件
     */
    private void decode(RecordingContract.IRecordingPresenter presenter) {
        showLoadingDialog("解码中...");
        presenter.decodeFile(compoundInfos, mRecordEntities, songListInfo);
    }

    /**
     * 播放原始音乐
     */
    private void initMediaPlay() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mBgHighWavFile.getAbsolutePath());
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reaching the end stops every track's recorder, fills the line view to its max, which
            // disables the record button through updatePlayButtonEnable, and moves status to
            // pause.
            mMediaPlayer.setOnCompletionListener(mp -> {
                for (RecordEntity recordEntity : mRecordEntities) {
                    recordEntity.audioRecorder.stopRecord();
                }
                mArPlayRec.setImageResource(R.mipmap.icon_record_start);
                ToastUtil.toastS("已完成");
                mRecordLineView.setProgress(mRecordLineView.getMaxProgress());
                updatePlayButtonEnable();
                mRecordLineView.setEnable(true);
                setStatus(Status.pause);
            });

            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    updateProcessUI();
                    mMediaPlayer.seekTo(0);
                    int duration = mp.getDuration();
                    LogUtils.i("duration>>" + duration);
                    mRecordLineView.setMax(duration);
                }
            });

            // If setDataSource throws, the exception is only printed and the player stays
            // unprepared.
            mMediaPlayer.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The record button is disabled only when the line view sits at its end. Example: a 180000 ms
     * song with progress 180000 disables it; any seek back enables it again.
     */
    private void updatePlayButtonEnable() {
        mArPlayRec.setEnabled(mRecordLineView.getProgress() != mRecordLineView.getMaxProgress());
    }

    /**
     * Called by the timer, the preview callbacks and seeks. The multi-track position wins over the
     * player position while a preview plays or is paused, so the display follows whichever audio
     * the user last heard.
     */
    private void updateProcessUI() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            int duration = mMediaPlayer.getDuration();
            // A duration of -1 means the player has no usable duration yet, so nothing is drawn.
            if (duration == -1) {
                return;
            }

            int currentPosition = mMediaPlayer.getCurrentPosition();
            if (mMultiAudioTrack.getStatus() == MultiAudioTrack.Status.playing || mMultiAudioTrack.getStatus() == MultiAudioTrack.Status.pause) {
                //试听播放或暂停时以多音轨的进度为准
                currentPosition = mMultiAudioTrack.getCurrentPosition();
            }
            // Milliseconds become whole seconds for the time label and 100 ms steps for the
            // waveform. Example: position 12345 ms shows second 12 and sets wave process 123.
            mArTime.setText(String.format("%s/%s", TimeUtil.secToTime(currentPosition / 1000), TimeUtil.secToTime(duration / 1000)));
            mArBgWaveView.setCurrentProcess(currentPosition / 100);
            mRecordLineView.setProgress(currentPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any previous task is stopped first so only one progress timer ever updates the UI.
     */
    private void startTimer() {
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
        //开始or暂停
        mArPlayRec.setOnClickListener(v -> {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (granted) {
                            for (RecordEntity recordEntity : mRecordEntities) {
                                recordEntity.initAudioRecorder();
                            }

                            if (getStatus() == Status.running) {
                                pauseAndRecord();
                            } else {
                                playAndRecord(mRecordAdapter.getCurrentSelectEntity().pcmFile);
                            }
                            mRecordLineView.setEnable(!(getStatus() == Status.running));
                        } else {
                            toast("录音权限被禁止,无法录制");
                        }
                    });
        });

        //完成
        mApTitle.setOnRightButtonClickListener(v -> saveRecord());

        //进度发生了改变,则seekTo
        mRecordLineView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Progress is milliseconds, so percent is really the position in 100 ms units,
            // matching initPointer. Example: 12345 gives 123.45 for the recorder seek and pointer
            // 123. While a preview plays only the mixed track moves; otherwise the player, the
            // mixed track and the selected row's recorder all move together.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                float percent = seekBar.getProgress() / 100f;
                //试听播放中只seek多轨
                if (mMultiAudioTrack.getStatus() == MultiAudioTrack.Status.playing) {
                    mMultiAudioTrack.seekToPosition(seekBar.getProgress());
                } else {
                    //多轨seek
                    mMultiAudioTrack.seekToPosition(seekBar.getProgress());
                    //原音seek
                    int seek = seekBar.getProgress();
                    mMediaPlayer.seekTo(seek);
                    //当前轨道录音seek
                    RecordEntity currentSelectEntity = mRecordAdapter.getCurrentSelectEntity();
                    currentSelectEntity.initAudioRecorder();
                    currentSelectEntity.audioRecorder.seekTo(percent);
                    currentSelectEntity.setPointer((int) percent);
                    mRecordAdapter.notifyDataSetChanged();

                    updatePlayButtonEnable();
                    updateProcessUI();
                }
            }
        });


        //试听
        mArBtTestPlay.setOnClickListener(v -> {
            testPlay();
        });

        // ClickUtil.hasExecute rejects rapid repeat taps before a track is added or removed.
        mRecordFooterView.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            addOrSubRecItem();
        });

        // A row cannot be selected when it is row 0 in start type 1, when it maps to a split owned
        // by another user, or while recording; otherwise exactly one row ends up selected.
        mRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mStartType == 1 && position == 0 ){
                return;
            }
            if (!ListUtil.isEmpty(songListInfo.productionSplitlist)) {
                if (position < songListInfo.productionSplitlist.size()) {
                    PublishProduction.ProductionSplitEntity split = songListInfo.productionSplitlist.get(position);
                    if (!JApplication.getInstance().getUserInfo().getUserId().equals(split.userId)) return;
                }
            }
            if (getStatus() == Status.running) {
                return;
            }
            for (int i = 0; i < mRecordAdapter.getData().size(); i++) {
                mRecordAdapter.getData().get(i).isSelect = i == position;
            }
            mRecordAdapter.notifyDataSetChanged();
        });
        mRecordAdapter.setOnPreEffectChangeListener(onPreEffectChangeListener);

        mArBtAddLyric.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // The name falls back to the source file name only when songListInfo is null.
            String productionName = songListInfo==null?FileUtil.getFileName(mSourceFile):songListInfo.productionName;
            NewCreateCenterActivity.start(this, mSourceFile.getAbsolutePath(),songListInfo.lyric, lyricsBookEntity,productionName);
        });

        mArBtLyricHelper.setOnClickListener(v -> {
            showLyricHelper();
        });

        // Checked mutes the background entry at index 0 (volume 0), unchecked sets 130. Any
        // running preview is paused and the track released, the same steps onMuteChange takes
        // after a volume change.
        mArCbBgmVol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            compoundInfos.get(0).volume = isChecked ? 0 : 130;
            if (mMultiAudioTrack.isPlaying()) {
                pauseTestPlay();
                updateTestButtonUI();
            }
            mMultiAudioTrack.release();
        });
    }

    /**
     * Found lyrics have every "|" replaced by a space before being stored on songListInfo and
     * shown.
     */
    private void showLyricHelper() {
        if (!ClickUtil.hasExecute()) {
            return;
        }

        LyricHelperDialog lyricHelperDialog = new LyricHelperDialog(this);
        lyricHelperDialog.setOnSearchSuccessListener(lyric -> {
            songListInfo.lyric = lyric.replaceAll("\\|", " ");
            updateLyricUI();
        });
        lyricHelperDialog.show();
    }

    /**
     * 完成保存
     */
    private void saveRecord() {
        if (!ClickUtil.hasExecute()) {
            return;
        }

        if (getStatus() == Status.running) {
            toast("请先暂停再保存");
            return;
        }

        boolean hasRecord = true;
        for (RecordEntity recordEntity : mRecordEntities) {
            if (recordEntity.pcmFile == null || !recordEntity.pcmFile.exists() || recordEntity.pcmFile.length() <= 0) {
                hasRecord = false;
                break;
            }
        }

        if (!hasRecord) {
            toast("音轨未录制,无法保存");
        } else {
            NewPublishProductionActivity.start(this, compoundInfos, songListInfo, getIntent().getIntExtra("start_type",-1));
            finish();
        }
    }

    /**
     * 点击"+"号添加录制音轨or点击"-"删除录制音轨
     */
    private void addOrSubRecItem() {
        if (getStatus() == Status.running) {
            toast("请先暂停录音,再操作!");
            return;
        }
        if (mRecordAdapter.getData().size() < maxRecLength) {
            //可以ADD
            int index = mRecordAdapter.getData().size();
            CompoundInfo info = new CompoundInfo();
            info.wavFile = FileUtil.getRecWavFile(index, mSourceFile);
            info.pcmFile = FileUtil.getRecPCMFile(index, mSourceFile);
            info.volume = 200;
            compoundInfos.add(info);
            //所有设置不选中;
            for (RecordEntity recordEntity : mRecordAdapter.getData()) {
                recordEntity.isSelect = false;
            }
            RecordEntity entity = new RecordEntity(true);
            entity.pcmFile = info.pcmFile;
            entity.wavFile = info.wavFile;
            entity.dbsSize = mRecordAdapter.getItem(0).dbsSize;

            mRecordAdapter.getData().add(entity);
        } else {
            //可以SUB
            //删除一个,选中第一个
            mRecordAdapter.getData().get(0).isSelect = true;
            mRecordAdapter.remove(mRecordAdapter.getData().size() - 1);
            compoundInfos.remove(compoundInfos.size() - 1);
        }
        mRecordAdapter.notifyDataSetChanged();
        for (RecordEntity recordEntity : mRecordEntities) {
            recordEntity.initAudioRecorder();
        }

        updateAddOrSubButtonUI();

    }

    /**
     * Shows the add icon below maxRecLength rows and the remove icon at it.
     */
    private void updateAddOrSubButtonUI() {
        if (mRecordAdapter.getData().size() < maxRecLength) {
            mRecordFooterView.setImageResource(R.drawable.rec_add);
        } else {
            mRecordFooterView.setImageResource(R.drawable.rec_sub);
        }
    }

    /**
     * An active recording is paused first so recording and preview never play at the same time;
     * the line view is then enabled for seeking.
     */
    private void testPlay() {
        if (getStatus() == Status.running) {
            pauseAndRecord();
        }

        if (mMultiAudioTrack.isPlaying()) {
            pauseTestPlay();
        } else {
            playTestPlay();
        }

        updateTestButtonUI();
        mRecordLineView.setEnable(true);
    }

    /**
     * The listener is set on each start because pauseTestPlay clears it; it shows loading while
     * the mix prepares and toasts the error message if preparing fails.
     */
    private void playTestPlay() {
        mMultiAudioTrack.setOnPlayChangeListener(new MultiAudioTrack.OnPlayChangeListener() {
            @Override
            public void onPrepareComplete(boolean isSuccess, Throwable throwable) {
                hideLoadingDialog();
                if (!isSuccess) {
                    toast(throwable.getMessage());
                }
            }

            @Override
            public void onPrepare() {
                showLoadingDialog();
            }

            @Override
            public void onPlaying(int process) {
                updateProcessUI();
            }

            @Override
            public void onComplete() {
                updateProcessUI();
                updateTestButtonUI();
            }
        });
        mMultiAudioTrack.play();

    }

    private void updateTestButtonUI() {
        if (mMultiAudioTrack.getStatus() == MultiAudioTrack.Status.playing) {
            mArIvTestPlay.setImageResource(R.mipmap.icon_record_pause);
        } else {
            mArIvTestPlay.setImageResource(R.mipmap.icon_record_play);
        }
    }

    private void updateRecordLineViewEnable() {
        mRecordLineView.setEnable(!mMultiAudioTrack.isPlaying());
    }

    /**
     * Clearing the listener stops further progress and completion callbacks from touching the UI
     * after a pause.
     */
    private void pauseTestPlay() {
        mMultiAudioTrack.pause();
        mMultiAudioTrack.setOnPlayChangeListener(null);
    }

    /**
     * 开始播放并录音
     *
     * @param file pcm源文件
     */
    private void playAndRecord(File file) {
        if (getStatus() == Status.running) {
            return;
        }
        if (mRecordCountDownAnimation != null && mRecordCountDownAnimation.isRunning()) {
            return;
        }

        if (hasHint && !ListUtil.isEmpty(songListInfo.productionSplitlist) && mStartType != 1) {
            showHintDialog();
            return;
        }
        setStatus(Status.running);
        startAnimation(file);
        //试听的音轨停止
        mMultiAudioTrack.release();
        mMultiAudioTrack.resetPosition();
        updateTestButtonUI();
        initPointer();
        startTimer();
    }

    /**
     * Confirming clears hasHint and clicks the record button again, re-entering playAndRecord past
     * the hint check; dismissing also clears hasHint, so the dialog is never repeated.
     */
    private void showHintDialog() {
        DefHintDialog defHintDialog = new DefHintDialog(this)
                .setTitle("确定开始录音?")
                .setViceTitle("点击确认从刻度尺开始将覆盖之后的录音，如想继续上次录音，可以拖动刻度尺到相应的时间继续创作")
                .setConfirmClickListener(() -> {
                    hasHint = false;
                    mArPlayRec.performClick();
                });
        defHintDialog.setOnDismissListener(dialogInterface -> hasHint = false);
        defHintDialog.show();
    }

    /**
     * Points the selected row's recorder at the player's position in 100 ms units, e.g. 4500 ms
     * becomes 45, so new audio overwrites from the current line view position; the adapter is
     * refreshed once the work emits.
     */
    private void initPointer() {
        Observable.unsafeCreate(subscriber -> {
            float pointer = mMediaPlayer.getCurrentPosition() / 100f;
            RecordEntity recordEntity = mRecordAdapter.getCurrentSelectEntity();
            recordEntity.initAudioRecorder();
            recordEntity.audioRecorder.seekTo(pointer);
            recordEntity.setPointer((int) pointer);
            subscriber.onNext(null);
        })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(o -> {
                    mRecordAdapter.notifyDataSetChanged();
                });
    }

    /**
     * 暂停并录制
     */
    private void pauseAndRecord() {
        if (mRecordCountDownAnimation != null && !mRecordCountDownAnimation.isRunning()) {
            if (getStatus() != Status.running) {
                return;
            }
            setStatus(Status.pause);
            stopTimer();
            mArPlayRec.setImageResource(R.mipmap.icon_record_start);
            mMediaPlayer.pause();
            for (RecordEntity recordEntity : mRecordEntities) {
                recordEntity.audioRecorder.stopRecord();
            }
        }
    }

    /**
     * release is the state before any recording starts; running while recording; pause after a
     * user pause or when the background ends.
     */
    public enum Status {
        running, pause, release
    }

    private Status mStatus = Status.release;

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    /**
     * 启动开始动画
     */
    private void startAnimation(File file) {
        if (mRecordCountDownAnimation != null && mRecordCountDownAnimation.isRunning()) {
            return;
        }
        mRecordCountDownAnimation = new RecordCountDownAnimation(mRaAnimaTv);
        mRecordCountDownAnimation.setCountDownListener(() -> {
            mMediaPlayer.start();
            mArPlayRec.setImageResource(R.mipmap.icon_record_stop);

            //开始背景音后延时开始录音
            mArPlayRec.postDelayed(() -> {
                getPresenter().startRecorder(file, mRecordAdapter.getCurrentSelectEntity().wavFile,  mMediaPlayer, mRecordAdapter.getCurrentSelectEntity().audioRecorder);
                delay=0;
            }, delay);
        });
        mRecordCountDownAnimation.startAnimation();

    }

    /**
     * Shows presenter progress text in the loading dialog.
     */
    @Override
    public void mixAndEncoderPublish(String content) {
        setLoadingTitle(content);
    }

    @Override
    public void mixAndEncoderFinish(File file) {
        hideLoadingDialog();
        finish();
    }

    @Override
    public void mixAndEncoderError(Throwable throwable) {
        hideLoadingDialog();
        toast(throwable.getMessage());
    }

    /**
     * file is the decoded background audio. Every row gets the background's dbs count as dbsSize,
     * and rows whose wav file already has data get their stored waveform. If reading fails before
     * data is set, null is emitted and only the loading dialog is hidden.
     */
    @Override
    public void decodeSuccess(File file) {
        LogUtils.i(">>>>>>>>>>>>>>>>>>>>decodeSuccess");
        initMediaPlay();
        mDecodeFinishSubscribe = Observable.unsafeCreate(subscriber -> {
            AudioWaveView.VolumeData data = null;
            try {
                data = AudioWaveView.getDbsFromFile(file);
                for (RecordEntity recordEntity : mRecordEntities) {
                    recordEntity.dbsSize = data.dbs.size();

                    if (recordEntity.wavFile != null && recordEntity.wavFile.exists() && recordEntity.wavFile.length() > 0) {
                        recordEntity.data = AudioWaveView.getDbsFromFile(recordEntity.wavFile).dbs;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            subscriber.onNext(data);
        }).compose(RxUtil.rxSchedulerHelper())
                .subscribe(data -> {
                    // Stored so getVolumeData can return the background waveform to the presenter.
                    mVolumeData = (AudioWaveView.VolumeData) data;
                    if (mVolumeData == null) {
                        hideLoadingDialog();
                        return;
                    }
                    mArBgWaveView.setMaxProcess(mVolumeData.dbs.size());
                    mArBgWaveView.setData(mVolumeData.dbs);
                    mRecordAdapter.notifyDataSetChanged();
                    updateAddOrSubButtonUI();
                    hideLoadingDialog();
                });
    }

    @Override
    public void decodeError(Throwable throwable) {
        hideLoadingDialog();
        toast(throwable.getMessage());
    }

    /**
     * Presenter, pending waveform load, timer, player and preview track are shut down before the
     * base teardown; recorders and the countdown animation are released afterwards.
     */
    @Override
    public void destroy() {
        getPresenter().destroy();
        if (mDecodeFinishSubscribe != null) {
            mDecodeFinishSubscribe.unsubscribe();
        }
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        if (mMultiAudioTrack != null) {
            mMultiAudioTrack.destroy();
        }
        super.destroy();

        for (RecordEntity recordEntity : mRecordEntities) {
            recordEntity.audioRecorder.release();
        }
        if (mRecordCountDownAnimation != null) {
            mRecordCountDownAnimation.cancelAnimation();
        }
    }

    @Override
    public AudioWaveView.VolumeData getVolumeData() {
        return mVolumeData;
    }

    private AudioWaveView.VolumeData mVolumeData;

    /**
     * Posts to the UI thread before appending, then refreshes all rows with payload 1 so the
     * adapter can treat it as a partial update.
     */
    @Override
    public void recordData(List<Integer> data) {
        runOnUiThread(() -> {
            mRecordAdapter.getCurrentSelectEntity().appendData(data);
            mRecordAdapter.notifyItemRangeChanged(0, mRecordAdapter.getItemCount(), 1);
        });
    }

    /**
     * A custom effect (preType -1) that is selected opens the equalizer for that row; the result
     * returns through onActivityResult.
     */
    RecordAdapter.OnPreEffectChangeListener onPreEffectChangeListener = new RecordAdapter.OnPreEffectChangeListener() {
        @Override
        public void onPreEffectChange(int index, RecordEntity data, PreEffect item) {
            if (item.preType == -1 && item.isSelect) {
                EqualizerActivity.start(NewRecordingActivity.this, item, index);
            }
        }

        @Override
        public void onVolumeChange(int index, RecordEntity data) {
        }

        // Copies each row's volume into compoundInfos at the next index up, skipping the
        // background entry, then pauses and releases the preview so later playback uses the new
        // volumes.
        @Override
        public void onMuteChange() {
            List<CompoundInfo> recordList = compoundInfos.subList(1, compoundInfos.size());
            for (int index = 0; index < mRecordEntities.size(); index++) {
                RecordEntity recordEntity = mRecordEntities.get(index);
                recordList.get(index).volume = recordEntity.volume;
            }
            if (mMultiAudioTrack.isPlaying()) {
                pauseTestPlay();
                updateTestButtonUI();
            }
            mMultiAudioTrack.release();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 888 carries edited lyrics in "content" and an optional lyrics book; a null
        // intent is ignored.
        if (resultCode == 888) {
            if (data == null) return;
            songListInfo.lyric = data.getStringExtra("content");
            Serializable serializableExtra = data.getSerializableExtra("lyricsBook");
            if (serializableExtra != null) {
                lyricsBookEntity = (LyricsBookEntity) serializableExtra;
            }
            updateLyricUI();
        } else if (resultCode == EqualizerActivity.SAVE && data != null) {
            // The saved bands go back to the selected effect of the track the equalizer was opened for.
            mRecordEntities.get(data.getIntExtra("position", 0)).getCurrentPreEffect().eqs = ((PreEffect) data.getSerializableExtra("data")).eqs;
        }
    }


    private void updateLyricUI() {
        mArTvLyric.setText(songListInfo.lyric);
    }

    /**
     * Clears the FFmpeg listener after finishing, the same reset init performs on entry.
     */
    @Override
    public void finish() {
        super.finish();
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
    }
}
