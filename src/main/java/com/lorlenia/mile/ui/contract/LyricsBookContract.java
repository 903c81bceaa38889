/*
 * Declares the view and presenter sides of a paged lyrics-book list. The presenter fetches a page
 * by prePage and reports its current page through getPage. The view gets either the entities with
 * a total count or an ApiHttpException, split between refresh and load-more.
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
public interface LyricsBookContract {
    interface ILyricsBookView extends IBaseView {
        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        void loadSuccess(ArrayList<LyricsBookEntity> lyricsBookEntities, int total);

        void loadMoreSuccess(ArrayList<LyricsBookEntity> lyricsBookEntities, int total);

    }

    interface ILyricsBookPresenter extends IPresenter {

        void loadData(int prePage);

        int getPage();

    }
}
