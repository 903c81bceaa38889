/*
 * Handles two jobs for the recording screen. Decoding runs as a chain: decodeFile turns the first
 * CompoundInfo's MP3 into PCM and then WAV, decodeHighWav makes a separate high-quality WAV, and
 * decodeSplitFile decodes each production split one at a time, ending in decodeSuccess or
 * decodeError on the view. Recording hands raw sample chunks from the recorder callback to a
 * background thread, started in the constructor and interrupted by destroy, which cuts them into
 * fixed-length frames and sends one computed value per frame to the view. useBeat sends the beat's
 * productionId and authorId to the server and only logs the outcome.
 */
package com.lorlenia.mile.ui.presenter;

import android.media.MediaPlayer;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.audio.AudioEditUtil;
import com.lorlenia.mile.audio.AudioEncodeUtil;
import com.lorlenia.mile.audio.AudioRecorder;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CompoundInfo;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.RecordEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.RecordingContract;
import com.lorlenia.mile.ui.wedget.AudioWaveView;
import com.lorlenia.mile.utils.FFmpegcommendUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import rx.Observable;
import rx.Subscriber;

public class RecordingPresenter extends RxPresenter<RecordingContract.IRecordingView> implements RecordingContract.IRecordingPresenter {

    /**
     * Samples waiting to fill a whole frame; the processing thread appends and trims it, and
     * startRecorder clears it for a new take.
     */
    private List<Short> buffers = new ArrayList<>();
    File mp3File = null;
    private final ProcessAudioDataThread mProcessAudioDataThread;


    public RecordingPresenter(RecordingContract.IRecordingView view) {
        super(view);
        // The thread runs for the presenter's lifetime and blocks on its queue while idle.
        mProcessAudioDataThread = new ProcessAudioDataThread();
        mProcessAudioDataThread.start();

    }


    @Override
    public void loadData() {
    }

