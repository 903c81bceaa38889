/*
 * Discover page contract. The view declares success and error callbacks for banners, authors,
 * recommended beats, new beats and more new beats, plus a ticket callback that has no error
 * counterpart.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BannerInfo;
import com.lorlenia.mile.entity.ProductionInfo;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface DiscoverContract {

    interface IDiscoverView extends IBaseView {

        void loadBannerSuccess(List<BannerInfo> list);

        void loadBannerError(ApiHttpException e);

        void loadAuthorSuccess(List<AuthorInfo> list);

        void loadAuthorError(ApiHttpException e);

        void loadRecdBeatsSuccess(List<ProductionInfo> list);

        void loadRecdBeatsError(ApiHttpException e);

        void loadNewBeatsSuccess(List<ProductionInfo> list,int page);

        void loadNewBeatsError(ApiHttpException e);

        void loadNewBeatsMoreSuccess(List<ProductionInfo> list, int page);

        void loadNewBeatsMoreError(ApiHttpException e);

        void loadTicketSuccess(ShoppingInfo info);
    }

    interface IDiscoverPresenter extends IPresenter {

        /**
         * Takes no page argument, so the next page to fetch is not passed in here. The view's
         * loadNewBeatsMoreSuccess still carries a page number.
         */
        void loadNewBeatsMore();

    }
}
