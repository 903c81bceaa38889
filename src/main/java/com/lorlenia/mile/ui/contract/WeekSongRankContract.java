/*
 * Declares a ranked song list contract. The view supplies a list id and a type, and receives
 * SongListInfo pages together with a SongCollect status and a page total, plus collect results and
 * load errors.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SongCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface WeekSongRankContract {
    interface IWeekSongRankPresenter extends IPresenter {
        void collectList();

        void loadMore();
    }

    interface IWeekSongRankView extends IBaseView {

        String getListId();

        int getType();

        /**
         * Both load callbacks carry the collect status with each page.
         */
        void loadSuccess(List<SongListInfo> result, SongCollect status, int pageTotal);

        void loadMoreSuccess(List<SongListInfo> result, SongCollect status, int pageTotal);

        void loadMoreError(ApiHttpException error);

        void collectSuccess(String msg);

        void collectError(ApiHttpException error);

        void loadError(ApiHttpException error);
    }
}
