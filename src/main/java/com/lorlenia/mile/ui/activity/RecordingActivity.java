/*
 * Runs a screen where the user records one or two vocal tracks over a backing track, previews the
 * mix, and passes the result on for publishing. On start it pauses other music, clears the record
 * directory and asks for storage and microphone permission. It then has the presenter decode the
 * source audio, and decodeSuccess prepares a MediaPlayer on the high wav and loads waveform data.
 * compoundInfos and mRecordEntities are built side by side: entry 0 of compoundInfos is the
 * backing track, and entry i+1 shares its pcm and wav files with record entity i. mStatus gates
 * recording, seeking, selection and saving, while test play mixes every track through
 * MultiAudioTrack.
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
 * 录制的界面
 */
public class RecordingActivity extends BaseActivity<RecordingContract.IRecordingPresenter> implements RecordingContract.IRecordingView {

    //最多录制的数量
    private int maxRecLength = 2;
    @BindView(R.id.ap_title)
    TitleBar mApTitle;
    @BindView(R.id.ar_bg_wave_view)
    AudioWaveView mArBgWaveView;
    @BindView(R.id.ar_record_rlv)
    RecyclerView mArRecordRlv;
    @BindView(R.id.ar_time)
    TextView mArTime;
    @BindView(R.id.ar_play_rec)
    ImageView mArPlayRec;
    @BindView(R.id.ra_anima_tv)
    TextView mRaAnimaTv;
    /**
     * Ruler that both shows progress and seeks; its max is the backing duration in milliseconds,
     * set once the player is prepared.
     */
    @BindView(R.id.ar_record_line_view)
    RecordLineView mRecordLineView;
    @BindView(R.id.ar_bt_test_play)
    LinearLayout mArBtTestPlay;
    @BindView(R.id.ar_iv_test_play)
    ImageView mArIvTestPlay;
    @BindView(R.id.ar_seek_bar)
    SeekBar mArSeekBar;
    @BindView(R.id.ar_seek_bar_tv)
    TextView mArSeekBarTv;
    @BindView(R.id.ar_tv_lyric)
    TextView mArTvLyric;
    @BindView(R.id.ar_bt_lyric_helper)
    ImageView mArBtLyricHelper;
    @BindView(R.id.ar_bt_add_lyric)
    LinearLayout mArBtAddLyric;
    /**
     * Mutes or restores the backing track by changing the volume of compoundInfos entry 0.
     */
    @BindView(R.id.ar_cb_bgm_vol)
    ImageCheckBox mArCbBgmVol;

