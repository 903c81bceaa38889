/*
 * Drives the publish screen of a recording: it uploads cover images and MP3 files, publishes or
 * flags a production through the server, and caches the style list. mix2Mp3 builds an FFmpeg
 * command that mixes the backing entry with every recorded track, and convert runs it and reports
 * progress and the output file to the view. save2Draft starts a strictly ordered chain: encode
 * each track, upload files one at a time through uploadFile, mix the voices (mixAllVoice), upload
 * that mix, mix the full draft with per-track volumes (mixAllDraft), upload it, and finally
 * commitDraft saves the draft. The chain shares the fields uploadIndex and mp3File, and each step
 * starts only from the previous step's success callback; any failure ends it with
 * view.save2DraftError.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.audio.AudioEncodeUtil;
import com.lorlenia.mile.audio.AudioInfo;
import com.lorlenia.mile.audio.AudioUtil;
import com.lorlenia.mile.audio.MultiAudioTrack;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.CompoundInfo;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.PublishProductionContract;
import com.lorlenia.mile.utils.FFmpegcommendUtil;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.TimeUtil;
import com.lorlenia.publiclib.GsonAdapter;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PublishProductionPresenter extends RxPresenter<PublishProductionContract.IPublishProductionView> implements PublishProductionContract.IPublishProductionPresenter {

    /**
     * Cache filled by the first successful loadStyleList; while it holds entries, later calls
     * answer from it without a request, but an empty server list is fetched again next time.
     */
    private List<StyleClass> styleList;
    /**
     * Output path of the latest mix2Mp3 call; convert reads it only when FFmpeg finishes, so it
     * must already be set when the command is emitted.
     */
    private File mp3File;
    /**
     * Index into mixList of the entry the save-draft upload chain is on; save2Draft resets it to 0
     * and uploadFile advances it after each entry is handled.
     */
    private int uploadIndex = 0;

    public PublishProductionPresenter(PublishProductionContract.IPublishProductionView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void uploadImage(File imageFile) {
        // The second argument to uploadFile is the fixed value 1; the reply's datas string is
        // parsed as UploadFile JSON.
        addSubscribe(HttpRequest.getInstance().uploadFile(imageFile, 1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadImageError(e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        // A reply that arrives but is not successful is turned into an
                        // ApiHttpException and passed through the same onError, so the view has
                        // one error callback for both cases.
                        if (response.isSuccess()) {
                            UploadFile file = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            view.uploadImageSuccess(file);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void uploadMp3File(File mp3File) {
        // Same pattern as uploadImage, but through the MP3 upload request and the MP3 view
        // callbacks.
        addSubscribe(HttpRequest.getInstance().uploadMp3File(mp3File)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.uploadMp3FileError(e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {
                            UploadFile file = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            view.uploadMp3FileSuccess(file);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void publishProduction(PublishProduction data) {
        addSubscribe(HttpRequest.getInstance().publishProduction(data)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.publishError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // datas is read as a JSON object, and its productionId member is
                            // handed to the view together with the server message.
                            String productionId = response.datas.get("productionId").getAsString();
                            view.publishSuccess(productionId, response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));

    }

    @Override
    public void deleteProduction(PublishProduction data) {
        // Deletion is sent as updateProductionInfo with the production's id, name and privacy flag
        // plus the fixed final value 1; no separate delete request is made here.
        addSubscribe(HttpRequest.getInstance().updateProductionInfo
                (data.productionId, data.productionName, data.isPrivate,
                        1)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.deleteSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void mix2Mp3(ArrayList<CompoundInfo> mixList) {
        // The command is built inside the Observable, so the scheduling set by rxSchedulerHelper
        // applies to the file conversion, and any exception reaches view.mixAndEncoderError
        // instead of being thrown to the caller.
        Observable.unsafeCreate((Observable.OnSubscribe<String>) subscriber -> {
            try {
                // Entry 0 is the backing output entry and entries from index 1 on are the recorded
                // tracks; mixList needs at least two entries, or get(1) below throws.
                List<CompoundInfo> m = mixList.subList(1, mixList.size());
                for (CompoundInfo info : m) {
                    AudioEncodeUtil.convertPcm2Wav(info.pcmFile.getAbsolutePath(), info.wavFile.getAbsolutePath());
                }
                // Only entry 1's movePosition is checked; when it differs from 10, writeMoveSpace
                // runs and every track input switches from wavFile to space_wavFile.
                boolean space = mixList.get(1).movePosition != 10;
                if (space) {
                    MultiAudioTrack.writeMoveSpace(mixList);
                }
                CompoundInfo out = mixList.get(0);
                // The MP3 goes to the record music directory, named after entry 0's PCM file; the
                // -y flag lets FFmpeg overwrite an existing file of that name.
                mp3File = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(out.pcmFile) + ".mp3");
                StringBuilder commend = new StringBuilder("ffmpeg -y ");

                // Entry 0 is added as the first input, using its high_wavFile, so FFmpeg input i
                // lines up with mixList index i in the filter loops below.
                commend.append("-i ").append(out.high_wavFile.getAbsolutePath()).append(" "); //输入文件
                for (CompoundInfo info : m) {
                    commend.append("-i ").append(space ? info.space_wavFile.getAbsolutePath() : info.wavFile.getAbsolutePath()).append(" "); //输入文件
                }
                commend.append("-filter_complex ");
                // Each input gets its own volume filter, labelled a, b, c and so on from character
                // code 97 + i; with volumes 80, 100 and 50 this writes
                // "[0:0]volume=0.8[a];[1:0]volume=1.0[b];[2:0]volume=0.5[c];".
                for (int i = 0; i < mixList.size(); i++) {
                    CompoundInfo item = mixList.get(i);
                    float volume = item.volume / 100.0f;
                    commend.append(String.format("[%s:0]volume=%s[%s];", i, volume, String.valueOf((char) (97 + i))));
                }
                // Lists every label in order, so the amix filter that follows takes all inputs,
                // e.g. "[a][b][c]".
                for (int i = 0; i < mixList.size(); i++) {
                    commend.append(String.format("[%s]", String.valueOf((char) (97 + i))));
                }
                int size = mixList.size();
                // duration=first makes the output as long as input 0; amix lowers each input's
                // level, and the trailing volume of size - 0.2 raises the sum again, e.g. 2.8 for
                // three inputs.
                commend.append(String.format("amix=inputs=%s:duration=first:dropout_transition=9999,volume=%s ", size, size - 0.2));
                commend.append("-q:a 1 ").append(mp3File.getAbsolutePath());
                LogUtils.i(commend.toString());
                // Only the command string is emitted here; FFmpeg runs later in convert, from the
                // subscriber's onNext.
                subscriber.onNext(commend.toString());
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
                        view.mixAndEncoderError(e);
                    }

                    @Override
                    public void onNext(String command) {
                        convert(command);
                    }
                });
    }

    private void convert(String command) {
        // The command is split on single spaces into FFmpeg arguments; progress goes to
        // view.mixProgress, and a finish hands the shared mp3File to the view.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.split(" "))
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        LogUtils.e("finish >> " + Thread.currentThread().getName());
                        view.mixAndEncoderFinish(mp3File);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        LogUtils.i("decode progress >>" + progress);
                        view.mixProgress(progress);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel is only logged; the view gets no callback for it.
                        LogUtils.i("decode onCancel");
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.i("decode onError>> " + message);
                        view.mixAndEncoderError(new Exception(message));
                    }
                });
    }

    @Override
    public void loadStyleList() {
        if (!ListUtil.isEmpty(styleList)) {
            view.loadStyleListSuccess(styleList);
        } else {
            addSubscribe(HttpRequest.getInstance().getStyleInfo()
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<Response<List<StyleClass>>>() {
                        @Override
                        protected void onError(ApiHttpException e) {
                            view.loadStyleListError(e);
                        }

                        @Override
                        public void onNext(Response<List<StyleClass>> response) {
                            if (response.isSuccess()) {
                                List<StyleClass> data = response.data;
                                // The list is cached before the view is notified, so the next
                                // loadStyleList can answer without a request.
                                styleList = data;
                                view.loadStyleListSuccess(data);
                            } else {
                                onError(ApiHttpException.createError(response));
                            }
                        }
                    }));
        }
    }

    @Override
    public void save2Draft(ArrayList<CompoundInfo> mixList, PublishProduction publishProduction,
                           SongListInfo songListInfo) {
        // For every track from index 1 on, this sets item.mp3File in the PCM file's directory,
        // converts the PCM data to WAV and runs an FFmpeg WAV-to-MP3 command. An FFmpeg cancel or
        // error is turned into subscriber.onError. After the loop a null value is emitted, and
        // that starts the upload chain.
        Observable.unsafeCreate((Observable.OnSubscribe<Object>) subscriber -> {
            try {
                for (int i = 1; i < mixList.size(); i++) {
                    CompoundInfo item = mixList.get(i);
                    // The MP3 name is the PCM file's name as given by FileUtil.getFileName with
                    // ".mp3" added; uploadFile later uploads this file.
                    item.mp3File = new File(item.pcmFile.getParentFile(), FileUtil.getFileName(item.pcmFile) + ".mp3");
                    AudioEncodeUtil.convertPcm2Wav(item.pcmFile.getAbsolutePath(), item.wavFile.getAbsolutePath());
                    String command = FFmpegcommendUtil.wavToMp3(item.wavFile, item.mp3File);
                    LogUtils.i("cccccc >>" + command);
                    RxFFmpegInvoke.getInstance().runCommand(command.split(" "), new RxFFmpegInvoke.IFFmpegListener() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            LogUtils.i("encode rec progress >>" + progress);
                        }

                        @Override
                        public void onCancel() {
                            LogUtils.i("encode rec Cancel");
                            subscriber.onError(new Exception("操作取消"));
                        }

                        @Override
                        public void onError(String message) {
                            LogUtils.e("encode rec error >> " + message);
                            subscriber.onError(new Exception(message));
                        }
                    });
                }
                subscriber.onNext(null);
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.save2DraftError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // uploadIndex and the split list are reset before each chain, so a
                        // repeated save starts from entry 0 and does not append to entries left by
                        // an earlier run.
                        uploadIndex = 0;
                        publishProduction.productionSplitlist = new ArrayList<>();
                        uploadFile(mixList, publishProduction, songListInfo);
                    }
                });
    }

    private void uploadFile(ArrayList<CompoundInfo> mixList, PublishProduction publishProduction,
                            SongListInfo songListInfo) {
        // When songListInfo already carries a sourceUrl, entry 0 is not uploaded: that URL is
        // reused, the index moves to 1 and the method recurses straight into the first track.
        if (uploadIndex == 0 && songListInfo != null && !StringUtils.isEmpty(songListInfo.sourceUrl)) {
            publishProduction.sourceUrl = songListInfo.sourceUrl;
            uploadIndex++;
            uploadFile(mixList, publishProduction, songListInfo);
        } else {
            // Only one upload runs at a time; the next one starts from this request's success
            // callback, so files are uploaded in mixList order.
            CompoundInfo info = mixList.get(uploadIndex);
            HttpRequest.getInstance().uploadMp3File(info.mp3File).compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<Response<String>>() {
                        @Override
                        protected void onError(ApiHttpException e) {
                            view.save2DraftError(e);
                        }

                        @Override
                        public void onNext(Response<String> response) {
                            if (response.isSuccess()) {
                                UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                                // Entry 0's URL becomes the production's sourceUrl; every other
                                // entry becomes a split entity whose name and order both use its
                                // index, e.g. index 2 gives order 2.
                                if (uploadIndex == 0) {
                                    publishProduction.sourceUrl = uploadFile.url;
                                } else {
                                    PublishProduction.ProductionSplitEntity splitEntity =
                                            new PublishProduction.ProductionSplitEntity(String.format("音轨%s", uploadIndex),
                                                    uploadIndex, uploadFile.url);
                                    // timeStamp is the audio duration divided by 1,000,000 as
                                    // text, e.g. 3,500,000 gives "3.5".
                                    splitEntity.timeStamp = String.valueOf(AudioUtil.getAudioFileInfo(info.mp3File.getAbsolutePath()).duration / 1000000d);
                                    publishProduction.productionSplitlist.add(splitEntity);
                                }
                                uploadIndex++;
                                // Once every entry has been handled the chain moves on to mixing;
                                // otherwise it recurses for the next index.
                                if (uploadIndex == mixList.size()) {
                                    // With two or more track entries the voices are mixed and
                                    // uploaded first. With a single track, its own URL and
                                    // timeStamp are reused as the voice-mix entry of type 1, at
                                    // order 2, and no voice mix is made.
                                    if (publishProduction.productionSplitlist.size() >= 2) {
                                        mixAllVoice(publishProduction, mixList, songListInfo);
                                    } else {
                                        PublishProduction.ProductionSplitEntity splitEntity = publishProduction.productionSplitlist.get(0);
                                        PublishProduction.ProductionSplitEntity splitEntity2 =
                                                new PublishProduction.ProductionSplitEntity("人声音轨合成文件",
                                                        publishProduction.productionSplitlist.size() + 1, splitEntity.sourceUrl);
                                        splitEntity2.timeStamp = splitEntity.timeStamp;
                                        splitEntity2.type = 1;
                                        publishProduction.productionSplitlist.add(splitEntity2);
                                        mixAllDraft(publishProduction, mixList, songListInfo);
                                    }
                                } else {
                                    uploadFile(mixList, publishProduction, songListInfo);
                                }
                            } else {
                                onError(ApiHttpException.createError(response));
                            }
                        }
                    });
        }
    }

    private void mixAllVoice(PublishProduction publishProduction, ArrayList<CompoundInfo> mixList,
                             SongListInfo songListInfo) {
        // The voice mix takes only the tracks' wavFile inputs, without entry 0 and without
        // volumes.
        List<CompoundInfo> pcmFiles = mixList.subList(1, mixList.size());
        List<File> fileList = new ArrayList<>();
        for (CompoundInfo item : pcmFiles) {
            fileList.add(item.wavFile);
        }
        // The current time in milliseconds keeps each voice mix file name distinct from earlier
        // ones.
        File file = new File(FileUtil.getRecordMusicDir(), "voice_" + System.currentTimeMillis() + ".mp3");
        String command = FFmpegcommendUtil.mix2Mp3(fileList, file);
        LogUtils.i("voice >>> " + command);
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.split(" "))
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // The chain continues only after FFmpeg reports a finish; a cancel or
                        // error ends it through save2DraftError.
                        uploadMixAllVoice(publishProduction, mixList, songListInfo, file);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        LogUtils.i("mixAllVoice progress >>" + progress);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i("mixAllVoice onCancel");
                        view.save2DraftError(new Exception("取消合成"));
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.e("mixAllVoice error >>" + message);
                        view.save2DraftError(new Exception(message));
                    }
                });
    }

    private void uploadMixAllVoice(PublishProduction publishProduction,
                                   ArrayList<CompoundInfo> mixList,
                                   SongListInfo songListInfo,
                                   File file) {
        addSubscribe(HttpRequest.getInstance().uploadMp3File(file).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.save2DraftError(e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {
                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            // The uploaded voice mix is added as type 1, with an order one past
                            // the entries already in the list, e.g. 3 after two tracks.
                            PublishProduction.ProductionSplitEntity splitEntity =
                                    new PublishProduction.ProductionSplitEntity("人声音轨合成文件",
                                            publishProduction.productionSplitlist.size() + 1, uploadFile.url);
                            splitEntity.type = 1;
                            splitEntity.timeStamp = String.valueOf(AudioUtil.getAudioFileInfo(file.getAbsolutePath()).duration / 1000000d);
                            publishProduction.productionSplitlist.add(splitEntity);
                            mixAllDraft(publishProduction, mixList, songListInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    private void mixAllDraft(PublishProduction publishProduction, ArrayList<CompoundInfo> mixList,
                             SongListInfo songListInfo) {
        // Entry 0 contributes its high_wavFile and each track its wavFile, and the volumes list is
        // built in the same order, so the volume at index i applies to file i.
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < mixList.size(); i++) {
            CompoundInfo item = mixList.get(i);
            fileList.add(i == 0 ? item.high_wavFile : item.wavFile);
        }
        File file = new File(FileUtil.getRecordMusicDir(), "draft_" + System.currentTimeMillis() + ".mp3");
        List<Integer> volumes = new ArrayList<>();
        for (CompoundInfo item : mixList) {
            volumes.add(item.volume);
        }
        String command = FFmpegcommendUtil.mix2Mp3_volume(fileList, file, volumes);
        LogUtils.i("draf>>>>" + command);
        RxFFmpegInvoke.getInstance().runCommandRxJava(command.split(" "))
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        // save2DraftUpload is called before the upload begins, once the mix is
                        // done; mixing progress reaches the view through save2DraftProcess.
                        view.save2DraftUpload();
                        uploadMixAllDraft(publishProduction, mixList, songListInfo, file);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        view.save2DraftProcess(progress);
                        LogUtils.i("mixAllDraft progress >>" + progress);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.i("mixAllDraft onCancel");
                        view.save2DraftError(new Exception("取消合成"));
                    }

                    @Override
                    public void onError(String message) {
                        LogUtils.e("mixAllDraft error >>" + message);
                        view.save2DraftError(new Exception(message));
                    }
                });
    }

    private void uploadMixAllDraft(PublishProduction publishProduction,
                                   ArrayList<CompoundInfo> mixList,
                                   SongListInfo songListInfo,
                                   File file) {
        addSubscribe(HttpRequest.getInstance().uploadMp3File(file).compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<String>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.save2DraftError(e);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        if (response.isSuccess()) {
                            UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas, UploadFile.class);
                            // The final mix of voices and backing is added as type 2, one past the
                            // existing entries, and then the draft is committed.
                            PublishProduction.ProductionSplitEntity splitEntity =
                                    new PublishProduction.ProductionSplitEntity("人声和伴奏合成的成品文件",
                                            publishProduction.productionSplitlist.size() + 1, uploadFile.url);
                            splitEntity.type = 2;
                            splitEntity.timeStamp = String.valueOf(AudioUtil.getAudioFileInfo(file.getAbsolutePath()).duration / 1000000d);
                            publishProduction.productionSplitlist.add(splitEntity);
                            commitDraft(publishProduction, mixList, songListInfo);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    private void commitDraft(PublishProduction publishProduction, ArrayList<CompoundInfo> mixList,
                             SongListInfo songListInfo) {
        // Size, length and bitrate describe entry 0's mp3File, not the draft mix just uploaded.
        File mp3File = mixList.get(0).mp3File;
        AudioInfo audioInfo = AudioUtil.getAudioFileInfo(mp3File.getAbsolutePath());
        publishProduction.size = FileUtils.getSize(mp3File);
        // The duration is divided by 1,000,000 and cut to an int for secToTime; bitRate is divided
        // by 1000, so 128000 gives "128kbps".
        publishProduction.mins = TimeUtil.secToTime((int) (audioInfo.duration / 1000000l));
        publishProduction.bitrate = String.format("%skbps", audioInfo.bitRate / 1000);
        publishProduction.wordsUrl = songListInfo.lyric;
        publishProduction.isAccompany = 0;
        publishProduction.status = 0;
        // The draft id from songListInfo becomes the productionId; songListInfo is dereferenced
        // here, so the chain needs it to be non-null at this point.
        publishProduction.productionId = songListInfo.draftId;
        // When the existing split list holds an entry from another user, the first entry of the
        // new split list is removed before saving.
        boolean b = existJoinSplitFile(songListInfo.productionSplitlist);
        if (b) {
            publishProduction.productionSplitlist.remove(0);
        }
        addSubscribe(HttpRequest.getInstance().productionSaveDraft(publishProduction)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.save2DraftError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.save2DraftSuccess(response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * Returns true as soon as one entry's userId differs from the logged-in user's id; a null or
     * empty list gives false.
     */
    private boolean existJoinSplitFile(ArrayList<PublishProduction.ProductionSplitEntity> splitlist) {
        if (ListUtil.isEmpty(splitlist)) {
            return false;
        }
        for (PublishProduction.ProductionSplitEntity entity : splitlist) {
            // equals is called on the current user's id, so an entry whose userId is null counts
            // as another user's entry.
            if (!JApplication.getInstance().getUserInfo().getUserId().equals(entity.userId)) {
                return true;
            }
        }
        return false;
    }
}
