/*
 * Previews a backing track and then passes it to the recording screen. There are two entry paths.
 * The start path uses a local file path. The startFromDraft path uses a production id, which the
 * presenter resolves and downloads before calling back downloadCompleted or
 * getInfoOrDownloadError. Both paths reach initPermission and then initMediaPlay, which prepares
 * the shared MediaPlayer asynchronously, and play is ignored until preparation sets
 * hasPreparedComplete. While the track plays, a TimerTaskManager keeps refreshing the progress
 * label and seek bar, and record copies the file first when its path contains a space.
 */
package com.lorlenia.mile.ui.activity.external;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lorlenia.mile.R;
import com.lorlenia.mile.base.BaseActivity;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.simp.SimSeekBarChangeListener;
import com.lorlenia.mile.ui.activity.RecordingActivity;
import com.lorlenia.mile.ui.contract.ImportBeatContract;
import com.lorlenia.mile.ui.presenter.ImportBeatPresenter;
import com.lorlenia.mile.utils.ClickUtil;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.LoadImageUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.TimeUtil;
import com.lorlenia.mile.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class ImportBeatActivity extends BaseActivity<ImportBeatContract.IImportBeatPresenter>
        implements ImportBeatContract.IImportBeatView {
    @BindView(R.id.aib_seek_bar)
    SeekBar mAibSeekBar;
    @BindView(R.id.aib_progress_time)
    TextView mAibProgressTime;
    @BindView(R.id.aib_total_time)
    TextView mAibTotalTime;
    @BindView(R.id.aib_bt_play_or_pause)
    ImageView mAibBtPlayOrPause;
    @BindView(R.id.aib_bt_record)
    ImageView mAibBtRecord;
    @BindView(R.id.aib_tv_name)
    TextView mAibTvName;
    @BindView(R.id.aib_iv_cover)
    ImageView mAibIvCover;
    /**
     * The track being previewed. It is the intent's path on the local route and is replaced by the
     * downloaded file in downloadCompleted. It supplies the shown name and the file given to
     * recording.
     */
    private File mFile;
    private MediaPlayer mMediaPlayer;
    /**
     * A new instance is created on every startTimer call, and it is null until the first play or
     * pause.
     */
    private TimerTaskManager mTimerTask;
    /**
     * Only the player's prepared callback sets this to true. The play button does nothing while it
     * is false, including when setDataSource failed.
     */
    private boolean hasPreparedComplete;
    /**
     * This is 0 when the extra is absent and 1 for the draft route. Any other value makes initData
     * do nothing beyond creating the player.
     */
    private int startType;
    /**
     * 从草稿重新打开需要
     */
    private PublishProduction.ProductionSplitEntity mixInfo;
    /**
     * This is null on the local route and filled by downloadCompleted. It chooses the shown name,
     * the cover and which RecordingActivity.start overload runs.
     */
    private SongListInfo songListInfo;

    /**
     * No start_type extra is put here, so initData reads the default 0 and takes the local-file
     * route.
     */
    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, ImportBeatActivity.class);
        intent.putExtra("filePath", filePath);
        context.startActivity(intent);
    }

    public static void startFromDraft(Context context, String productionId) {
        Intent intent = new Intent(context, ImportBeatActivity.class);
        intent.putExtra("productionId", productionId);
        intent.putExtra("start_type", 1);
        context.startActivity(intent);
    }


    @Override
    protected ImportBeatContract.IImportBeatPresenter setPresenter() {
        return new ImportBeatPresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData(ImportBeatContract.IImportBeatPresenter presenter) {
        // The default of 0 makes the plain start route the fallback.
        startType = getIntent().getIntExtra("start_type", 0);
        mMediaPlayer = new MediaPlayer();
        if (startType == 0) {
            String filePath = getIntent().getStringExtra("filePath");
            mFile = new File(filePath);
            initPermission();
        } else if (startType == 1) {
            final String productionId = getIntent().getStringExtra("productionId");
            // The draft route asks for storage permissions before downloading. Unlike
            // initPermission, a denial here only shows a toast and keeps the screen open.
            new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(granted -> {
                if (granted) {
                    showLoadingDialog("下载相关文件");
                    // The loading dialog stays up until the presenter calls downloadCompleted or
                    // getInfoOrDownloadError, and both of them hide it.
                    presenter.getProductionInfoAndDownload(productionId);
                } else {
                    ToastUtil.toastS("权限被禁止,无法继续");
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void initPermission() {
        // On the draft route this runs after the download, so permissions are asked again before
        // the player is prepared.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(aBoolean -> {
            if (aBoolean) {
                initMediaPlay();
            } else {
                toast("权限被禁止,无法继续!");
                finish();
            }
        });
    }

    private void initMediaPlay() {
        try {
            // When mixInfo is set (draft route), the remote sourceUrl is played. Otherwise the
            // local file is played. An IOException is only printed, which leaves
            // hasPreparedComplete false.
            mMediaPlayer.setDataSource(mixInfo == null ? mFile.getAbsolutePath() : mixInfo.sourceUrl);
            mMediaPlayer.setOnPreparedListener(mediaPlayer -> {
                hasPreparedComplete = true;
                //获取时长
                updateUI();
            });
            // Preparation does not block the UI thread. The duration is only read in the prepared
            // callback, because it is not valid before then.
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The seek bar max is set to the duration in milliseconds, so progress, seekTo and
     * getCurrentPosition all share one unit. For example, 185000 ms becomes max 185000, and 185
     * seconds are passed to secToTime.
     */
    private void updateUI() {
        int totalDuration = mMediaPlayer.getDuration();
        int currentPosition = mMediaPlayer.getCurrentPosition();
        mAibSeekBar.setMax(totalDuration);
        mAibTotalTime.setText(TimeUtil.secToTime(totalDuration / 1000));
        mAibProgressTime.setText(TimeUtil.secToTime(currentPosition / 1000));
        mAibSeekBar.setProgress(currentPosition);
        mAibTvName.setText(songListInfo == null ? FileUtil.getFileName(mFile) : songListInfo.productionName);
    }

    private void updateImageUi() {
        // A cover is loaded only on the draft route, and only when a non-empty cover URL came
        // back.
        if (songListInfo != null && !StringUtils.isEmpty(songListInfo.coverUrl)) {
            LoadImageUtil.loadNetImage(this, songListInfo.coverUrl, mAibIvCover);
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_import_beat;
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        // Clicks that ClickUtil.hasExecute rejects are dropped before the prepared check.
        mAibBtPlayOrPause.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            if (!hasPreparedComplete) return;
            playOrPause();
        });

        mAibSeekBar.setOnSeekBarChangeListener(new SimSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the timer's own setProgress calls from feeding back
                // into seekTo.
                if (fromUser) {
                    mMediaPlayer.seekTo(progress);
                }
            }
        });

        mAibBtRecord.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute()) {
                return;
            }
            record();
        });

        // On completion, isPlaying is false, so the next click starts playback again after the
        // icon is reset here.
        mMediaPlayer.setOnCompletionListener(mp -> {
            stopTimer();
            mAibBtPlayOrPause.setImageResource(R.drawable.import_play);
        });

    }

    private void record() {
        // Paths containing a space are copied to the temp directory with every space removed from
        // the name first, so "my beat.mp3" becomes "mybeat.mp3". An older copy with that name is
        // deleted before copying.
        if (mFile.getAbsolutePath().contains(" ")) {
            showLoadingDialog();
            Observable.<File>unsafeCreate(subscriber -> {
                File newFile = new File(FileUtil.getTempDir(), mFile.getName().replaceAll(" ", ""));
                if (newFile.exists()) {
                    newFile.delete();
                }
                LogUtils.i("文件名有空格, 需要复制一份>>> " + newFile.getAbsolutePath());
                FileUtils.copy(mFile, newFile);
                subscriber.onNext(newFile);
                subscriber.onCompleted();
            }).compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Subscriber<File>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoadingDialog();
                            toast(e.getMessage());
                        }

                        @Override
                        public void onNext(File file) {
                            hideLoadingDialog();
                            gotoRecordingPage(file);
                        }
                    });
        } else {
            gotoRecordingPage(mFile);
        }
    }

    private void gotoRecordingPage(File file) {
        // On the local route, recording opens on top of this screen. Only the draft branches below
        // call finish.
        if (songListInfo == null) {
            RecordingActivity.start(this, file.getAbsolutePath(), null);
        } else {
            // A song that is not the user's own has its productionId and draftId cleared, so
            // recording starts a new draft. The extra argument 1 is passed in that case.
            if (!songListInfo.isMyProdution()) {
                //重新创建一个草稿的话
                songListInfo.productionId = "";
                songListInfo.draftId = "";
                RecordingActivity.start(this, file.getAbsolutePath(), songListInfo, 1);
            } else {
                //草稿
                RecordingActivity.start(this, file.getAbsolutePath(), songListInfo);
            }
            finish();
        }
    }

    private void playOrPause() {
        // The timer is restarted on every toggle, pausing included. startTimer stops any earlier
        // task first, so only one task updates the UI.
        startTimer();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mAibBtPlayOrPause.setImageResource(R.drawable.import_play);
        } else {
            mAibBtPlayOrPause.setImageResource(R.drawable.import_puase);
            mMediaPlayer.start();
        }
    }

    private void startTimer() {
        stopTimer();
        mTimerTask = new TimerTaskManager();
        mTimerTask.setUpdateProgressTask(this::updateProcessUI);
        mTimerTask.startToUpdateProgress();
    }

    private void updateProcessUI() {
        // Milliseconds are divided by 1000 for the label, while the seek bar takes the raw
        // millisecond value.
        int currentPosition = mMediaPlayer.getCurrentPosition();
        mAibProgressTime.setText(TimeUtil.secToTime(currentPosition / 1000));
        mAibSeekBar.setProgress(currentPosition);
    }

    private void stopTimer() {
        // This guard makes stopTimer a no-op before the first play.
        if (mTimerTask != null) {
            mTimerTask.stopToUpdateProgress();
            mTimerTask.removeUpdateProgressTask();
            mTimerTask.cancelCountDownTask();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // The timer is stopped before the player is released, so the progress task does not call
        // getCurrentPosition on a released player.
        stopTimer();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    @Override
    protected void setOpenAnim() {
        overridePendingTransition(R.anim.from_bottom_to_top, R.anim.animo_no);
    }

    @Override
    protected void setExitAnim() {
        overridePendingTransition(R.anim.animo_no, R.anim.from_top_to_bottom);
    }

    @Override
    public void getInfoOrDownloadError(ApiHttpException error) {
        hideLoadingDialog();
        toast(error.getMessage());
        finish();
    }

    /**
     * The fields are assigned before initPermission, so initMediaPlay sees mixInfo and plays its
     * sourceUrl, and updateUI shows the song's productionName.
     */
    @Override
    public void downloadCompleted(File file, MyProduction production, SongListInfo songListInfo, PublishProduction.ProductionSplitEntity splitEntity) {
        hideLoadingDialog();
        this.songListInfo = songListInfo;
        this.mFile = file;
        this.mixInfo = splitEntity;
        initPermission();
        updateImageUi();

    }
}
