/*
 * Fills the play list screen from one of two sources, chosen by the PlayInfo currently held by
 * MusicListManage. When its listId is "-5", the local songs are turned into SongListInfo items in
 * memory. Otherwise the server is asked for pages of 15 songs. loadType works as on other list
 * screens: 0 is the first load with full-screen states, 1 is a refresh from page 1, and any other
 * value loads more. Server results also carry a playId in datas, which the view receives as the
 * list id. The page counter moves forward only after a successful server response, and a new
 * server request cancels the previous one.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.dao.LocalSong;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.manage.MusicListManage;
import com.lorlenia.mile.ui.contract.PlayListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class PlayListPresenter extends RxPresenter<PlayListContract.IPlayListView> implements PlayListContract.IPlayListPresenter {

    /**
     * The last mode used. The no-argument loadData repeats it, and the server callbacks read this
     * field through PlayListPresenter.this.
     */
    private int loadType;
    private Subscription mSubscribe;

    public PlayListPresenter(PlayListContract.IPlayListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;

        // The source is chosen again on every call, so a change of the current PlayInfo takes
        // effect on the next load.
        PlayInfo item = MusicListManage.getInstance().getPlayInfo();
        // "-5" marks the local song list
        if (item != null && "-5".equals(item.listId)) {
            loadLocalList();
        } else {
            // The previous request is cancelled only on the server path. The local path does not
            // touch mSubscribe.
            if (mSubscribe != null) {
                mSubscribe.unsubscribe();
            }

            if (this.loadType == 0 || this.loadType == 1) {
                page = 1;
            }

            if (this.loadType == 0) {
                view.showView(3);
            }

            // Each page holds 15 songs.
            mSubscribe = HttpRequest.getInstance().getPlayList(page, 15)
                    .compose(RxUtil.<Response<List<SongListInfo>>>rxSchedulerHelper())
                    .subscribe(new HttpSubscriber<Response<List<SongListInfo>>>() {
                        @Override
                        protected void onError(ApiHttpException e) {
                            if (PlayListPresenter.this.loadType == 0) {
                                PlayListPresenter.this.view.showView(1, e);
                            } else if (PlayListPresenter.this.loadType == 1) {
                                PlayListPresenter.this.view.freshError(e);
                            } else {
                                PlayListPresenter.this.view.loadMoreError(e);
                            }
                        }

                        @Override
                        public void onNext(Response<List<SongListInfo>> response) {
                            if (response.isSuccess()) {
                                // If datas is missing, no playId can be read. The empty state is
                                // then shown, whatever the loadType.
                                if (response.datas != null) {
                                    String listId = response.datas.get("playId").getAsString();
                                    if (PlayListPresenter.this.loadType == 0) {
                                        if (ListUtil.isEmpty(response.data)) {
                                            PlayListPresenter.this.view.showView(2);
                                        } else {
                                            PlayListPresenter.this.view.showView(0);
                                            PlayListPresenter.this.view.loadSuccess(response.data, response.dataCount, listId);
                                        }
                                    } else if (PlayListPresenter.this.loadType == 1) {
                                        PlayListPresenter.this.view.freshSuccess(response.data, response.dataCount, listId);
                                    } else {
                                        PlayListPresenter.this.view.loadMoreSuccess(response.data, response.dataCount, listId);
                                    }
                                } else {
                                    PlayListPresenter.this.view.showView(2);
                                }
                                // The page counter also moves forward when datas was missing.
                                PlayListPresenter.this.page++;
                            } else {
                                onError(ApiHttpException.createError(response));
                            }
                        }
                    });
            addSubscribe(mSubscribe);
        }
    }

    /**
     * Builds the whole local list at once, with no paging, and passes -1 as the data count. An
     * empty local list shows the empty state for any loadType. Each item is marked with listId
     * "-5" so it is recognised as local.
     */
    private void loadLocalList() {
        List<LocalSong> list = MusicListManage.getInstance().getLocalSongList();
        if (ListUtil.isEmpty(list)) {
            view.showView(2);
            return;
        }
        List<SongListInfo> songList = new ArrayList<>();
        for (LocalSong localSong : list) {
            SongListInfo item = new SongListInfo();
            item.productionName = localSong.songName;
            item.productionId = localSong.songId;
            item.authorName = localSong.authorName;
            item.coverUrl = localSong.coverUrl;
            // The local file path is stored in the source URL field.
            item.sourceUrl = localSong.filePath;
            item.authorId = localSong.authorId;
            item.listId = "-5";
            songList.add(item);
        }
        // getPlayInfo cannot be null here, because this method is reached only after the caller
        // has checked it. The view receives the current song's productionId as the list id.
        String listId = MusicListManage.getInstance().getPlayInfo().productionId;
        if (loadType == 0) {
            view.loadSuccess(songList, -1, listId);
        } else if (loadType == 1) {
            view.freshSuccess(songList, -1, listId);
        } else {
            // A load-more on the local list reports no further items: null data, a count of 0 and
            // an empty list id.
            view.loadMoreSuccess(null, 0, "");
        }
    }
}
