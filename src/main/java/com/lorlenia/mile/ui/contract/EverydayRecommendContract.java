/*
 * The only presenter request here is collect. The view exposes a list id and an int type. It
 * declares two callbacks sharing the SongListInfo list and SongListCollect shape, one ranking
 * callback, a shared loadError, and collect success and error.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.RankProductionInfo;
import com.lorlenia.mile.entity.SongListCollect;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface EverydayRecommendContract {

    interface IEverydayRecommendView extends IBaseView {

        String getListId();

        int getType();

        void loadSuccess(List<SongListInfo> list, SongListCollect songListCollect);

        void loadRankingProductionSuccess(RankProductionInfo info);

        void loadError(ApiHttpException e);

        void collectSuccess(String s);

        void collectError(ApiHttpException e);

        void loadSongListInfoSuccess(List<SongListInfo> list, SongListCollect songListCollect);
    }

    interface IEverydayRecommendPresenter extends IPresenter {

        void collect();
    }
}