    //解码：mp3--pcm--wav--高品质wav
    @Override
    public void decodeFile(ArrayList<CompoundInfo> compoundInfos, List<RecordEntity> recordEntities, SongListInfo songListInfo) {
        // Only the first entry is used; an empty list makes get(0) throw straight to the caller
        // before anything runs.
        CompoundInfo compoundInfo = compoundInfos.get(0);
        String command = FFmpegcommendUtil.mp32PCM44100(compoundInfo.mp3File, compoundInfo.pcmFile);
        // Wraps the callback-based FFmpeg run in an Observable so the next step and any error pass
        // through the usual scheduler helper.
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                RxFFmpegInvoke.getInstance().runCommand(command.split(" "), new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        // The PCM to WAV conversion happens inside onFinish, so the WAV file
                        // exists before onCompleted starts decodeHighWav.
                        AudioEncodeUtil.convertPcm2Wav(compoundInfo.pcmFile.getAbsolutePath(), compoundInfo.wavFile.getAbsolutePath());
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        LogUtils.i("decode progress >>" + progress);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i("decode onCancel ");
                        // Cancellation and FFmpeg errors both end the chain here, so decodeHighWav
                        // never runs.
                        subscriber.onError(new Exception("解码操作取消"));
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.e("decode onError>> " + message);
                        subscriber.onError(new Exception(message));
                    }
                });
            }
        }).compose(RxUtil.rxSchedulerHelper()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                decodeHighWav(compoundInfos, recordEntities, songListInfo);
            }

            @Override
            public void onError(Throwable e) {
                view.decodeError(e);
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    private void decodeHighWav(ArrayList<CompoundInfo> compoundInfos, List<RecordEntity> recordEntities, SongListInfo songListInfo) {
        CompoundInfo compoundInfo = compoundInfos.get(0);
        // Produces high_wavFile from the same MP3, yet success still reports wavFile, the file
        // made by decodeFile.
        String command = FFmpegcommendUtil.mp32Wav(compoundInfo.mp3File, compoundInfo.high_wavFile);
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.split(" ")).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                LogUtils.i("decode finish");
                if (ListUtil.isEmpty(songListInfo.productionSplitlist)) {
                    view.decodeSuccess(compoundInfo.wavFile);
                } else {
                    // decodeIndex is reset here because decodeSplitFile reads it to pick which
                    // split to decode and advances it after each one.
                    decodeIndex = 0;
                    decodeSplitFile(compoundInfos, recordEntities, songListInfo);
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                LogUtils.i("decode progress >>" + progress);
            }

            @Override
            public void onCancel() {
                LogUtils.i("decode onCancel ");
                view.decodeError(new Exception("解码操作取消"));

            }

            @Override
            public void onError(String message) {
                LogUtils.e("decode onError>> " + message);
                view.decodeError(new Exception(message));
            }

        });
    }


    private int decodeIndex;

    /**
     * 解码片段文件
     */
    private void decodeSplitFile(ArrayList<CompoundInfo> compoundInfos, List<RecordEntity> recordEntities, SongListInfo songListInfo) {
        CompoundInfo compoundInfo = compoundInfos.get(0);
        addSubscribe(Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // recordEntities is indexed with the same decodeIndex as productionSplitlist, so
                // it needs at least as many entries as there are splits.
                RecordEntity recordEntity = recordEntities.get(decodeIndex);
                PublishProduction.ProductionSplitEntity splitEntity = songListInfo.productionSplitlist.get(decodeIndex);
                String command = FFmpegcommendUtil.mp32PCM44100(new File(splitEntity.sourceFilePath), recordEntity.pcmFile);
                RxFFmpegInvoke.getInstance().runCommand(command.split(" "), new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        AudioEncodeUtil.convertPcm2Wav(recordEntity.pcmFile.getAbsolutePath(), recordEntity.wavFile.getAbsolutePath());
                        // Only onNext is emitted; the next step is driven from onNext below, not
                        // from onCompleted.
                        subscriber.onNext(null);

                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        LogUtils.i("decode rec progress >>" + progress);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i("decode rec onCancel");
                        subscriber.onError(new Exception("取消解码"));
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.e("decode rec onError >> " + message);
                        subscriber.onError(new Exception(message));
                    }
                });
            }
        }).compose(RxUtil.rxSchedulerHelper()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.decodeError(e);
            }

            @Override
            public void onNext(Object o) {
                // Each decoded split advances the index and starts the next call. With three
                // splits, indices 0, 1 and 2 are decoded; after the third onNext decodeIndex is 3,
                // equal to the size, so the view gets decodeSuccess. An error at any split stops
                // the rest.
                decodeIndex++;
                if (decodeIndex == songListInfo.productionSplitlist.size()) {
                    view.decodeSuccess(compoundInfo.wavFile);
                } else {
                    decodeSplitFile(compoundInfos, recordEntities, songListInfo);
                }
            }
        }));
    }

    @Override
    public void startRecorder(File pcmFile, File wavFile, MediaPlayer mPlayer, AudioRecorder recorder) {

        // Clears samples left from an earlier take so they do not end up in the first frame of
        // this one.
        buffers.clear();
        recorder.createDefAudio(pcmFile.getAbsolutePath());
        recorder.startRecord(new AudioRecorder.RecordStreamListener() {

            //重写数据采集 每个周期调用一次
            @Override
            public void recordOfByte(short[] audioData, int readSize, int bufferSize) {
                LogUtils.i("audioData >> " + audioData.length + "   readSize >> " + readSize);
                // offer on this unbounded queue does not block, so the recorder callback is not
                // held up by frame processing; the Take keeps the array reference with its
                // readSize, and only that many samples are read from it.
                mProcessAudioDataThread.mLinkedBlockingQueue.offer(new Take(readSize, audioData));
            }

            //结束完成
            @Override
            public void finish(String path) {
                // Once recording finishes, the PCM written by the recorder is wrapped into the WAV
                // file.
                AudioEncodeUtil.convertPcm2Wav(pcmFile.getAbsolutePath(), wavFile.getAbsolutePath());
                LogUtils.i("转换完成");
                LogUtils.i("time >> " + mProcessAudioDataThread.time);

            }
        }, mPlayer);
    }

    @Override
    public void destroy() {
        if (mProcessAudioDataThread != null) {
            // Interrupting wakes the thread from take() with an InterruptedException, which the
            // catch in run absorbs, so the loop ends.
            mProcessAudioDataThread.interrupt();
        }
    }

    @Override
    public void useBeat(SongListInfo songListInfo) {
        addSubscribe(HttpRequest.getInstance().useBeats(songListInfo.productionId, songListInfo.authorId).compose(RxUtil.rxSchedulerHelper()).subscribe(new HttpSubscriber<Response>() {
            @Override
            protected void onError(ApiHttpException e) {
                LogUtils.e("useBeat error >> " + e.getMessage());
            }

            @Override
            public void onNext(Response response) {
                if (response.isSuccess()) {
                    LogUtils.e("useBeat upload success .");
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));
    }

    class ProcessAudioDataThread extends Thread {
        /**
         * Running count of frames processed since the thread started; it is not reset between
         * takes.
         */
        int time = 0;
        LinkedBlockingQueue<Take> mLinkedBlockingQueue = new LinkedBlockingQueue<>();
        /**
         * The computed length only holds until run starts, which replaces it with 4410 samples.
         */
        int frameLength = AudioEditUtil.getPositionFromWave(AudioWaveView.frameInTime, 44100, 1, 16);

        @Override
        public void run() {
            frameLength = 4410;
            try {
                while (true) {
                    Take take = this.mLinkedBlockingQueue.take();

                    for (int i = 0; i < take.readSize; i++) {
                        buffers.add(take.mShorts[i]);
                    }

                    // Frames are made only from whole blocks of frameLength samples. With 10000
                    // buffered samples, size is 2: two values are computed from samples 0 to 4409
                    // and 4410 to 8819, those 8820 are removed, and 1180 wait for the next chunk.
                    if (buffers.size() >= frameLength) {
                        List<Integer> frames = new ArrayList<>();
                        view.getVolumeData();
                        int size = buffers.size() / frameLength;


                        for (int i = 0; i < size; i++) {
                            List<Short> slist = buffers.subList(frameLength * i, frameLength * (i + 1));
                            // Each frame slice is reduced to one integer by
                            // AudioWaveView.calcResult with 2000 as its second argument, and the
                            // whole batch reaches the view in one recordData call.
                            int calcResult = AudioWaveView.calcResult(slist, 2000);
                            frames.add(calcResult);
                            time++;
                        }
                        buffers.subList(0, size * frameLength).clear();
                        view.recordData(frames);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One chunk from the recorder: the sample array and how many of its leading entries hold valid
     * samples.
     */
    public class Take {
        public int readSize;
        public short[] mShorts;

        public Take(int readSize, short[] mShorts) {
            this.readSize = readSize;
            this.mShorts = mShorts;
        }
    }
}
