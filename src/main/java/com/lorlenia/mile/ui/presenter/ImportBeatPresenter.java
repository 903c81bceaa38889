/*
 * Imports a production for editing. It fetches the draft details, downloads the main audio file,
 * then each split track one after another, and finally the lyrics when a lyrics URL is present.
 * Control moves through chained callbacks: the draft response starts downloadFile, the source
 * download's completion starts downloadSplitFile, and each split completion calls it again for the
 * next index. The last step either fetches lyrics or calls downloadCompleted. The DownloadManage
 * instance and downloadIndex are shared across these callbacks, and every failure goes to
 * getInfoOrDownloadError.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.PublishProduction.ProductionSplitEntity;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.DownloadManage;
import com.lorlenia.mile.simp.SimpDownloadListener;
import com.lorlenia.mile.ui.contract.ImportBeatContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;
import java.util.ListIterator;

/**
 * 作品导入 Presenter
 */
public class ImportBeatPresenter extends RxPresenter<ImportBeatContract.IImportBeatView>
        implements ImportBeatContract.IImportBeatPresenter {

    /**
     * A new instance is created for each downloadFile call. It is then reused, with a new listener
     * each time, for every split track of that production.
     */
    private DownloadManage mDownloadManage; // 下载管理
    /**
     * Position, in the filtered split list, of the track currently downloading. It is reset to 0
     * after the source file finishes.
     */
    private int downloadIndex; // 导入的分轨文件的下标

    public ImportBeatPresenter(ImportBeatContract.IImportBeatView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // 此Presenter 不需要加载数据
    }

    @Override
    public void getProductionInfoAndDownload(String productionId) {
        addSubscribe(HttpRequest.getInstance().getProductionDraft(productionId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        view.getInfoOrDownloadError(apiError);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The production is read from the productionInfo entry of the
                            // response's datas map. If that entry is absent, the view gets a
                            // not-found error instead.
                            JsonElement element = response.datas.get("productionInfo");
                            if (element == null) {
                                onError(new ApiHttpException("找不到该作品", 1));
                                return;
                            }
                            MyProduction item = GsonAdapter.getGson().fromJson(element, MyProduction.class);
                            downloadFile(item);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    /**
     * 作品下载，包括源文件、分轨文件和歌词
     */
    public void downloadFile(final MyProduction item) {
        final SongListInfo songListInfo = new SongListInfo(item.authorId, item.sourceUrl, item.coverUrl, item.mins,
                item.authorName, item.productionId, item.productionName);
        // This assigns the same list object. The filtering in processSplitList and the file paths
        // set in downloadSplitFile therefore apply to both item and songListInfo, and the indices
        // stay aligned.
        songListInfo.productionSplitlist = item.productionSplitlist;
        songListInfo.draftId = item.productionId;
        songListInfo.styleName = item.styleName;
        songListInfo.styleId = item.styleId;
        songListInfo.battleId = item.battleId;
        // Ownership decides which id field carries the production id: productionId for the user's
        // own work, joinProductionId otherwise.
        if (item.isMyProdution()) {
            songListInfo.productionId = item.productionId;
        } else {
            songListInfo.joinProductionId = item.productionId;
        }

        // 开始下载
        mDownloadManage = new DownloadManage();
        // The file name joins the current time in milliseconds with the production id, so repeated
        // imports of the same production get distinct files.
        final File bgFile = mDownloadManage
                .download(item.sourceUrl, String.format("%s%s.mp3", System.currentTimeMillis(), item.productionId)); //先下载源文件
        mDownloadManage.setOnDownloadListener(new SimpDownloadListener() {
            @Override
            public void onProgress(int progress, int max) {}

            @Override
            public void onPending(int pending, int total) {}

            @Override
            public void onCompleted() {
                // The type 2 mix entry is picked before processSplitList runs, because that filter
                // keeps only type 0 or type 1 entries and would remove it.
                ProductionSplitEntity mixInfo = getMixInfo(item);
                // Resetting the index here starts the split sequence from the first remaining
                // entry.
                downloadIndex = 0;
                processSplitList(item);
                downloadSplitFile(bgFile, item, songListInfo, mixInfo);
            }

            @Override
            public void onError() {
                LogUtils.i(">>>>> onError >>> ");
                view.getInfoOrDownloadError(new ApiHttpException("下载失败", 1));
            }
        });
    }

    /**
     * 获取类型为2的混音分轨信息
     */
    private ProductionSplitEntity getMixInfo(MyProduction item) {
        // Returns null when the list is null, empty or has no type 2 entry; otherwise returns the
        // first type 2 entry.
        if (ListUtil.isEmpty(item.productionSplitlist)) return null;
        for (ProductionSplitEntity p : item.productionSplitlist) {
            if (p.type == 2) {
                return p;
            }
        }
        return null;
    }

    /**
     * 把分轨文件根据类型进行筛选，只保留与作品归属对应类型的分轨
     */
    private void processSplitList(MyProduction item) {
        if (ListUtil.isEmpty(item.productionSplitlist)) return;
        // Removing through the ListIterator lets entries be dropped during iteration without a
        // ConcurrentModificationException.
        ListIterator<ProductionSplitEntity> i = item.productionSplitlist.listIterator();
        // 别人作品类型为1，自己的作品类型为0
        int type = item.isMyProdution() ? 0 : 1;
        while (i.hasNext()) {
            if (i.next().type != type) {
                i.remove();
            }
        }
    }

    /**
     * 下载分轨文件，分轨文件没下载完成都会继续递归直到下载完成
     */
    private void downloadSplitFile(final File bgFile, final MyProduction item, final SongListInfo songListInfo,
                                   final ProductionSplitEntity mixInfo) {
        // When filtering left no split tracks, the import completes at once with only the source
        // file, and no lyrics request is made.
        if (ListUtil.isEmpty(item.productionSplitlist)) {
            view.downloadCompleted(bgFile, item, songListInfo, mixInfo);
            return;
        }
        final ProductionSplitEntity splitEntity = item.productionSplitlist.get(downloadIndex);
        // 开始下载
        final File file = mDownloadManage.download(splitEntity.sourceUrl, String.format("%s_%s.mp3", item.productionId, System.currentTimeMillis()));
        mDownloadManage.setOnDownloadListener(new SimpDownloadListener() {
            @Override
            public void onProgress(int progress, int max) {}

            @Override
            public void onPending(int pending, int total) {}

            @Override
            public void onCompleted() {
                // The local path is written onto the entry at the same index, which is the same
                // object as in item's list.
                songListInfo.productionSplitlist.get(downloadIndex).sourceFilePath = file.getAbsolutePath();
                downloadIndex++;
                // Example: with three split tracks the index goes 0, 1, 2, 3. Reaching 3 equals
                // the size and ends the split stage.
                if (downloadIndex == songListInfo.productionSplitlist.size()) {
                    if (StringUtils.isEmpty(item.wordsUrl)) {
                        view.downloadCompleted(bgFile, item, songListInfo, mixInfo);
                    } else {
                        downLoadLyric(bgFile, item, songListInfo, mixInfo);
                    }
                } else {
                    // 继续下载
                    downloadSplitFile(bgFile, item, songListInfo, mixInfo);
                }
            }

            @Override
            public void onError() {
                // A failed split download stops the chain, and later tracks are not attempted.
                view.getInfoOrDownloadError(new ApiHttpException("下载失败", 1));
            }
        });
    }

    /**
     * 下载歌词
     */
    private void downLoadLyric(final File bgFile, final MyProduction item, final SongListInfo songListInfo,
                               final ProductionSplitEntity mixInfo) {
        addSubscribe(HttpRequest.getInstance().getLrc(item.wordsUrl)
                .compose(RxUtil.<String>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<String>() {
                    @Override
                    protected void onError(ApiHttpException apiError) {
                        // Any lyrics failure is reported as a generic download failure rather than
                        // with the server's error.
                        view.getInfoOrDownloadError(new ApiHttpException("下载失败", 1));
                    }

                    @Override
                    public void onNext(String response) {
                        // The lyrics text is stored on songListInfo, so the view receives it
                        // together with the downloaded files.
                        songListInfo.lyric = response;
                        view.downloadCompleted(bgFile, item, songListInfo, mixInfo);
                    }
                }));
    }

}
