/*
 * Contract for a paged list of contest entries tied to one user. The view supplies the user id and
 * receives refresh, first-load and load-more results with a total, or the matching errors.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MatchProduction;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

/**
 * 参赛作品 MVP 接口
 */
public interface MatchProductionContract {
    interface IMatchProductionView extends IBaseView{
        /**
         * The user id comes from the view, since the presenter's loadData takes only a page.
         */
        String getUserId();

        void freshError(ApiHttpException e);

        void freshSuccess(List<MatchProduction> list, int total);

        void loadMoreError(ApiHttpException e);

        void loadSuccess(List<MatchProduction> list, int total);

        void loadMoreSuccess(List<MatchProduction> list, int total);

    }

    interface IMatchProductionPresenter extends IPresenter{
        void loadData(int prePage);
    }
}
