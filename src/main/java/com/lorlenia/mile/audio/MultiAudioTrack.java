/*
 * Plays a list of tracks as one: the first CompoundInfo is the base track, and any later entry
 * with a non-empty PCM file makes a mix necessary. Mixing converts those PCM files to WAV and may
 * pad them to shift them in time. It then builds an ffmpeg amix command inside an Rx Observable
 * and runs it through RxFFmpeg; on finish, playMusic loads the mixed WAV into a new MediaPlayer.
 * With no such entries the base track's high_wavFile plays directly. currentBytePos carries the
 * seek position across pause, re-prepare and completion, and a TimerTaskManager reports progress
 * to the OnPlayChangeListener during playback.
 */
package com.lorlenia.mile.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.lorlenia.mile.entity.CompoundInfo;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.RxUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MultiAudioTrack {

    /**
     * Index 0 is the base track; play and mixAudio take subList(1, size), so an empty list throws
     * there.
     */
    private ArrayList<CompoundInfo> compoundInfos;
    /**
     * Null until the first playMusic and again after release; play uses null to choose between
     * building a player and resuming one.
     */
    private MediaPlayer mMediaPlayer;


    public enum Status {
        playing,
        pause,
        release
    }

    /**
     * Set to playing as soon as play begins, before any mix or prepare finishes; completion,
     * release and mix failures set it back to release.
     */
    private Status mStatus = Status.release;
    private long mMaxPosition;//最大时长
    /**
     * Passed to MediaPlayer.seekTo, which takes milliseconds; saved on pause and seekToPosition,
     * applied on resume and on each prepare, and zeroed on completion.
     */
    private int currentBytePos;//当前的播放进度，
    private TimerTaskManager mTimerTask;
    private OnPlayChangeListener mOnPlayChangeListener;

    public List<CompoundInfo> getAudioDatas() {
        return compoundInfos;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
    }

    public boolean isPlaying() {
        return mStatus == Status.playing;
    }

    public void setDatas(ArrayList<CompoundInfo> datas) {
        this.compoundInfos = datas;
    }

    public void play() {
        // Repeated calls while playing are ignored, so the timer is not restarted.
        if (isPlaying()) {
            LogUtils.i("\u64ad\u653e\u4e2d..");
            return;
        }
        // Status changes before the asynchronous mix or prepare completes, so a second play during
        // mixing also returns early.
        setStatus(Status.playing);

        if (mMediaPlayer == null) {
            boolean mix = false;
            // Only entries after the base track are checked: one usable PCM file is enough to need
            // the ffmpeg mix, otherwise the base high_wavFile plays unmixed.
            for (CompoundInfo info : compoundInfos.subList(1, compoundInfos.size())) {
                if (info.pcmFile != null && info.pcmFile.exists() && info.pcmFile.length() > 0) {
                    mix = true;
                    break;
                }
            }
            if (mix) {
                //需要合成场景
                mixAudio(true);
            } else {
                mixResultFile = compoundInfos.get(0).high_wavFile;
                playMusic(true);
            }
        } else {
            // Resumes the existing player from the position stored by pause or seekToPosition.
            mMediaPlayer.seekTo(currentBytePos);
            mMediaPlayer.start();
        }
        // The timer starts even while mixing; until a player exists, getCurrentPosition catches
        // the NullPointerException and reports 0.
        startTimer();
    }

    public void prepared() {
        // Builds the mixed file without starting playback; onPrepareComplete still fires once the
        // new player is prepared.
        mixAudio(false);
    }

    private void startTimer() {
        // Stops any earlier timer first so only one progress task runs.
        stopTimer();
        mTimerTask = new TimerTaskManager();

        mTimerTask.setUpdateProgressTask(() -> updateProcessUI());
        mTimerTask.startToUpdateProgress();
    }

    /**
     * Sends the player position in milliseconds to onPlaying, whose parameter is named percent but
     * receives this raw value.
     */
    private void updateProcessUI() {
        try {
            int currentPosition = getCurrentPosition();
            if (mOnPlayChangeListener != null) {
                mOnPlayChangeListener.onPlaying(currentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.stopToUpdateProgress();
            mTimerTask.removeUpdateProgressTask();
            mTimerTask.cancelCountDownTask();
        }
    }

    private void playMusic(boolean play) {
        try {
            if (mMediaPlayer != null) {
                // Each prepare replaces the player, and the previous one is released first.
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            //设置Audio流类型
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //准备播放音频的数据源
            mMediaPlayer.setDataSource(mixResultFile.getAbsolutePath());
            //设置准备监听
            mMediaPlayer.setOnPreparedListener(mp -> {
                // Reapplies the saved position after a rebuild, so playback resumes where it left
                // off instead of at 0.
                if (currentBytePos > 0) {
                    mMediaPlayer.seekTo(currentBytePos);
                }
                LogUtils.i("currentPos >> " + currentBytePos);
                if (play) {
                    mMediaPlayer.start();
                }
                if (mOnPlayChangeListener != null) {
                    mOnPlayChangeListener.onPrepareComplete(true, null);
                }
            });

            //开始异步准备播放
            mMediaPlayer.prepareAsync();

            //设置播放完毕监听
            mMediaPlayer.setOnCompletionListener(mp -> {
                // Completion marks the status released and sets the saved position to 0 but keeps
                // the player, so the next play seeks it to 0 and starts again.
                setStatus(Status.release);
                resetPosition();
                complete();
            });

        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from setDataSource leaves the new player unprepared with status
            // release.
            setStatus(Status.release);
        }

    }

    private void complete() {
        if (mOnPlayChangeListener != null) {
            mOnPlayChangeListener.onComplete();
        }
    }

    /**
     * Written inside the Observable and read by playMusic; holds either the mixed output or the
     * base track's high_wavFile.
     */
    private File mixResultFile;

    private void mixAudio(boolean isPlay) {
        if (mOnPlayChangeListener != null) {
            mOnPlayChangeListener.onPrepare();
        }

        // Any exception while converting, padding or building the command reaches onError and ends
        // in mixError.
        Observable.<String>unsafeCreate(subscriber -> {
            try {
                ArrayList<CompoundInfo> validPcmFiles = new ArrayList<>();
                for (CompoundInfo info : compoundInfos) {
                    // Every entry is filtered, the base track included, so index 0 below is the
                    // first entry with a usable PCM file, which is the base track only if its own
                    // pcmFile passes.
                    if (info.pcmFile != null && info.pcmFile.exists() && info.pcmFile.length() > 0) {
                        validPcmFiles.add(info);
                    }
                }
                // With a single valid entry this view is empty, and subList.get(0) below throws
                // IndexOutOfBoundsException, which is reported through onError.
                List<CompoundInfo> subList = validPcmFiles.subList(1, validPcmFiles.size());
                for (CompoundInfo fileInfo : subList) {
                    // Only the entries after the first are converted; the first contributes its
                    // existing high_wavFile as ffmpeg input 0.
                    AudioEncodeUtil.convertPcm2Wav(fileInfo.pcmFile.getAbsolutePath(), fileInfo.wavFile.getAbsolutePath());
                }
                // movePosition 10 means no shift; the first extra track's value decides for all of
                // them whether padded _space files are made and used as inputs.
                boolean isMove = subList.get(0).movePosition != 10;
                if (isMove) {
                    writeMoveSpace(validPcmFiles);
                }
                CompoundInfo mixFileInfo = validPcmFiles.get(0);
                // Named from FileUtil.getFileName of the first valid entry's wavFile plus
                // "_mix_result.wav", in the record-music directory.
                mixResultFile = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(mixFileInfo.wavFile) + "_mix_result.wav");

                StringBuilder sb = new StringBuilder();
                sb.append("ffmpeg -y ");
                sb.append("-i ").append(mixFileInfo.high_wavFile.getAbsolutePath()).append(" ");
                for (CompoundInfo wavFile : subList) {
                    sb.append("-i ").append(isMove ? wavFile.space_wavFile.getAbsolutePath() : wavFile.wavFile.getAbsolutePath()).append(" ");
                }
                sb.append("-filter_complex ");
                // Gives each input a letter label: input 0 with volume 80 yields
                // "[0:0]volume=0.8[a];", input 1 gets b, and so on.
                for (int i = 0; i < validPcmFiles.size(); i++) {
                    float vol = validPcmFiles.get(i).volume / 100.00f;
                    sb.append(String.format("[%s:0]volume=%s[%s];",
                            i,
                            vol,
                            (char) (i + 'a')));
                }
                // Joins the labels in input order, e.g. "[a][b][c]", as the inputs to amix.
                for (int i = 0; i < validPcmFiles.size(); i++) {
                    sb.append(String.format("[%s]", (char) (i + 'a')));
                }

                int decay = validPcmFiles.size();
                // duration=first makes the output as long as input 0; the closing volume filter
                // applies a gain of input count minus 0.20, so three inputs give 3 - 0.20.
                sb.append(String.format("amix=inputs=%s:duration=first:dropout_transition=9999,volume=%s -f wav ", validPcmFiles.size(), decay - 0.20));
                sb.append(mixResultFile.getAbsolutePath());
                LogUtils.i(sb.toString());
                // The finished command string is the only value emitted, and the subscriber runs
                // it through mixToWav.
                subscriber.onNext(sb.toString());

            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mixError(e);
                    }

                    @Override
                    public void onNext(String command) {
                        mixToWav(command, isPlay);
                    }
                });
    }

    private void mixError(Throwable e) {
        setStatus(Status.release);
        if (mOnPlayChangeListener != null) {
            mOnPlayChangeListener.onPrepareComplete(false, e);
        }
    }

    private void mixToWav(String cmds, boolean isPlay) {
        // Arguments are split on single spaces, so the file paths in the command must not contain
        // any.
        String[] commands = cmds.split(" ");
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                LogUtils.e("mix wav finish ");
                // On success the mixed file is prepared; isPlay decides whether it also starts.
                playMusic(isPlay);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                LogUtils.i("mix wav progress >>" + progress);
            }

            @Override
            public void onCancel() {
                LogUtils.i("mix wav onCancel");
                // A cancelled ffmpeg run is handled as a failed mix.
                mixError(new Exception("\u5408\u6210\u5931\u8d25"));
            }

            @Override
            public void onError(String message) {
                LogUtils.i("mix onError>> " + message);
                mixError(new Exception(message));
            }
        });
    }

    public void moveLeft() {

    }

    public void moveRight() {

    }

    /**
     * seek到指定的秒数
     */
    public void seekTo(float seconds) {
        // Converts seconds to a position with getPositionFromWave for 44100 Hz, one channel and 16
        // bits, and divides that by 10 before seeking; currentBytePos is not updated here.
        int i = AudioEditUtil.getPositionFromWave(seconds, 44100, 1, 16) / 10;
        mMediaPlayer.seekTo(i);
    }

    public void seekToPosition(int position) {
        try {
            mMediaPlayer.seekTo(position);
            // The position is stored even if seekTo throws, e.g. with no player yet, so the next
            // prepare seeks there.
            currentBytePos = position;
        } catch (Exception e) {
            e.printStackTrace();
            currentBytePos = position;
        }
    }

    public int getCurrent() {
        // Throws NullPointerException before the first prepare and after release;
        // getCurrentPosition is the guarded form that returns 0.
        return mMediaPlayer.getCurrentPosition();
    }

    public int getCurrentPosition() {
        int currentPosition = 0;

        try {
            currentPosition = mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentPosition;
    }

    public long getMaxPosition() {
        int duration = 0;
        try {
            // Reports the player's duration, or 0 when the call throws; mMaxPosition is not
            // consulted.
            duration = mMediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    private final static float MOVE_OFFSET = 0.1f;

    public static int result(int a) {
        // Byte offset for a steps of MOVE_OFFSET seconds, made even by subtracting 1 when odd so
        // it stays on a 16-bit sample boundary.
        int offset = AudioEditUtil.getPositionFromWave(MOVE_OFFSET, 44100, 1, 16) * a;
        if (offset % 2 != 0) {
            offset -= 1;
        }
        return offset;
    }

    public static void writeMoveSpace(ArrayList<CompoundInfo> currentTracks) {
        try {
            List<CompoundInfo> infos = currentTracks.subList(1, currentTracks.size());
            for (CompoundInfo info : infos) {
                // Distance from the neutral value 10: movePosition 13 and 7 both give 3 steps, so
                // 0.3 s converted to bytes by getPositionFromWave.
                int moveCount = info.movePosition > 10 ? info.movePosition - 10 : 10 - info.movePosition;
                int offset = AudioEditUtil.getPositionFromWave(MOVE_OFFSET * moveCount, 44100, 1, 16);
                // Above 10, zero bytes go right after the header; otherwise the data is copied
                // from absolute file position offset onward and the same number of zero bytes is
                // appended.
                if (info.movePosition > 10) {
                    //左移
                    info.space_wavFile = insertLeft(info.wavFile, 0, new byte[offset]);
                } else {
                    //右移
                    info.space_wavFile = insertRight(info.wavFile, offset, new byte[offset]);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the tracks handled before the failure keep their new
            // space_wavFile and the rest keep what they had.
            e.printStackTrace();
        }
    }

    public void writeMoveSpace() {
    }

    /**
     * 文件左边填充
     */
    public static File insertLeft(File file, long offset, byte[] msg) {
        // Writes a sibling file named from FileUtil.getFileName plus "_space.wav"; the source is
        // opened "rw" but only read.
        File spaceFile = new File(file.getParentFile(), FileUtil.getFileName(file) + "_space.wav");
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            FileOutputStream fos = new FileOutputStream(spaceFile);

            // The header is copied unchanged, so its size fields still describe the source's data
            // length.
            byte[] header = new byte[44];
            raf.read(header);
            fos.write(header, 0, header.length);

            if (offset > 0) {
                byte[] cache = new byte[(int) offset];
                raf.read(cache);
            }
            // writeMoveSpace passes offset 0, so msg, all zero bytes, goes straight after the
            // header and delays the audio by its length.
            if (offset == 0) {//偏移=0是左移场景
                fos.write(msg, 0, msg.length);
            }
            byte[] buffer = new byte[1024 * 4];
            int byteCount;
            while ((byteCount = raf.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }
            raf.close();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spaceFile;
    }


    /**
     * 文件空余填充
     */
    public static File insertRight(File file, long offset, byte[] msg) {
        File spaceFile = new File(file.getParentFile(), FileUtil.getFileName(file) + "_space.wav");
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            FileOutputStream fos = new FileOutputStream(spaceFile);

            byte[] header = new byte[44];
            raf.read(header);
            fos.write(header, 0, header.length);

            // The seek is absolute from the start of the file, not relative to the end of the
            // header.
            raf.seek(offset);
            byte[] buffer = new byte[1024 * 4];
            int byteCount;
            while ((byteCount = raf.read(buffer)) > 0) {
                fos.write(buffer, 0, byteCount);
            }

            // Adds msg at the end, which from writeMoveSpace is the same number of zero bytes as
            // the offset.
            fos.write(msg, 0, msg.length);
            raf.close();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spaceFile;
    }

    /**
     * 在指定位置插入字节
     *
     * @param fileName 文件路径
     * @param offset   插入偏移
     * @param insert   插入字节内容
     */
    public static void insert(String fileName, long offset, byte[] insert) {
        try {
            // A scratch file named "temp" in the record-music directory holds the bytes from
            // offset to the end while insert is written in their place.
            File file = new File(FileUtil.getRecordMusicDir(), "temp");
            RandomAccessFile raf = new RandomAccessFile(fileName, "rw");
            FileOutputStream out = new FileOutputStream(file);
            FileInputStream in = new FileInputStream(file);
            raf.seek(offset);
            // 将插入位置后的内容复制到另一个文件中
            byte[] buffer = new byte[4096];
            int byteCount;
            while ((byteCount = raf.read(buffer)) > 0) {
                out.write(buffer, 0, byteCount);
            }
            // 将插入字节写入文件
            raf.seek(offset); // 定位到插入位置
            raf.write(insert);
            // 将临时文件中备份的数据重新插入到文件中
            while ((byteCount = in.read(buffer)) > 0) {
                raf.write(buffer, 0, byteCount);
            }
            raf.skipBytes((int) raf.length());
            raf.write(insert);
            out.close();
            in.close();
            raf.close();
            file.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        // The position is read after pausing, so the next play seeks back to the same millisecond.
        setStatus(Status.pause);
        LogUtils.i("\u6682\u505c\u64ad\u653e..");
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            currentBytePos = getCurrentPosition();
        }
        stopTimer();
    }

    public void release() {
        stopTimer();
        setStatus(Status.release);

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }

        // Clearing the player makes the next play rebuild it, mixing again if extra tracks have
        // PCM data, and resume at currentBytePos.
        mMediaPlayer = null;
    }

    public void resetPosition() {
        currentBytePos = 0;
    }

    public void destroy() {
        // Beyond release, this clears the saved position and detaches the listener, so the next
        // play starts from 0.
        mMaxPosition = 0;
        currentBytePos = 0;
        setOnPlayChangeListener(null);
        release();
    }

    public void setOnPlayChangeListener(OnPlayChangeListener listener) {
        mOnPlayChangeListener = listener;
        LogUtils.i("  setOnPlayChangeListener >> " + listener);
    }

    /**
     * onPrepare fires only when a mix starts; onPrepareComplete comes from the prepared listener
     * with true or from mixError with false; onPlaying comes from the timer and onComplete when
     * playback ends.
     */
    public interface OnPlayChangeListener {
        void onPrepareComplete(boolean success, Throwable e);

        void onPrepare();

        void onComplete();

        void onPlaying(int percent);

    }
}