    //低音伴奏文件
    private File mBgWavFile;
    /**
     * Played by mMediaPlayer while recording; mBgWavFile is only stored on the backing
     * CompoundInfo.
     */
    private File mBgHighWavFile;//高音伴奏文件
    /**
     * Stays null until decodeSuccess, which is why updateProcessUI checks for null first.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Recreated by every startTimer call, after any earlier task has been stopped.
     */
    private TimerTaskManager mTimerTask;
    //录音Adapter
    private RecordAdapter mRecordAdapter;
    /**
     * One entity per recordable track, handed to the adapter in initView and kept in step with
     * compoundInfos from index 1 onward.
     */
    private List<RecordEntity> mRecordEntities;
    /**
     * Footer button that switches between adding a second track and removing it, depending on how
     * many tracks exist.
     */
    private ImageView mRecordFooterView;
    /**
     * Stays null until the first recording start; while it is running, pausing and restarting are
     * both ignored.
     */
    private RecordCountDownAnimation mRecordCountDownAnimation;
    /**
     * Background waveform load started by decodeSuccess; destroy unsubscribes it.
     */
    private Subscription mDecodeFinishSubscribe;
    /**
     * Milliseconds between starting the player and starting the recorder; startAnimation sets it
     * to 0 after first use, so only the first take waits.
     */
    private long delay = 10;//录音的延迟
    /**
     * Backing waveform, null until decodeSuccess has read it; the presenter reads it through
     * getVolumeData.
     */
    private AudioWaveView.VolumeData mVolumeData;
    /**
     * -1 when the start_type extra is absent; value 1 adds a track at init and locks out the first
     * item.
     */
    private int mStartType;
    private SongListInfo songListInfo;
    private File mSourceFile;
    private LyricsBookEntity lyricsBookEntity;
    private MultiAudioTrack mMultiAudioTrack;
    /**
     * Stays true until the start hint dialog is confirmed or dismissed once.
     */
    private boolean hasHint = true;
    /**
     * Index 0 is always the backing track added first by initInfoList; the rest are recording
     * tracks.
     */
    private ArrayList<CompoundInfo> compoundInfos;
    /**
     * Starts as release; this class only ever sets running (recording) or pause.
     */
    private Status mStatus = Status.release;

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }


    /**
     * Leaves start_type out, so the screen reads it as -1.
     */
    public static void start(Context context, String decompressAudioPath,
                             SongListInfo songListInfo) {
        Intent starter = new Intent(context, RecordingActivity.class);
        starter.putExtra("file_path", decompressAudioPath);
        starter.putExtra("song_info", songListInfo);
        context.startActivity(starter);
    }

    public static void start(Context context, String decompressAudioPath,
                             SongListInfo songListInfo, int startType) {
        Intent starter = new Intent(context, RecordingActivity.class);
        starter.putExtra("file_path", decompressAudioPath);
        starter.putExtra("song_info", songListInfo);
        starter.putExtra("start_type", startType);
        context.startActivity(starter);
    }


    @Override
    protected RecordingContract.IRecordingPresenter setPresenter() {
        return new RecordingPresenter(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_recording;
    }

    /**
     * Clears files from an earlier session before initView builds new file paths. mStartType is
     * read here because initInfoList depends on it already being set.
     */
    @Override
    protected void init() {
        super.init();
        MusicManager.getInstance().pauseMusic();
        deleteFile();
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);//取消之前的解码回调
        mStartType = getIntent().getIntExtra("start_type", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        mArBgWaveView.setSelectColor(ColorUtil.getColor(R.color.yellow));
        mRecordEntities = new ArrayList<>();
        compoundInfos = new ArrayList<>();
        mArRecordRlv.setLayoutManager(new LinearLayoutManager(this));
        mRecordAdapter = new RecordAdapter(R.layout.item_record, mRecordEntities);

        mRecordFooterView = (ImageView) View.inflate(this, R.layout.footer_record_view, null).findViewById(R.id.frv_bt);

        mArRecordRlv.setAdapter(mRecordAdapter);
        mMultiAudioTrack = new MultiAudioTrack();
        mMultiAudioTrack.setDatas(compoundInfos);

        // file_path must be present, because a null path makes new File throw.
        String filePath = getIntent().getStringExtra("file_path");
        Serializable info = getIntent().getSerializableExtra("song_info");
        // With no song info, a blank SongListInfo is made and titled after the source file name.
        if (info == null) {
            songListInfo = new SongListInfo();
            //测试的音轨
            songListInfo.productionName = FileUtil.getFileName(new File(filePath));
        } else {
            songListInfo = (SongListInfo) info;
        }
        mApTitle.setTitle(songListInfo.productionName);
        mSourceFile = new File(filePath);

        // Both wav names come from the source name: if getFileName returns "song", the files are
        // song.wav and song_high.wav in the record music dir.
        mBgWavFile = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(mSourceFile) + ".wav");
        mBgHighWavFile = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(mSourceFile) + "_high.wav");
        // Must run before decode, which hands compoundInfos and mRecordEntities to the presenter.
        initInfoList();//伴奏
        updateLyricUI();

    }

    /**
     * Builds the backing entry, then either one default track at index 0 or one track per split
     * entry at volume 200, with the first one selected. Example: one split from another user gives
     * track 0, selected as the last one; with start type 1, addOrSubRecItem then appends track 1
     * and selects it. With two splits already present, that same call removes the last track
     * instead, because maxRecLength is 2.
     */
    private void initInfoList() {
        //背景伴奏音轨
        CompoundInfo compoundInfo = new CompoundInfo();
        compoundInfo.high_wavFile = mBgHighWavFile;
        compoundInfo.wavFile = mBgWavFile;
        compoundInfo.mp3File = mSourceFile;
        compoundInfo.pcmFile = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(mSourceFile) + ".pcm");
        compoundInfos.add(compoundInfo);
        if (ListUtil.isEmpty(songListInfo.productionSplitlist)) {
            //录音的默认音轨
            CompoundInfo compoundInfo1 = new CompoundInfo();
            compoundInfo1.wavFile = FileUtil.getRecWavFile(0, mSourceFile);
            compoundInfo1.pcmFile = FileUtil.getRecPCMFile(0, mSourceFile);
            compoundInfos.add(compoundInfo1);
            //RecordEntity
            RecordEntity recordEntity = new RecordEntity(true);
            recordEntity.pcmFile = compoundInfo1.pcmFile;
            recordEntity.wavFile = compoundInfo1.wavFile;
            mRecordEntities.add(recordEntity);
        } else {
            //分片音轨
            for (int i = 0; i < songListInfo.productionSplitlist.size(); i++) {
                CompoundInfo compoundInfo1 = new CompoundInfo();
                compoundInfo1.wavFile = FileUtil.getRecWavFile(i, mSourceFile);
                compoundInfo1.pcmFile = FileUtil.getRecPCMFile(i, mSourceFile);
                compoundInfo1.volume = 200;
                compoundInfos.add(compoundInfo1);
                //RecordEntity
                RecordEntity recordEntity = new RecordEntity(i == 0);
                recordEntity.pcmFile = compoundInfo1.pcmFile;
                recordEntity.wavFile = compoundInfo1.wavFile;
                mRecordEntities.add(recordEntity);
            }
            //存在别人录制的片段时选中最后一个
            if (existJoinSplitFile(songListInfo.productionSplitlist)) {
                for (int i = 0; i < mRecordEntities.size(); i++) {
                    mRecordEntities.get(i).isSelect = i == mRecordEntities.size() - 1;
                }
            }
            if (mStartType == 1) {
                //1 牵绊模式
                addOrSubRecItem();
                //禁用移除的item
                mRecordAdapter.setEnable(false);
            }
        }
        mRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true as soon as one split's userId differs from the current user's id; a null or
     * empty list gives false.
     */
    private boolean existJoinSplitFile(ArrayList<PublishProduction.ProductionSplitEntity> productionSplitlist) {
        if (ListUtil.isEmpty(productionSplitlist)) {
            return false;
        }
        for (PublishProduction.ProductionSplitEntity entity : productionSplitlist) {
            if (!JApplication.getInstance().getUserInfo().getUserId().equals(entity.userId)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Leaves only after confirmation, and then deletes every recording; dismissing the dialog
     * keeps the user on the screen.
     */
    @Override
    protected void back() {
        //退出录音
        DefHintDialog defHintDialog = new DefHintDialog(this)
                .setTitle("确定退出录音?")
                .setViceTitle("当前处于录音模式，退出录音将无法保存");
        defHintDialog.setConfirmClickListener(() -> {
            defHintDialog.dismiss();
            super.back();
            deleteFile();
        });

        defHintDialog.show();
    }

    /**
     * Removes the whole record music directory; errors are only printed, so init and exit carry
     * on.
     */
    private void deleteFile() {
        try {
            FileUtil.delete(FileUtil.getRecordMusicDir().getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the system back key through the same confirm dialog.
     */
    @Override
    public void onBackPressedSupport() {
        back();
    }

    /**
     * Decoding starts only when all three permissions are granted; RxPermissions emits false if
     * any one is denied, and the screen then closes.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initData(RecordingContract.IRecordingPresenter presenter) {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {// Always true pre-M
                        decode(presenter);
                    } else {
                        ToastUtil.toastS("权限被禁止,无法继续");
                        finish();
                    }
                });
    }

    /**
     * The hint is shown while the stored recording_hint value is 0, which is also the default when
     * the key is absent.
     */
    private void initHint() {
        int identify = SPUtils.getInstance().getInt("recording_hint", 0);
        if (identify == 0) {
            //弹框
            new HintRecordingDialog(this).show();
        }
    }

    /**
     * The loading dialog stays up until the presenter calls decodeSuccess or decodeError.
     */
    private void decode(RecordingContract.IRecordingPresenter presenter) {
        showLoadingDialog("解码中...");
        presenter.decodeFile(compoundInfos, mRecordEntities, songListInfo);
    }


    /**
     * prepareAsync means the duration is only known in the prepared callback, which sets the ruler
     * max. If setDataSource throws, the error is printed and the player is never prepared.
     */
    private void initMediaPlay() {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(mBgHighWavFile.getAbsolutePath());
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When the backing track ends, every recorder stops. The ruler is pinned to its max,
            // so updatePlayButtonEnable disables recording until the user seeks back.
            mMediaPlayer.setOnCompletionListener(mp -> {
                for (RecordEntity recordEntity : mRecordEntities) {
                    recordEntity.audioRecorder.stopRecord();
                }
                mArPlayRec.setImageResource(R.drawable.record_start);
                ToastUtil.toastS("已完成");
                mRecordLineView.setProgress(mRecordLineView.getMaxProgress());
                updatePlayButtonEnable();
                mRecordLineView.setEnable(true);
                setStatus(Status.pause);

            });
            //设置背景音乐的长度
            mMediaPlayer.setOnPreparedListener(mp -> {
                updateProcessUI();
                mMediaPlayer.seekTo(0);
                //设置滑动
                int duration = mp.getDuration();
                LogUtils.i("duration>>" + duration);
                mRecordLineView.setMax(duration);
            });
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void updatePlayButtonEnable() {
        // Disabled only at the very end: progress 180000 of max 180000 disables it, while any seek
        // back enables it again.
        mArPlayRec.setEnabled(!(mRecordLineView.getProgress() == mRecordLineView.getMaxProgress()));
    }

    /**
     * 更新进度
     */
    private void updateProcessUI() {
        if (mMediaPlayer == null) {
            return;
        }
        try {

            int duration = mMediaPlayer.getDuration();
            if (duration == -1) {
                return;
            }
            int currentPosition = mMediaPlayer.getCurrentPosition();
            if (mMultiAudioTrack.getStatus() == MultiAudioTrack.Status.playing
                    || mMultiAudioTrack.getStatus() == MultiAudioTrack.Status.pause) {
                currentPosition = mMultiAudioTrack.getCurrentPosition();
            }
            mArTime.setText(String.format("%s/%s", TimeUtil.secToTime(currentPosition / 1000), TimeUtil.secToTime(duration / 1000)));
            //共有多少进度
            mArBgWaveView.setCurrentProcess(currentPosition / 100);
            mRecordLineView.setProgress(currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimer() {
        // Stops any existing task first, so only one timer pushes updates.
        stopTimer();
        mTimerTask = new TimerTaskManager();
        mTimerTask.setUpdateProgressTask(this::updateProcessUI);
        mTimerTask.startToUpdateProgress();
    }

    private void stopTimer() {
        if (mTimerTask != null) {
            // All three calls are needed to fully stop the task: the progress loop, its callback
            // and the countdown.
            mTimerTask.stopToUpdateProgress();
            mTimerTask.removeUpdateProgressTask();
            mTimerTask.cancelCountDownTask();
        }
    }

    @Override
    protected void initListener() {
        // Permission is checked again on every tap, and every entity's recorder is reset before
        // toggling. playAndRecord can return early, for example to show the hint, in which case
        // the status stays not running and the ruler stays enabled.
        mArPlayRec.setOnClickListener(v -> {

            new RxPermissions(this)
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> {
                        if (granted) {
                            //开始播放的监听
                            for (RecordEntity record : mRecordEntities) {
                                record.initAudioRecorder();
                            }
                            if (getStatus() == Status.running) {
                                pauseAndRecord();
                            } else {
                                playAndRecord(mRecordAdapter.getCurrentSelectEntity().pcmFile);
                            }
                            mRecordLineView.setEnable(getStatus() != Status.running);
                        } else {
                            toast("录音权限被禁止,无法录制");
                        }
                    });

        });
        mApTitle.setOnRightButtonClickListener(v -> saveRecord());
        mRecordLineView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Progress is in milliseconds. While test play is running, only the mixer seeks.
            // Otherwise the player, the mixer and the selected recorder all move, so the next take
            // overwrites from that point. Example: releasing at 42,350 ms calls seekTo(423.5) and
            // sets pointer 423.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                float duration = seekBar.getProgress() / 100f;
                if (mMultiAudioTrack.getStatus() == MultiAudioTrack.Status.playing) {
                    mMultiAudioTrack.seekToPosition(seekBar.getProgress());

                } else {

                    mMultiAudioTrack.seekToPosition(seekBar.getProgress());

                    mMediaPlayer.seekTo(seekBar.getProgress());
                    //首先重置recordEntity
                    RecordEntity recordEntity = mRecordAdapter.getCurrentSelectEntity();
                    recordEntity.initAudioRecorder();
                    recordEntity.audioRecorder.seekTo(duration);
                    recordEntity.setPointer((int) duration);
                    mRecordAdapter.notifyDataSetChanged();
                    updatePlayButtonEnable();
                    updateProcessUI();

                }
            }
        });
        mArBtTestPlay.setOnClickListener(v -> testPlay());

        // ClickUtil.hasExecute debounces repeated taps.
        mRecordFooterView.setOnClickListener(v -> {
            //减加item
            if (!ClickUtil.hasExecute()) {
                return;
            }
            addOrSubRecItem();
        });

        // Blocks item 0 in start type 1, blocks split positions recorded by another user, and
        // blocks any change while recording. Positions past the split list, such as an added
        // track, can always be chosen.
        mRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            //如果当前是牵绊录音模式的话,不让选中第一个 1
            if (mStartType == 1 && position == 0) {
                return;
            }
            //合音界面跳转过来的,重录的时候只能录制自己录制的片段,录制别人的失败
            if (!ListUtil.isEmpty(songListInfo.productionSplitlist)
                    && position < songListInfo.productionSplitlist.size()) {
                PublishProduction.ProductionSplitEntity splitEntity = songListInfo.productionSplitlist.get(position);
                if (!JApplication.getInstance().getUserInfo().getUserId().equals(splitEntity.userId)) {
                    return;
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
            //添加歌词
            if (!ClickUtil.hasExecute()) {
                return;
            }
            // Falls back to the file name when there is no song info.
            String name = songListInfo == null ? FileUtil.getFileName(mSourceFile) : songListInfo.productionName;
            CreateCenterActivity.start(this
                    , mSourceFile.getAbsolutePath(), songListInfo.lyric, lyricsBookEntity, name);
        });
        mArBtLyricHelper.setOnClickListener(v -> {
            showLyricHelper();
        });
        // Checked gives the backing track volume 0, unchecked gives 130. The mixer is paused if
        // playing and then released either way, as in onMuteChange.
        mArCbBgmVol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            compoundInfos.get(0).volume = isChecked ? 0 : 130;
            if (mMultiAudioTrack.isPlaying()) {
                pauseTestPlay();
                updateTestButtonUI();
            }
            mMultiAudioTrack.release();
        });
    }


    private void showLyricHelper() {
        if (!ClickUtil.hasExecute()) {
            return;
        }
        LyricHelperDialog lyricHelperDialog = new LyricHelperDialog(this);
        lyricHelperDialog.setOnSearchSuccessListener(lyric -> {
            // Pipes become spaces, so "a|b" is shown as "a b".
            songListInfo.lyric = lyric.replaceAll("\\|", " ");
            updateLyricUI();
        });
        lyricHelperDialog.show();
    }


    /**
     * Refuses while recording, and refuses if any track's pcm is missing or empty. The full
     * compoundInfos, backing included, goes to the publish screen, and start_type is read again
     * from the intent.
     */
    private void saveRecord() {
        if (!ClickUtil.hasExecute()) {
            return;
        }
        if (getStatus() == Status.running) {
            toast("请先暂停再保存");
            return;
        }
        boolean hasData = true;
        for (RecordEntity recordEntity : mRecordEntities) {
            File file = recordEntity.pcmFile;
            if (file == null || !file.exists() || file.length() <= 0) {
                hasData = false;
                break;
            }
        }
        if (!hasData) {
            toast("音轨未录制,无法保存");
            return;
        }

        PublishProductionActivity.start(this, compoundInfos, songListInfo, getIntent().getIntExtra("start_type", -1));
        finish();
    }

    /**
     * 添加/删除Item数据
     */
    private void addOrSubRecItem() {
        //减加item
        if (getStatus() == Status.running) {
            toast("请先暂停录音,再操作!");
            return;
        }
        // Below maxRecLength (2), a track is added at index size, using that index for its file
        // names, at volume 200, and selected. At the limit, item 0 is selected and the last entry
        // is removed from both the adapter and compoundInfos, which keeps them aligned.
        if (mRecordAdapter.getData().size() < maxRecLength) {
            int size = mRecordAdapter.getData().size();
            //添加一个数据
            CompoundInfo recordInfo = new CompoundInfo();
            recordInfo.wavFile = FileUtil.getRecWavFile(size, mSourceFile);
            recordInfo.pcmFile = FileUtil.getRecPCMFile(size, mSourceFile);
            recordInfo.volume = 200;
            compoundInfos.add(recordInfo);
            //取消之前的选中
            for (RecordEntity recordEntity : mRecordAdapter.getData()) {
                recordEntity.isSelect = false;
            }
            RecordEntity recordEntity = new RecordEntity(true);
            recordEntity.pcmFile = recordInfo.pcmFile;
            recordEntity.wavFile = recordInfo.wavFile;
            //item的data数据取原始
            recordEntity.dbsSize = mRecordAdapter.getItem(0).dbsSize;
            mRecordAdapter.getData().add(recordEntity);
        } else {
            mRecordAdapter.getData().get(0).isSelect = true;
            mRecordAdapter.remove(mRecordAdapter.getData().size() - 1);
            compoundInfos.remove(compoundInfos.size() - 1);
        }
        mRecordAdapter.notifyDataSetChanged();
        // Every recorder is reset after the list changes, not just the new one.
        for (RecordEntity record : mRecordEntities) {
            record.initAudioRecorder();
        }
        updateAddOrSubButtonUI();
    }

    /**
     * 更新添加或删除的按钮UI
     */
    private void updateAddOrSubButtonUI() {
        // Shows the add icon below the limit and the remove icon at the limit.
        if (mRecordAdapter.getData().size() < maxRecLength) {
            mRecordFooterView.setImageResource(R.drawable.rec_add);
        } else {
            mRecordFooterView.setImageResource(R.drawable.rec_sub);
        }
    }

    /**
     * 测试播放
     */
    private void testPlay() {
        // Pauses a running take first, so recording and test play never run together.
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

    private void playTestPlay() {
        // The listener is set again on each play, because pauseTestPlay clears it. Loading shows
        // on prepare and hides on completion, and a failure message is toasted.
        mMultiAudioTrack.setOnPlayChangeListener(new MultiAudioTrack.OnPlayChangeListener() {
            @Override
            public void onPrepareComplete(boolean success, Throwable throwable) {
                hideLoadingDialog();
                if (!success) {
                    toast(throwable.getMessage());
                }
            }

            @Override
            public void onPrepare() {
                showLoadingDialog();
            }

            @Override
            public void onPlaying(int progress) {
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

    /**
     * 更新测试播放的UI
     */
    private void updateTestButtonUI() {
        if (mMultiAudioTrack.getStatus() == MultiAudioTrack.Status.playing) {
            mArIvTestPlay.setImageResource(R.drawable.test_pause);
        } else {
            mArIvTestPlay.setImageResource(R.drawable.test_play);
        }
    }

    private void updateRecordLineViewEnable() {
        mRecordLineView.setEnable(!mMultiAudioTrack.isPlaying());
    }

    private void pauseTestPlay() {
        // Clears the listener, which playTestPlay installs again on the next play.
        mMultiAudioTrack.pause();
        mMultiAudioTrack.setOnPlayChangeListener(null);
    }


    /**
     * 开始录制
     *
     * @param file 当前选中音轨的pcm文件
     */
    private void playAndRecord(File file) {
        // Guards, in order: already recording, countdown still running, and, the first time with
        // existing splits outside start type 1, the hint dialog.
        if (getStatus() == Status.running) {//防多次点击
            return;
        }
        if (mRecordCountDownAnimation != null) {
            if (mRecordCountDownAnimation.isRunning()) {//倒记时过程中不允许拖动
                return;
            }
        }
        if (hasHint && !ListUtil.isEmpty(songListInfo.productionSplitlist)
                && mStartType != 1) {
            showHintDialog();
            return;
        }
        // Status is set before the countdown, so a second tap goes to pauseAndRecord, which
        // ignores it while the countdown runs.
        setStatus(Status.running);
        //1计数动画
        startAnimation(file);
        //2.释放资源
        mMultiAudioTrack.release();
        mMultiAudioTrack.resetPosition();

        //3 更新测试播放按钮状态
        updateTestButtonUI();
        //初始化当前录音的起始位置
        initPointer();
        //6.开始时间轴滚动
        startTimer();

    }

    private void showHintDialog() {
        DefHintDialog defHintDialog = new DefHintDialog(this).setTitle("确定开始录音?")
                .setViceTitle("点击确认从刻度尺开始将覆盖之后的录音，如想继续上次录音，可以拖动刻度尺到相应的时间继续创作");
        // Confirming clears hasHint and replays the record tap, which now gets past the hint
        // check.
        defHintDialog.setConfirmClickListener(() -> {
            hasHint = false;
            mArPlayRec.performClick();
        });
        // Dismissing also clears hasHint, so the hint is not shown again.
        defHintDialog.setOnDismissListener(dialogInterface -> hasHint = false);
        defHintDialog.show();

    }

    private void initPointer() {
        // Converts the player position to the recorder's 100 ms steps: 12,345 ms becomes
        // seekTo(123.45) and pointer 123. The adapter refreshes once the emission is delivered
        // through RxUtil.rxSchedulerHelper.
        Observable.unsafeCreate(subscriber ->
        {
            float duration = mMediaPlayer.getCurrentPosition() / 100f;
            RecordEntity recordEntity = mRecordAdapter.getCurrentSelectEntity();
            recordEntity.initAudioRecorder();
            recordEntity.audioRecorder.seekTo(duration);
            recordEntity.setPointer((int) duration);
            subscriber.onNext(null);
        }).compose(RxUtil.rxSchedulerHelper()).subscribe(o -> {
            mRecordAdapter.notifyDataSetChanged();
        });

    }

    /**
     * 暂停播放
     */
    private void pauseAndRecord() {
        // A null animation means recording never started; a running countdown cannot be paused.
        if (mRecordCountDownAnimation == null || mRecordCountDownAnimation.isRunning()) {//倒记时过程中不允许暂停
            return;
        }
        if (getStatus() != Status.running) {
            return;
        }
        // Stops the timer, resets the icon, pauses the player and stops every entity's recorder,
        // not only the selected one.
        setStatus(Status.pause);
        //1停止时间轴滚动
        stopTimer();
        //2录音停止
        mArPlayRec.setImageResource(R.drawable.record_start);
        mMediaPlayer.pause();
        for (RecordEntity recordEntity : mRecordEntities) {
            recordEntity.audioRecorder.stopRecord();
        }
    }

    private void startAnimation(File file) {
        //1如果动画正在倒计数,禁止点击
        if (mRecordCountDownAnimation != null) {
            if (mRecordCountDownAnimation.isRunning()) {//倒记时过程中不允许拖动
                return;
            }
        }
        // A new countdown is made each time. When it ends, the player starts and then, after delay
        // ms, the presenter starts recording into the selected entity's recorder.
        mRecordCountDownAnimation = new RecordCountDownAnimation(mRaAnimaTv);
        //2倒计时完成播放音轨
        mRecordCountDownAnimation.setCountDownListener(() -> {
            //只有第一次开始录音时有延迟
            mMediaPlayer.start();
            mArPlayRec.setImageResource(R.drawable.record_stop);
            mArPlayRec.postDelayed(() -> {
                        // The pcm file was fixed when playAndRecord was called, while the wav file
                        // and recorder are looked up when this delayed task runs.
                        getPresenter().startRecorder(file, mRecordAdapter.getCurrentSelectEntity().wavFile,
                                mMediaPlayer, mRecordAdapter.getCurrentSelectEntity().audioRecorder);
                        delay = 0;
                    },
                    delay);
        });
        mRecordCountDownAnimation.startAnimation();
    }


    @Override
    public void mixAndEncoderPublish(String notice) {
        // Shows the presenter's progress text in the loading dialog.
        setLoadingTitle(notice);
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

    @Override
    public void decodeSuccess(File file) {
        LogUtils.i(">>>>>>>>>>>>>>>>>>>>decodeSuccess");
        initHint();
        initMediaPlay();
        //读取伴奏和已有录音的波形数据
        mDecodeFinishSubscribe = Observable.unsafeCreate(subscriber -> {
            AudioWaveView.VolumeData volumeData = null;
            try {
                volumeData = AudioWaveView.getDbsFromFile(file);
                for (RecordEntity recordEntity : mRecordEntities) {
                    // Every entity gets the backing point count, whether or not it has a recording
                    // yet.
                    recordEntity.dbsSize = volumeData.dbs.size();
                    if (recordEntity.wavFile != null && recordEntity.wavFile.exists()) {
                        if (recordEntity.wavFile.length() > 0) {
                            AudioWaveView.VolumeData recordData = AudioWaveView.getDbsFromFile(recordEntity.wavFile);
                            recordEntity.data = recordData.dbs;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            subscriber.onNext(volumeData);
        })
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(volumeData -> {
                    mVolumeData = (AudioWaveView.VolumeData) volumeData;
                    if (mVolumeData == null) {
                        hideLoadingDialog();
                        return;
                    }
                    //开始更新背景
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
     * Null until decodeSuccess has finished loading.
     */
    @Override
    public AudioWaveView.VolumeData getVolumeData() {
        return mVolumeData;
    }

    @Override
    public void recordData(final List<Integer> data) {
        //更新录音数据
        runOnUiThread(() -> {
            mRecordAdapter.getCurrentSelectEntity().appendData(data);
            mRecordAdapter.notifyItemRangeChanged(0, mRecordAdapter.getItemCount(), 1);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch takes the lyric from "content" and replaces lyricsBookEntity only when
        // "lyricsBook" is present; a null intent is ignored.
        if (resultCode == 888) {
            if (data == null) {
                return;
            }
            songListInfo.lyric = data.getStringExtra("content");
            Serializable lyricsBook = data.getSerializableExtra("lyricsBook");
            if (lyricsBook != null) {
                lyricsBookEntity = (LyricsBookEntity) lyricsBook;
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
     * Nothing is written here, and restoreInstanceState reads nothing either.
     */
    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    public void destroy() {

        // Stops the presenter first, then the waveform load, timer, player and mixer. After the
        // base destroy it releases each recorder and cancels any countdown.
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
    protected void restoreInstanceState(Bundle savedInstanceState) {

    }


    @Override
    public void finish() {
        super.finish();
        // Clears the FFmpeg listener, matching the call in init.
        RxFFmpegInvoke.getInstance().setFFmpegListener(null);
    }

    public enum Status {
        running, pause, release
    }

    /**
     * 音效和静音监听
     */
    RecordAdapter.OnPreEffectChangeListener onPreEffectChangeListener = new RecordAdapter.OnPreEffectChangeListener() {
        @Override
        public void onPreEffectChange(int position, RecordEntity recordEntity, PreEffect preEffect) {
            if (preEffect.preType == -1) {
                if (preEffect.isSelect) {

                    EqualizerActivity.start(RecordingActivity.this, preEffect, position);
                }
            }
        }

        @Override
        public void onVolumeChange(int progress, RecordEntity recordEntity) {

        }

        @Override
        public void onMuteChange() {
            // The view skips the backing entry, so entity i updates compoundInfos[i + 1]; the
            // mixer is then paused if playing and released.
            List<CompoundInfo> subList = compoundInfos.subList(1, compoundInfos.size());
            for (int i = 0; i < mRecordEntities.size(); i++) {
                RecordEntity recordEntity = mRecordEntities.get(i);
                subList.get(i).volume = recordEntity.volume;
            }
            if (mMultiAudioTrack.isPlaying()) {
                pauseTestPlay();
                updateTestButtonUI();
            }
            mMultiAudioTrack.release();
        }

    };


}
