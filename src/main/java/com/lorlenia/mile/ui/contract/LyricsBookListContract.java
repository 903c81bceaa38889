/*
 * Works like LyricsBookContract's paged list, with deletion added. The presenter loads pages or
 * deletes one entity. The view is told of load results with a total, refresh or load-more
 * failures, or a delete outcome.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

/**
 * 歌词本 MVP 接口
 */
public interface LyricsBookListContract {
    interface ILyricsBookListView extends IBaseView {
        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        void deleteError(ApiHttpException e);

        void loadSuccess(ArrayList<LyricsBookEntity> lyricsBookEntities, int total);

        void loadMoreSuccess(ArrayList<LyricsBookEntity> lyricsBookEntities, int total);

        /**
         * The removed entity comes back together with the message, so the view can find that exact
         * item in its own list.
         */
        void deleteSuccess(LyricsBookEntity lyricsBookEntity, String msg);
    }

    interface ILyricsBookListPresenter extends IPresenter {

        void loadData(int prePage);

        void deleteLyricsBook(LyricsBookEntity lyricsBookEntity);

    }
}
