/*
 * Contract for the rank list screen, whose presenter interface adds nothing to IPresenter. The
 * view receives rank categories, the productions of one rank, and city song lists together with
 * the selected city name and a current index. Each has its own error callback, and there is also a
 * call to hide the refresh layout.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CitySongListInfo;
import com.lorlenia.mile.entity.RankInfo;
import com.lorlenia.mile.entity.RankProductionInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜 MVP 接口
 */
public interface NewRankListContract {
    interface INewRankListView extends IBaseView {

        void loadRankDataSuccess(ArrayList<RankInfo> list);

        void loadRankDataError(ApiHttpException e);

        void loadRankProductionSuccess(RankProductionInfo rankProductionInfo);

        void loadRankProductionError(ApiHttpException e);

        void hideFreshLayout();

        void loadCitySuccess(String selectCity, List<CitySongListInfo> citySongListInfoList, int currentIndex);

        void loadCityError(ApiHttpException e);

    }

    interface INewRankListPresenter extends IPresenter {
    }
}
