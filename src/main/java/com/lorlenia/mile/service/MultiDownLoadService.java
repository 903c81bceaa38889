/*
 * Downloads a batch of songs passed in the intent as a parcelable list, reports each started
 * download to the server and saves each finished file into the local database. onHandleIntent
 * builds a URL list that keeps the original positions, plus a map from URL back to index, and
 * hands the URLs to MultiDownloadManage. Its callbacks use the map to find the SongInfoBean for a
 * task. When a download starts, a per-production report is sent; when it completes, the bean and
 * file path are stored as a LocalBeats or LocalSong row, depending on isAccompany. An optional
 * listId adds one more report for the whole song list.
 */
package com.lorlenia.mile.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.LocalBeats;
import com.lorlenia.mile.dao.LocalBeatsDao;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.dao.LocalSongDao;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MultiDownloadManage;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiDownLoadService extends IntentService {


    /**
     * IntentService needs a no-argument constructor; the name given here is used for its worker
     * thread.
     */
    public MultiDownLoadService() {
        super("MultiDownLoadService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils.i("download service >> " + "start ");
        if (intent == null) return;
        // Callers must put a non-null downloadList extra, since size() is called on it directly.
        final ArrayList<SongInfoBean> downloadList = intent.getParcelableArrayListExtra("downloadList");
        final int size = downloadList.size();
        final ArrayList<String> list = new ArrayList<>(size);
        final HashMap<String, Integer> indexMap = new HashMap<>();
        // A null entry still takes an empty-string slot so positions line up with downloadList,
        // but it gets no map entry. Duplicate URLs map to the last index: the same URL at 0 and 3
        // resolves to bean 3 in every callback.
        for (int i = 0; i < size; i++) {
            SongInfoBean list1 = downloadList.get(i);
            if (list1 != null) {
                list.add(list1.sourceUrl);
                indexMap.put(list1.sourceUrl, i);
            } else {
                list.add("");
            }
        }

        MultiDownloadManage downloadManage = new MultiDownloadManage();
        downloadManage.setOnDownloadListener(new MultiDownloadManage.OnMultiDownloadListener() {
            @Override
            public void onPending(int soFarBytes, int totalBytes) {
            }

            @Override
            public void started(BaseDownloadTask task) {
                // 开始连接文件，请求网络
                String url = task.getUrl();
                LogUtils.e("start download : >> " + url);
                // Map values are all below size, so the null check is what filters out URLs that
                // are not in this batch.
                Integer index = indexMap.get(url);
                // 可以告诉服务器，获取该链接成功，开始下载请求
                if (index != null && index < size) {
                    SongInfoBean bean = downloadList.get(index);
                    // The server is told about the download as soon as the connection starts,
                    // before the file has finished.
                    download(bean);
                }
            }

            @Override
            public void onProgress(int soFarBytes, int totalBytes) {
            }

            @Override
            public void onCompleted(BaseDownloadTask task) {
                // 真正下载完成，回传真正下载成功的歌曲
                String url = task.getUrl();
                LogUtils.e("download service complete : >> " + url);
                // Only completions with a known URL and a non-empty saved path are written to the
                // database.
                String path = task.getPath();
                Integer index = indexMap.get(url);
                SongInfoBean bean = null;
                if (index != null && index < size) {
                    bean = downloadList.get(index);
                }
                if (bean != null && !StringUtil.isEmpty(path)) {
                    saveInfo(bean, path);
                }
            }

            @Override
            public void onPaused(int soFarBytes, int totalBytes) {
            }

            @Override
            public void onError() {
            }
        });
        downloadManage.download(list);
        // listId is optional. When present, the whole list is reported once, on top of the
        // per-song reports.
        if (!StringUtil.isEmpty(intent.getStringExtra("listId"))) {
            downloadSongList(intent.getStringExtra("listId"));
        }
    }

    /**
     * 上报服务端下载的日志
     *
     * @param bean
     */
    private void download(SongInfoBean bean) {
        // The report is fire-and-forget: a non-success response is passed to onError, so both
        // network and server failures are only logged.
        HttpRequest.getInstance().downloadProduction(bean.productionId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.e("download report server error " + e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            LogUtils.i("download report server success ");
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * 上报服务端下载的日志
     *
     * @param songListId
     */
    private void downloadSongList(String songListId) {
        // Same report pattern as download(), keyed by song-list id instead of production id.
        HttpRequest.getInstance().downloadSongList(songListId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.e("download report server error " + e.getMessage());
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            LogUtils.i("download report server success ");
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
    }

    /**
     * 下载完成之后把歌曲信息保存到本地数据库中
     *
     * @param bean
     */
    private void saveInfo(SongInfoBean bean, String path) {
        // isAccompany == 1 marks an accompaniment and goes to the beats table; any other value
        // goes to the songs table.
        if (bean.isAccompany == 1) {
            // 本地伴奏数据库
            LocalBeats localBeats = new LocalBeats(bean.productionId, bean.authorId,
                    bean.productionName, bean.authorName,
                    bean.authorIconImg, bean.sourceUrl, bean.coverUrl, bean.mins, path,
                    System.currentTimeMillis());
            LocalBeatsDao localBeatsDao = JApplication.getInstance().getDaoSession().getLocalBeatsDao();
            // Deleting the matching entity before inserting lets a repeated download replace the
            // old row with the new path and current timestamp rather than clash with it.
            localBeatsDao.delete(localBeats);
            localBeatsDao.insert(localBeats);
        } else {
            LocalSong localSong = new LocalSong(bean.productionId, bean.authorId,
                    bean.productionName, bean.authorName,
                    bean.authorIconImg, bean.sourceUrl, bean.coverUrl, bean.mins, path,
                    System.currentTimeMillis());
            LocalSongDao localSongDao = JApplication.getInstance().getDaoSession().getLocalSongDao();
            localSongDao.delete(localSong);
            localSongDao.insert(localSong);
        }
    }
}
