/*
 * Records mono 16-bit PCM from the microphone into a raw file and hands each read buffer to a
 * listener. createDefAudio or createAudio must run first to build the AudioRecord and set the
 * path, since startRecord and getAudioSessionId use both. startRecord starts a writer thread that
 * loops while status is recording, so stopRecord ends that loop by switching status to pause. The
 * writer thread and callers share status, the open file mFos and the pending skipBytes offset.
 * seekTo picks the byte offset where the next recording starts overwriting, padding the file with
 * zero bytes when that offset lies past its end.
 */
package com.lorlenia.mile.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.audiofx.Equalizer;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.ui.wedget.AudioWaveView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * PCM录音类
 */
public class AudioRecorder {

    /**
     * 缓冲大小
     */
    private int bufferSizeInBytes = 0;

    /**
     * 录音对象
     */
    private AudioRecord audioRecord;
    /**
     * 录音状态
     */
    private Status status = Status.release;
    /**
     * 文件名
     */
    private String filePath;
    /**
     * 均衡器
     */
    private Equalizer mEqualizer;
    /**
     * 录音输出文件
     */
    private RandomAccessFile mFos;
    /**
     * Runs writeDataTOFile; it is not joined anywhere, so stopping only signals it through status.
     */
    private Thread mThread;
    private boolean isMute;
    private RecordStreamListener listener;
    /**
     * A value of -1 means no seek is pending, so the next recording appends at the end of the
     * file.
     */
    private int skipBytes = -1;
    public static final int AUDIO_SAMPLE_RATE = 44100;  //+ 声音采样率
    public static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;   //+ 单声道
    public static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
    private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 获得当前的状态
     *
     * @return
     */
    public Status getStatus() {
        return status;
    }

