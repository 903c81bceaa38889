/*
 * Contract for browsing contest entries. The view exposes its filters (zone id, keywords, region,
 * type), and the presenter loads pages, the zone list and two kinds of share data. Each request
 * has its own success and error callback, except getRapperShareInfo, which has only a success
 * callback that carries a plain string.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.entity.MatchZone;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.ui.dialog.ShareDialog;

import java.util.List;

/**
 * 参赛作品 MVP 接口
 */
public interface MatchProductionsContract {
    interface IMatchProductionsView extends IBaseView{
        /**
         * Filters come from these view getters, while loadData itself carries only the page.
         */
        int getZoneId();

        String getKeyWords();

        String getRegion();

        int getType();

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        void loadSuccess(List<AuthorMatchProduction> list, int total);

        void freshSuccess(List<AuthorMatchProduction> list, int total);

        void loadMoreSuccess(List<AuthorMatchProduction> list, int total);

        void loadZoneSuccess(List<MatchZone> list);

        void loadZoneError(ApiHttpException e);

        void getRapperShareInfoSuccess(String string);

        /**
         * The built share info is returned together with the entry it was requested for.
         */
        void getMatchSuccess(ShareDialog.ShareInfo shareInfo, AuthorMatchProduction auction);

        void getMatchShareError(ApiHttpException e);

    }

    interface IMatchProductionsPresenter extends IPresenter{
        void loadData(int prePage);

        void loadZone();

        void getRapperShareInfo(AuthorMatchProduction auction);

        void getMatchShare(AuthorMatchProduction auction);

    }
}
