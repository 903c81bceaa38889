/*
 * Contract for a paged song-list screen. loadData takes a page, and each success callback (first
 * load, load more, refresh) carries the list, a total and a hint string. Refresh and load-more
 * each have their own error callback.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * 歌单 MVP 接口
 */
public interface PlayListContract {
    interface IPlayListView extends IBaseView{
        void loadSuccess(List<SongListInfo> list, int total, String hint);

        void loadMoreSuccess(List<SongListInfo> list, int total, String hint);

        void freshSuccess(List<SongListInfo> list, int total, String hint);

        void loadMoreError(ApiHttpException e);

        void freshError(ApiHttpException e);

    }

    interface IPlayListPresenter extends IPresenter{
        void loadData(int page);
    }
}