    /**
     * 获取文件
     *
     * @return
     */
    public String getFileName() {
        return filePath;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public enum Status {
        //录音中、暂停、释放
        recording, pause, release
    }

    public AudioRecord getAudioRecord() {
        return this.audioRecord;
    }

    /**
     * 创建录音对象
     */
    public AudioRecorder createAudio(String filePath, int audioInput, int audioSampleRate,
                                     int audioChannel, int audioEncoding) {
        // The buffer size returned for these settings also caps how many samples each read in the
        // writer loop asks for.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(audioSampleRate, audioChannel, audioEncoding);
        audioRecord = new AudioRecord(AUDIO_INPUT, audioSampleRate, audioChannel, audioEncoding, bufferSizeInBytes);
        this.filePath = filePath;
        return this;
    }

    public int getAudioSessionId() {
        return audioRecord.getAudioSessionId();
    }

    /**
     * 创建默认的录音对象
     *
     * @param filePath 录音文件
     * @return
     */
    public AudioRecorder createDefAudio(String filePath) {
        return createAudio(filePath, AUDIO_INPUT, AUDIO_SAMPLE_RATE, AUDIO_CHANNEL, AUDIO_ENCODING);
    }

    /**
     * 开始录音
     *
     * @param listener 音频流的监听
     */
    public void startRecord(final RecordStreamListener listener, MediaPlayer mediaPlayer) {
        this.listener = listener;
        // Status must be recording before the thread starts, or the write loop would exit at once.
        status = Status.recording;
        audioRecord.startRecording();
        LogUtils.i("开始录音...");
        mThread = new Thread(() -> {
            try {
                writeDataTOFile(listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mThread.start();
    }

    /**
     * 暂停录音
     */
    public void stopRecord() {
        if (audioRecord != null) {
            audioRecord.stop();
        }
        // Leaving the recording state lets the writer loop finish, close the file and call
        // listener.finish.
        status = Status.pause;
    }

    /**
     * 取消录音
     */
    public void canel() {
        /**
         * 属性初始化
         */
        filePath = null;
        status = Status.release;//
        // Unlike release, this does not stop the AudioRecord or clear the listener before
        // releasing it.
        if (audioRecord != null) {
            audioRecord.release();//释放资源
            audioRecord = null;
        }
    }

    /**
     * 释放录音占用资源
     */
    public void release() {
        /**
         * 属性初始化
         */
        filePath = null;
        status = Status.release;//
        listener = null;
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();//释放资源
            audioRecord = null;
        }
    }

    /**
     * seekTo
     *
     * @param startCutTime
     */
    public void seekTo(float startCutTime) {
        // Converts the cut time into a position through AudioEditUtil using the recorder's fixed
        // sample rate and 16 bits per sample.
        skipBytes = AudioEditUtil.getPositionFromWave(startCutTime,
                AudioRecorder.AUDIO_SAMPLE_RATE,
                AudioRecorder.AUDIO_INPUT, 16);
        skipBytes = skipBytes / 10;

        // Rounding down to an even count keeps the offset on a 2-byte sample boundary; for example
        // 1501 becomes 1500.
        if (skipBytes % 2 != 0) {
            skipBytes = skipBytes - 1;
        }
        RandomAccessFile f2 = null;
        try {
            File outFile = new File(filePath);
            f2 = new RandomAccessFile(outFile, "rw");

            int total = (int) outFile.length();

            LogUtils.i("total >> " + total + "   skipBytes >" + skipBytes);

            // Only a target past the current end changes the file: with total 1000 and skipBytes
            // 1500, 500 zero bytes are written after byte 1000.
            if (skipBytes > total) {
                byte[] data = null;
                int add = skipBytes - total;

                // When total is odd the gap is odd too; dropping one byte keeps the written block
                // whole samples, so 1500 against 999 adds 500, not 501.
                if (add % 2 != 0) {
                    add = add - 1;
                }
                data = new byte[add];
                f2.skipBytes(total);
                f2.write(data);
                // Moves the open writer's file pointer only while a recording thread still holds
                // mFos.
                if (mFos != null) mFos.skipBytes(skipBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (f2 != null) {
                    f2.close();
                }
                // The listener is told the file is finished whether or not padding or an error
                // occurred.
                if (listener != null) {
                    listener.finish(filePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 录音监听流接口
     */
    public interface RecordStreamListener {
        void recordOfByte(short[] data, int begin, int end);

        void finish(String fileName);
    }

    /**
     * 将录音数据写入文件
     *
     * @param listener
     */
    private void writeDataTOFile(RecordStreamListener listener) {
        // The buffer length comes from AudioWaveView.frameInTime, so each listener callback covers
        // one wave frame.
        short[] audiodata = new short[AudioEditUtil.getPositionFromWave(AudioWaveView.frameInTime,
                AudioRecorder.AUDIO_SAMPLE_RATE,
                AudioRecorder.AUDIO_INPUT, 16)];
        int readSize = 0;
        try {
            File file = new File(filePath);
            mFos = new RandomAccessFile(file, "rw");

            int total = (int) file.length();

            LogUtils.i("total >> " + total + "   skipBytes >" + skipBytes);
            // Places the write pointer: at the end with no seek pending, at skipBytes when it lies
            // inside the file, and at the end otherwise, so later writes overwrite from there.
            if (skipBytes == -1) {
                mFos.skipBytes(total);
            } else {
                if (skipBytes < total) {
                    mFos.skipBytes(skipBytes);
                } else {
                    mFos.skipBytes(total);
                }
            }
        } catch (final IllegalStateException e) {
            LogUtils.e("AudioRecorder", e.getMessage());
            // This is rethrown on the writer thread, where the Runnable in startRecord catches and
            // prints it.
            throw new IllegalStateException(e.getMessage());
        } catch (final FileNotFoundException e) {
            LogUtils.e("AudioRecorder", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            while (status == Status.recording) {
                // read blocks until data arrives and returns a negative error code instead of a
                // count on failure.
                readSize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
                if (listener != null) {
                    // The listener receives the whole buffer, the number of samples just read and
                    // the buffer length, in that order.
                    listener.recordOfByte(audiodata, readSize, audiodata.length);
                }


                byte[] audiodata2 = CommonFunction.GetByteBuffer(audiodata, readSize, false);
                // Failed reads are skipped rather than written to the file.
                if (AudioRecord.ERROR_INVALID_OPERATION != readSize) {
                    if (mFos != null) {
                        try {
                            mFos.write(audiodata2);
                        } catch (IOException e) {
                            LogUtils.e("AudioRecorder", e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mFos != null) {
                try {
                    mFos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs after each recording session so the listener can use the finished file.
            if (listener != null) listener.finish(filePath);

            // Clearing the seek makes the next session append, and nulling mFos stops seekTo from
            // touching the closed file.
            skipBytes = -1;
            mFos = null;
        }
    }

    /**
     * Returns true if the given buffer is audible.
     *
     * @param shortBuffer
     * @return
     */
    public static boolean isAudible(short[] shortBuffer) {
        double rmsdB = getRootMeanSquared(shortBuffer);
        // Audible means an RMS amplitude strictly between 198 and 5600 in 16-bit sample units; a
        // buffer of all 1000s gives 1000 and passes, silence gives 0 and fails.
        if (rmsdB > 198 && 5600 > rmsdB) {
            return true;
        }
        return false;
    }

    /**
     * Returns the square root of the mean squared sample, so [3, -4] gives sqrt((9 + 16) / 2),
     * about 3.54.
     */
    public static double getRootMeanSquared(short[] shortBuffer) {
        double ms = 0;
        for (int i = 0; i < shortBuffer.length; i++) {
            // Each product is at most 32768 squared, which still fits in an int before it is added
            // to the double.
            ms += shortBuffer[i] * shortBuffer[i];
        }
        // An empty buffer gives 0/0, which is NaN, so isAudible returns false for it.
        ms /= shortBuffer.length;
        return Math.sqrt(ms);
    }
}
