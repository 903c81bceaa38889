/*
 * The collected song-list presenter's single loadData(page) request is matched by three
 * page-carrying success callbacks for first load, refresh and load-more. Only refresh and
 * load-more have error callbacks.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CollectSongList;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface CollectSongListContract {

    interface ICollectSongListView extends IBaseView {

        void loadSuccess(List<CollectSongList> list, int page);

        void freshSuccess(List<CollectSongList> list, int page);

        void loadMoreSuccess(List<CollectSongList> list,int page);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);
    }

    interface ICollectSongListPresenter extends IPresenter {

        void loadData(int page);
    }
}
