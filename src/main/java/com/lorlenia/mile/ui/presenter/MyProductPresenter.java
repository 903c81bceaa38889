/*
 * Lists the user's productions page by page and downloads a production for local use: its main
 * audio, then each split track in order, then an optional lyric. The download chain runs through
 * DownloadManage listener callbacks, with downloadIndex and mDownloadManage as the state shared
 * between steps. Each completion callback starts the next step. The view gets downloadCompleted
 * once, with the main file, the production and a SongListInfo holding the split file paths and
 * lyric, or downloadFileError at the first failing step, which ends the chain. Deleting a
 * production is sent as an update request.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.DownloadManage;
import com.lorlenia.mile.simp.SimpDownloadListener;
import com.lorlenia.mile.ui.contract.MyProductContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.io.File;
import java.util.List;

import rx.Subscription;

public class MyProductPresenter extends RxPresenter<MyProductContract.IMyProductView> implements MyProductContract
        .IMyProductPresenter {
    /**
     * Position in productionSplitlist of the split track being downloaded; it is reset to 0 when
     * the main file finishes.
     */
    private int downloadIndex;
    private DownloadManage mDownloadManage;
    private Subscription mSubscribe;
    private int loadType;

    public MyProductPresenter(MyProductContract.IMyProductView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Repeats the last load type; the field starts at 0, so the first call without an argument
        // is a first load.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // 0 = initial load, 1 = refresh: both restart from the first page
        if (this.loadType == 0 || this.loadType == 1) {
            page = 1;
        }
        if (this.loadType == 0) {
            view.showView(3);
        }
        // Uses the inherited page, reset to 1 for types 0 and 1, and the user id the view
        // supplies.
        mSubscribe = HttpRequest.getInstance().getSongOrBeatList(3, page, 15, view.getUserId())
                .compose(RxUtil.<Response<List<MyProduction>>>rxSchedulerHelper()).subscribe(new HttpSubscriber<Response<List<MyProduction>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<MyProduction>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                // Only a first load checks for an empty list and switches to state
                                // 2; refresh and load-more pass the data on as is.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // Advancing only on success means a failed load-more asks for the same
                            // page again.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void downloadFile(final MyProduction item) {
        // SongListInfo is built from the item, with draftId set to the production id.
        // productionSplitlist is the same list object as the item's, so paths written later show
        // in both.
        final SongListInfo songListInfo = new SongListInfo(item.authorId, item.sourceUrl, item.coverUrl, item
                .mins, item.authorName, item.productionId, item.productionName);
        songListInfo.productionSplitlist = item.productionSplitlist;
        songListInfo.draftId = item.productionId;
        songListInfo.styleName = item.styleName;
        songListInfo.styleId = item.styleId;
        songListInfo.battleId = item.battleId;
        // A new manager is created for each call; its listener is set after download is called and
        // is replaced by each later step.
        mDownloadManage = new DownloadManage();
        final DownloadManage manage = mDownloadManage;
        // The main track is saved under the production id with an .mp3 suffix, and the returned
        // File is carried to the end of the chain.
        final File bgFile = manage.download(item.sourceUrl, String.format("%s.mp3", item.productionId));
        manage.setOnDownloadListener(new SimpDownloadListener() {
            @Override
            public void onCompleted() {
                // Resets the index so the split chain starts at the first track, and stores this
                // call's manager, which downloadSplitFile reads from the field.
                downloadIndex = 0;
                mDownloadManage = manage;
                downloadSplitFile(bgFile, item, songListInfo);
            }

            @Override
            public void onError() {
                view.downloadFileError();
            }

            @Override
            public void onPending(int soFarBytes, int totalBytes) {
            }

            @Override
            public void onProgress(int soFarBytes, int totalBytes) {
            }
        });
    }

    // Downloads the split tracks one after another, then the lyric if there is one
    private void downloadSplitFile(final File bgFile, final MyProduction item, final SongListInfo songListInfo) {
        // With no split tracks, the main file alone completes the download, and no lyric is
        // fetched in this case.
        if (ListUtil.isEmpty(item.productionSplitlist)) {
            view.downloadCompleted(bgFile, item, songListInfo);
            return;
        }
        final int index = downloadIndex;
        final DownloadManage manage = mDownloadManage;
        PublishProduction.ProductionSplitEntity entity = item.productionSplitlist.get(index);
        // The current time in milliseconds in the name keeps each split file distinct within one
        // production.
        final File file = manage.download(entity.sourceUrl, String.format("%s_%s.mp3", item.productionId, System.currentTimeMillis()));
        manage.setOnDownloadListener(new SimpDownloadListener() {
            @Override
            public void onCompleted() {
                // Records where this split track was saved, then moves to the next index.
                songListInfo.productionSplitlist.get(index).sourceFilePath = file.getAbsolutePath();
                downloadIndex = index + 1;
                // Example with two splits: index 0 finishes and sets downloadIndex to 1, which is
                // below 2, so index 1 downloads; it then sets 2, equal to the size, so the chain
                // ends here.
                if (downloadIndex == songListInfo.productionSplitlist.size()) {
                    // The lyric is fetched only when wordsUrl is not empty; otherwise the download
                    // is complete.
                    if (StringUtils.isEmpty(item.wordsUrl)) {
                        view.downloadCompleted(bgFile, item, songListInfo);
                    } else {
                        downLoadLyric(bgFile, item, songListInfo);
                    }
                } else {
                    // The next step reads the manager from the field, so the captured one is
                    // written back before recursing.
                    mDownloadManage = manage;
                    downloadSplitFile(bgFile, item, songListInfo);
                }
            }

            @Override
            public void onError() {
                // A failed split ends the chain; files already downloaded are not removed here.
                view.downloadFileError();
            }

            @Override
            public void onPending(int soFarBytes, int totalBytes) {
            }

            @Override
            public void onProgress(int soFarBytes, int totalBytes) {
            }
        });
    }

    private void downLoadLyric(final File bgFile, final MyProduction item, final SongListInfo songListInfo) {
        // The lyric text is fetched as a String and stored on songListInfo before the view is told
        // the download is complete.
        addSubscribe(HttpRequest.getInstance().getLrc(item.wordsUrl)
                .compose(RxUtil.<String>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // A lyric failure reports the whole download as failed even though all
                        // audio files are already saved.
                        view.downloadFileError();
                    }

                    @Override
                    public void onNext(String lyric) {
                        songListInfo.lyric = lyric;
                        view.downloadCompleted(bgFile, item, songListInfo);
                    }
                }));
    }

    @Override
    public void deleteProduction(final MyProduction production) {
        // Deletion goes through updateProductionInfo, passing the current name and privacy setting
        // with 1 as the last argument.
        addSubscribe(HttpRequest.getInstance().updateProductionInfo(production.productionId, production
                .productionName, production.isPrivate, 1)
                .compose(RxUtil.<Response>rxSchedulerHelper())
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
}
