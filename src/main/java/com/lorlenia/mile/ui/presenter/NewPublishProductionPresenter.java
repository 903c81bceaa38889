/*
 * Presenter that turns the view's requests into server calls and ffmpeg jobs, and reports each
 * outcome back through view callbacks. The simple requests (image and MP3 upload, publishing,
 * deleting, style list) each make at most one HttpRequest call composed with RxUtil's scheduler
 * helper. A response whose isSuccess is false is wrapped by ApiHttpException.createError and sent
 * down the same onError path as a network failure. mix2Mp3 builds an ffmpeg command string and
 * passes it to convert; the two share the output file through the mp3File field. Saving a draft is
 * a chain: encode each recorded track to MP3, upload the files one at a time with the uploadIndex
 * cursor, mix and upload the vocals, mix and upload everything with per-track volumes, then commit
 * the draft, and every reported failure ends in save2DraftError.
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
import com.lorlenia.mile.entity.PublishProduction.ProductionSplitEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.entity.UploadFile;
import com.lorlenia.mile.entity.UploadFileResultBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.NewPublishProductionContract;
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

public class NewPublishProductionPresenter extends RxPresenter<NewPublishProductionContract.IPublishProductionView> implements NewPublishProductionContract.IPublishProductionPresenter {


    /**
     * Output file of the latest mix2Mp3 run; it is assigned before the command is emitted and read
     * later in convert's onFinish, so a second mix started before the first finishes replaces the
     * file the first one reports.
     */
    private File mp3File;
    /**
     * Style list cached after the first successful load, so loadStyleList serves later calls
     * without a request.
     */
    private List<StyleClass> styleList; //风格列表
    /**
     * Cursor into the CompoundInfo list during the draft upload chain; save2Draft resets it to 0,
     * and uploadFile advances it once per file, so two draft saves must not run at the same time.
     */
    private int uploadIndex = 0;


    public NewPublishProductionPresenter(NewPublishProductionContract.IPublishProductionView view) {
        super(view);
    }

    @Override
    public void uploadImage(File file) {
        // Uploads the image and hands the view a new UploadFile whose only filled field is url,
        // copied from the response's sourceUrl.
        addSubscribe(HttpRequest.getInstance()
                               .uploadFileNew(file)
                               .compose(RxUtil.<Response<UploadFileResultBean>>rxSchedulerHelper())
                               .subscribe(new HttpSubscriber<Response<UploadFileResultBean>>() {
                                   @Override
                                   protected void onError(ApiHttpException ex) {
                                       view.uploadImageError(ex);
                                   }

                                   @Override
                                   public void onNext(Response<UploadFileResultBean> response) {
                                       if (response.isSuccess()) {
                                           UploadFile uploadFile = new UploadFile();
                                           uploadFile.url = response.data.sourceUrl;
                                           view.uploadImageSuccess(uploadFile);
                                       } else {
                                           onError(ApiHttpException.createError(response));
                                       }
                                   }
                               })
        );
    }


    @Override
    public void uploadMp3File(File file) {

       // Uploads the MP3; on success the view gets response.data directly, and the UploadFile
       // parsed from response.datas is not passed on.
       addSubscribe(HttpRequest.getInstance()
                               .uploadMusic(file)
                               .compose(RxUtil.<Response<UploadFileResultBean>>rxSchedulerHelper())
                               .subscribe(new HttpSubscriber<Response<UploadFileResultBean>>() {
                                   @Override
                                   protected void onError(ApiHttpException ex) {
                                       view.uploadMp3FileError(ex);
                                   }

                                   @Override
                                   public void onNext(Response<UploadFileResultBean> response) {
                                       if (response.isSuccess()) {
                                           UploadFile uploadFile = GsonAdapter.getGson().fromJson(response.datas,UploadFile.class);
                                           view.uploadMp3FileSuccess(response.data);
                                       } else {
                                           onError(ApiHttpException.createError(response));
                                       }
                                   }
                               })
                              );

    }

    @Override
    public void publishProduction(PublishProduction publishProduction) {
       // Sends the whole PublishProduction in one request; on success the view gets an empty first
       // argument and the server's message.
       addSubscribe(HttpRequest.getInstance().releaseProduction(publishProduction)
                               .compose(RxUtil.<Response>rxSchedulerHelper())
                               .subscribe(new HttpSubscriber<Response>() {
                                   @Override
                                   protected void onError(ApiHttpException ex) {
                                       view.publishError(ex);
                                   }

                                   @Override
                                   public void onNext(Response response) {
                                       if (response.isSuccess()) {
                                            view.publishSuccess("",response.message);
                                       } else {
                                           onError(ApiHttpException.createError(response));
                                       }
                                   }
                               })
       );
    }

    @Override
    public void deleteProduction(PublishProduction productionInfo) {
     // Deletion is sent as an info update that repeats the production's id, name and isPrivate
     // flag, with a fixed 1 as the last argument.
     addSubscribe(HttpRequest.getInstance()
                             .updateProductionInfo(productionInfo.productionId,productionInfo.productionName,
                                                   productionInfo.isPrivate,1).compose(RxUtil.<Response>rxSchedulerHelper())
                             .subscribe(new HttpSubscriber<Response>() {
                                 @Override
                                 protected void onError(ApiHttpException ex) {
                                     view.deleteError(ex);
                                 }

                                 @Override
                                 public void onNext(Response response) {
                                     if (response.isSuccess()) {
                                         view.deleteSuccess(response.message);
                                     } else {
                                         onError(ApiHttpException.createError(response));
                                     }
                                 }
                             })
    );
    }


    @Override
    public void loadData() {

    }


    @Override
    public void mix2Mp3(final ArrayList<CompoundInfo> data) {
   // Builds the mix command inside a custom observable so the PCM-to-WAV conversion and file
   // writing run on the scheduler picked by rxSchedulerHelper; it emits exactly one string on
   // success and never calls onCompleted.
   Observable.unsafeCreate(new Observable.OnSubscribe<String>() {
        @Override
        public void call(Subscriber<? super String> subscriber) {
            try{

                // Index 0 is the high-quality base track that already has high_wavFile, so only
                // the recorded tracks from index 1 on are converted from PCM to WAV. data needs at
                // least two entries, because data.get(1) is read next.
                List<CompoundInfo> tempData = data.subList(1,data.size());
                for (CompoundInfo item : tempData) {
                    AudioEncodeUtil.convertPcm2Wav(item.pcmFile.getAbsolutePath(),item.wavFile.getAbsolutePath());
                }

                // Every recorded track uses its shifted space_wavFile when the first recorded
                // track's movePosition differs from 10; otherwise all use the plain wavFile. The
                // choice comes from index 1 alone and applies to all tracks.
                boolean isMoveSpace = data.get(1).movePosition != 10;
                if (isMoveSpace) {
                    MultiAudioTrack.writeMoveSpace(data);
                }

               final CompoundInfo high_info = data.get(0);
                // The output is named after the base track's PCM file with .mp3 appended and
                // placed in the record music directory, so mixing the same base again writes over
                // the same file, which the -y flag allows.
                mp3File = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(high_info.pcmFile) +
                                                                            ".mp3");
               StringBuilder cmdStr = new StringBuilder();

                cmdStr.append("ffmpeg -y ");
                cmdStr.append("-i ");
                cmdStr.append(high_info.high_wavFile.getAbsolutePath());
                cmdStr.append(" ");


                // Inputs are added in list order, so ffmpeg input number i is data.get(i); the
                // filter labels built next depend on that match.
                for (CompoundInfo info : data.subList(1,data.size())) {
                    cmdStr.append("-i ");
                    cmdStr.append(isMoveSpace ? info.space_wavFile.getAbsolutePath(): info.wavFile.getAbsolutePath());
                    cmdStr.append(" ");
                }

                cmdStr.append("-filter_complex ");

                // Each input gets its own volume filter with volume taken as a percentage,
                // labelled with a letter from 'a'; for volumes 100, 80 and 50 this appends
                // [0:0]volume=1.0[a];[1:0]volume=0.8[b];[2:0]volume=0.5[c]; and it must contain no
                // spaces, since convert splits the command on spaces.
                for (int i = 0; i< data.size(); i++) {
                float volume = (float)data.get(i).volume / 100.0f;
                    cmdStr.append(String.format("[%s:0]volume=%s[%s];", i, volume, (char)(97 +
                                                                                          i) + ""));
                }

                // Lists the labelled streams, e.g. [a][b][c], as the inputs for the amix filter
                // that follows.
                for (int i = 0; i< data.size(); i++) {
                    cmdStr.append(String.format("[%s]", (char)(97 + i)));
                }
                int songCount  = data.size();

                // The mix lasts as long as the first input (the base track), and the mixed level
                // is raised by songCount minus 0.2, e.g. volume=2.8 for three inputs or 1.8 for
                // two; the trailing space separates the next option.
                cmdStr.append(String.format("amix=inputs=%s:duration=first:dropout_transition=9999,volume=%s ",songCount,songCount-0.2));
                // -q:a 1 picks variable-bitrate quality level 1 for the MP3 encoder.
                cmdStr.append("-q:a 1 ");
                cmdStr.append(mp3File.getAbsolutePath());

                LogUtils.i(cmdStr.toString());

                // Any exception above, including a short list or a failed conversion, skips this
                // and goes to onError, which the subscriber below reports as mixAndEncoderError.
                subscriber.onNext(cmdStr.toString());
            }catch (Exception ex){
                ex.printStackTrace();
                subscriber.onError(ex);
            }
        }
    }).compose(RxUtil.<String>rxSchedulerHelper()).subscribe(new Subscriber<String>() {
       @Override
       public void onCompleted() {

       }

       @Override
       public void onError(Throwable e) {
           view.mixAndEncoderError(e);
       }

       @Override
       public void onNext(String s) {
         // Runs the finished command; convert starts its own ffmpeg subscription and reports
         // through the same view callbacks.
         convert(s);
       }
   });


    }

    /**
     * Runs an ffmpeg command string through RxFFmpeg, splitting it on single spaces into the
     * argument array, and forwards progress, completion and errors to the view; a cancel is only
     * logged.
     */
    private void convert(String cmdStr) {
        RxFFmpegInvoke.getInstance()
                      .runCommandRxJava(cmdStr.split(" "))
                      .subscribe(new RxFFmpegSubscriber() {


                          @Override
                          public void onFinish() {
                              LogUtils.e("finish >> " +
                                         Thread.currentThread().getName());
                              // Hands the view the file chosen in mix2Mp3 through the mp3File
                              // field, since the command string carries no reference to it.
                              view.mixAndEncoderFinish(mp3File);
                          }

                          @Override
                          public void onProgress(int progress, long progressTime) {
                              LogUtils.i("decode progress >>" + progress);
                              view.mixProgress(progress);

                          }


                          @Override
                          public void onCancel() {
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
      // A null or empty cache goes to the server, so an empty list from the server is fetched
      // again on every call.
      if (!ListUtil.isEmpty(styleList)){
          view.loadStyleListSuccess(styleList);
      }else{
      addSubscribe(HttpRequest.getInstance().getBeatStyleIdList().compose(RxUtil.<Response<ArrayList<StyleClass>>>rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<ArrayList<StyleClass>>>() {

          @Override
          protected void onError(ApiHttpException ex) {
              view.loadStyleListError(ex);
          }

          @Override
          public void onNext(Response<ArrayList<StyleClass>> response) {
              if (response.isSuccess()) {
                  List<StyleClass> data = response.data;
                  // Only a successful response fills the cache; errors leave it as it was, so the
                  // next call tries again.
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
    public void save2Draft(final ArrayList<CompoundInfo> compoundInfos, final PublishProduction productionInfo,
            final SongListInfo song) {
        // First stage of the draft chain: encodes each recorded track to MP3, then onNext resets
        // the upload state and starts uploadFile.
        Observable.unsafeCreate(new Observable.OnSubscribe<Object>() {


            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    // Starts at 1 because index 0 is the base track, whose MP3 is not produced
                    // here.
                    for (int i = 1; i < compoundInfos.size(); i++) {
                        final CompoundInfo info = compoundInfos.get(i);
                        // The MP3 goes beside the PCM file with the same base name, and is stored
                        // on the CompoundInfo so that uploadFile can find it.
                        info.mp3File = new File(info.pcmFile.getParentFile(),FileUtil.getFileName(
                                info.pcmFile) + ".mp3");
                        AudioEncodeUtil.convertPcm2Wav(info.pcmFile.getAbsolutePath(),
                                                       info.wavFile.getAbsolutePath());
                        // Each track goes PCM to WAV with AudioEncodeUtil, then WAV to MP3 with
                        // the command from FFmpegcommendUtil.wavToMp3.
                        String cmd = FFmpegcommendUtil.wavToMp3(info.wavFile,
                                                                            info.mp3File);
                        LogUtils.i("cccccc >>" + cmd);
                        RxFFmpegInvoke.getInstance().runCommand(cmd.split(" "),
                                                                new RxFFmpegInvoke.IFFmpegListener() {
                                                                    @Override
                                                                    public void onFinish() {

                                                                    }

                                                                    @Override
                                                                    public void onProgress(int progress, long progressTime) {
                                                                        LogUtils.i("encode rec progress >>" + progress) ;
                                                                    }

                                                                    @Override
                                                                    public void onCancel() {
                                                                     LogUtils.i("encode rec Cancel");
                                                                     // A cancelled encode fails the whole save with a
                                                                     // fixed message, which save2DraftError receives.
                                                                     subscriber.onError(new Exception("操作取消"));

                                                                    }

                                                                    @Override
                                                                    public void onError(String message) {
                                                                        LogUtils.e("encode rec error >> " + message);
                                                                        subscriber.onError(new Exception(message));
                                                                    }
                                                                });

                    }

                    // Sent once the loop has issued a command for every track; the value is null
                    // because the subscriber only uses it as a signal.
                    subscriber.onNext(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                }

            }
        }).compose(RxUtil.<Object>rxSchedulerHelper())
          .subscribe(new Subscriber<Object>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  view.save2DraftError(e);
              }


              @Override
              public void onNext(Object s) {
                  // Fresh cursor and split list for each save, so entries from an earlier attempt
                  // are not kept.
                  uploadIndex = 0;
                  productionInfo.productionSplitlist = new ArrayList<>();
                  uploadFile(compoundInfos,productionInfo,song);
              }
          });

    }

    /**
     * Uploads compoundInfos[uploadIndex] and calls itself from the success callback until every
     * entry is done, so uploads run one after another in list order. Index 0 fills
     * productionInfo.sourceUrl; every later index adds one track entry to productionSplitlist.
     */
    private void uploadFile(final ArrayList<CompoundInfo> compoundInfos,
            final PublishProduction productionInfo,
            final SongListInfo song) {

        // When the song already has a sourceUrl, the base track is not uploaded again: its URL is
        // reused, and the cursor moves on to the first recorded track.
        if (uploadIndex == 0&&song!=null&&!StringUtils.isEmpty(song.sourceUrl)) {
            productionInfo.sourceUrl = song.sourceUrl;
            uploadIndex++;
            uploadFile(compoundInfos,productionInfo,song);
            return;
        }
        final CompoundInfo compoundInfo = compoundInfos.get(uploadIndex);
        HttpRequest.getInstance().uploadMp3File(
                compoundInfo.mp3File)
                            .compose(RxUtil.<Response<String>>rxSchedulerHelper())
                            .subscribe(new HttpSubscriber<Response<String>>() {
                                @Override
                                protected void onError(ApiHttpException ex) {
                                    view.save2DraftError(ex);
                                }

                                @Override
                                public void onNext(Response<String> response) {
                                    if (response.isSuccess()) {
                                        UploadFile file =
                                                GsonAdapter.getGson().fromJson(response.datas,UploadFile.class);
                                                 // uploadIndex is still the index of the file just
                                                 // uploaded here; it is only advanced below.
                                                 if(uploadIndex==0){
                                                     productionInfo.sourceUrl = file.url;
                                                 }else {
                                                     // Track entries are named 音轨N, with N equal to the
                                                     // list index, which is also passed as the entry's
                                                     // second argument; for three recorded tracks that
                                                     // gives 音轨1, 音轨2 and 音轨3.
                                                     ProductionSplitEntity entity = new ProductionSplitEntity(String.format(
                                                     "音轨%s",uploadIndex), uploadIndex,file.url);
                                                     // timeStamp is the duration divided by 1E06, as a
                                                     // string; a duration of 185000000 gives "185.0".
                                                     entity.timeStamp = AudioUtil.getAudioFileInfo(
                                                             compoundInfo.mp3File.getAbsolutePath()).duration /
                                                                        1E06 + "";
                                                     productionInfo.productionSplitlist.add(entity);
                                                 }
                                        uploadIndex++;

                                        // After the last file, two or more track entries are first
                                        // mixed into one vocal file; with a single track, that
                                        // track's URL stands in for the vocal mix.
                                        if (uploadIndex == compoundInfos.size()) {
                                        //只有音轨文件可混合成一个文件
                                            if (productionInfo.productionSplitlist.size()>=2){
                                                mixAllVoice(productionInfo,compoundInfos,song);
                                            }
                                            else{
                                                // The vocal entry copies the single track's
                                                // sourceUrl and timeStamp, and its second argument
                                                // is the list size plus one, 2 here, with type 1.
                                                ProductionSplitEntity entity =productionInfo.productionSplitlist.get(0);
                                                ProductionSplitEntity sourceData = new ProductionSplitEntity("人声音轨合成文件",productionInfo.productionSplitlist.size()+1,entity.sourceUrl);
                                                sourceData.timeStamp = entity.timeStamp;
                                                sourceData.type = 1;//人声合成文件
                                                productionInfo.productionSplitlist.add(sourceData);

                                                mixAllDraft(productionInfo,compoundInfos,song);
                                            }
                                        } else {
                                            // Uploads the next file only after this one succeeded;
                                            // a failure stops the chain at the current index.
                                            uploadFile(compoundInfos,productionInfo,song);
                                        }

                                    } else {
                                        onError(ApiHttpException.createError(
                                                response));
                                    }
                                }
                            });
    }

    /**
     * Mixes the WAV files of all recorded tracks (index 1 onward, without the base) into
     * voice_<millis>.mp3, then uploads it on success; a cancel or error ends the save.
     */
    private void mixAllVoice(final PublishProduction productionInfo,ArrayList<CompoundInfo> compoundInfos, final SongListInfo song) {
        List<File> list = new ArrayList<>();
        for (CompoundInfo item : compoundInfos.subList(1,compoundInfos.size())) {
            list.add(item.wavFile);
        }
        // The millisecond timestamp in the name keeps each run's output separate, since the file
        // is only uploaded, not reused.
        final File testFile = new File(FileUtil.getRecordMusicDir(),"voice_"+System.currentTimeMillis()+".mp3");
        String commend = FFmpegcommendUtil.mix2Mp3(list, testFile);
        LogUtils.i("voice >>> " + commend);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commend.split(" ")).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                uploadMixAllVoice(productionInfo,compoundInfos,song,testFile);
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
        } );

    }

    /**
     * Uploads the vocal mix and adds it as a type 1 entry whose second argument is the list size
     * plus one; with three tracks already listed it gets 4. It then starts the full mix.
     */
    private void uploadMixAllVoice(final PublishProduction productionInfo,final ArrayList<CompoundInfo> tempList, final SongListInfo song,
            final File testFile) {

        addSubscribe(HttpRequest.getInstance()
                                .uploadMp3File(
                                        testFile)
                                .compose(RxUtil.<Response<String>>rxSchedulerHelper())
                                .subscribe(
                                        new HttpSubscriber<Response<String>>() {
                                            @Override
                                            protected void onError(ApiHttpException ex) {
                                           view.save2DraftError(ex);
                                            }

                                            @Override
                                            public void onNext(Response<String> response) {
                                                if (response.isSuccess()) {
                                                    UploadFile file = GsonAdapter.getGson().fromJson(response.datas,UploadFile.class);
                                                ProductionSplitEntity entity = new  ProductionSplitEntity("人声音轨合成文件",productionInfo.productionSplitlist.size()+1,file.url);
                                                  entity.type = 1;//人声合成文件
                                                    // The duration is read from the local file just
                                                    // mixed, since the server's response does not supply
                                                    // it here.
                                                    entity.timeStamp = AudioUtil.getAudioFileInfo(testFile.getAbsolutePath()).duration /
                                                                1E06 + "";
                                                    productionInfo.productionSplitlist.add(entity);
                                                    mixAllDraft(productionInfo,tempList,song);

                                                } else {
                                                    onError(
                                                            ApiHttpException.createError(
                                                                    response));
                                                }
                                            }
                                        }));

    }

    /**
     * Mixes the base track's high_wavFile with every recorded track's wavFile into
     * draft_<millis>.mp3, passing each entry's volume in the same order, then uploads the result.
     */
    private void mixAllDraft(final PublishProduction publishProduction, final ArrayList<CompoundInfo> tempList,
            final SongListInfo song) {
        List<File> list = new ArrayList<>();
        for (int i = 0;i < tempList.size(); i++) {
            CompoundInfo info = tempList.get(i);
            // Index 0 uses the high-quality WAV, matching the base input used in mix2Mp3.
            list.add(i ==0 ?info.high_wavFile:info.wavFile);
        }
        final File testFile = new File(FileUtil.getRecordMusicDir(),"draft_"+System.currentTimeMillis()+".mp3");
        // volumeList lines up index for index with the file list, so the i-th volume applies to
        // the i-th input.
        List<Integer> volumeList = new ArrayList<>();
        for (CompoundInfo item : tempList) {
            volumeList.add(item.volume);
        }
        String commend = FFmpegcommendUtil.mix2Mp3_volume(list, testFile,volumeList);
        LogUtils.i("draf>>>>"+commend);
        RxFFmpegInvoke.getInstance().runCommandRxJava(commend.split(" ")).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                // Tells the view that mixing is done and uploading has begun, before the upload
                // request starts.
                view.save2DraftUpload();
                uploadMixAllDraft(publishProduction,tempList,song,testFile);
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
        } );
    }
    /**
     * Uploads the full mix as a type 2 entry, the finished file of vocals and accompaniment,
     * numbered after the existing entries, e.g. 5 after three tracks and the vocal mix, then
     * commits the draft.
     */
    private void uploadMixAllDraft(final PublishProduction productionInfo,final ArrayList<CompoundInfo> tempList, final SongListInfo song,
            final File testFile) {

       addSubscribe( HttpRequest.getInstance()
                               .uploadMp3File(
                                       testFile)
                               .compose(RxUtil.<Response<String>>rxSchedulerHelper())
                               .subscribe(
                                       new HttpSubscriber<Response<String>>() {
                                           @Override
                                           protected void onError(ApiHttpException ex) {
                                               view.save2DraftError(ex);
                                           }

                                           @Override
                                           public void onNext(Response<String> response) {
                                               if (response.isSuccess()) {

                                             UploadFile file = GsonAdapter.getGson().fromJson(response.datas,UploadFile.class);
                                                   ProductionSplitEntity entity = new  ProductionSplitEntity("人声和伴奏合成的成品文件",productionInfo.productionSplitlist.size()+1,file.url);
                                                   entity.type = 2;//成品文件
                                                   entity.timeStamp = AudioUtil.getAudioFileInfo(testFile.getAbsolutePath()).duration /
                                                                      1E06 + "";
                                                   productionInfo.productionSplitlist.add(entity);
                                                   commitDraft(productionInfo,tempList,song);
                                               } else {
                                                   onError(
                                                           ApiHttpException.createError(
                                                                   response));
                                               }
                                           }
                                       }));

    }


    private void commitDraft(PublishProduction publishProduction, ArrayList<CompoundInfo> tempList,
            SongListInfo song) {
        // File size, duration and bit rate come from the base track's mp3File, not from the
        // uploaded mix.
        final File testFile = tempList.get(0).mp3File;
        final AudioInfo info = AudioUtil.getAudioFileInfo(testFile.getAbsolutePath());
        publishProduction.size = FileUtils.getSize(testFile);
        // The duration is divided by 1000000 and cut to whole seconds before formatting; 185600000
        // becomes 185 seconds for TimeUtil.secToTime.
        publishProduction.mins = TimeUtil.secToTime((int)(info.duration / 1000000L));
        // The bit rate is divided by 1000 and the result is followed by "kbps".
        publishProduction.bitrate = String.format("%skbps",(info.bitRate / 1000));
        publishProduction.wordsUrl = song.lyric;
        publishProduction.isAccompany = 0;
        // Status 0 marks the record as a draft, and productionId reuses the song's draftId so the
        // save applies to that draft.
        publishProduction.status = 0; //草稿
        publishProduction.productionId = song.draftId;
        // If the song's existing entries include one from another user, the first entry built in
        // this save, track 1, is dropped before the draft is sent.
        if (existJoinSplitFile(song.productionSplitlist)){
            publishProduction.productionSplitlist.remove(0);
        }

        addSubscribe(HttpRequest.getInstance()
                                .productionSaveDraft(
                                        publishProduction)
                                .compose(RxUtil.<Response>rxSchedulerHelper())
                                .subscribe(
                                        new HttpSubscriber<Response>() {
                                            @Override
                                            protected void onError(ApiHttpException ex) {
                                                view.save2DraftError(ex);
                                            }

                                            @Override
                                            public void onNext(Response response) {
                                                if (response.isSuccess()) {
                                                      view.save2DraftSuccess(response.message);
                                                } else {
                                                    onError(
                                                            ApiHttpException.createError(
                                                                    response));
                                                }
                                            }
                                        }));
    }


    /**
     * Returns true as soon as any entry's userId differs from the logged-in user's id, and false
     * for an empty list or when every entry belongs to that user.
     */
    private boolean existJoinSplitFile(ArrayList<ProductionSplitEntity> list){
        if (ListUtil.isEmpty(list)) return false;

        for (ProductionSplitEntity entity : list){
            // The current user's id is the receiver of equals, so an entry with a null userId
            // counts as another user's.
            if (!JApplication.getInstance().getUserInfo().getUserId().equals(entity.userId)){
                return true;
            }
        }

        return false;
    }




}
