/*
 * Declares the home screen contract. The presenter loads a page of home configuration, pages
 * guess-like items, and fetches songs for one song list id. The view receives each result or an
 * ApiHttpException through a separate callback per request.
 */
package com.lorlenia.mile.ui.contract.newversion;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.home.GuessLikeBean;
import com.lorlenia.mile.entity.home.NewHomeBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface NewHomeContract {
    interface INewHomeView extends IBaseView {
        void loadHomePageConfigFail(ApiHttpException error);

        void loadGuessLikeListFail(ApiHttpException error);

        void getSongListDetailFail(ApiHttpException error);

        /**
         * Both paged success callbacks pass a page number alongside the list, while the song list
         * detail callback carries none.
         */
        void loadHomePageConfigSuccess(ArrayList<NewHomeBean> newHomeList, int page);

        void loadGuessLikeListSuccess(ArrayList<GuessLikeBean> guessLikeList, int page);

        void getSongListDetailSuccess(ArrayList<SongInfoBean> songList);
    }

    interface NewHomePresent extends IPresenter {
        void loadHomePageConfig(int page);

        void loadGuessLikeList(int page, int pageSize);

        void getSongListDetail(String songListId);
    }
}
