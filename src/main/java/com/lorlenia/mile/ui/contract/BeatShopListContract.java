/*
 * Links a beat shop to its presenter: style list, filtered beat pages, authors, following an
 * author and the cart count.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.BeatFilterInfo;
import com.lorlenia.mile.entity.BuyBeatDescInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface BeatShopListContract {
    interface IBeatShopListView extends IBaseView {
        /**
         * The first page arrives together with a BuyBeatDescInfo, while loadMoreSuccess carries
         * only the beats.
         */
        void loadBeatsSuccess(List<PayBeatListInfo> data, BuyBeatDescInfo buyBeatDescInfo);

        void loadMoreSuccess(List<PayBeatListInfo> data);

        void loadMoreError(ApiHttpException e);

        void loadStyleSuccess(List<StyleClass> styleClassList);

        void getStyleError(ApiHttpException e);

        void loadAuthorSuccess(List<AuthorInfo> authorInfoList);

        void loadAuthorError(ApiHttpException e);

        /**
         * The cart count is delivered as a String.
         */
        void getCarCountSuccess(String s);

        void attentionSuccess(String msg);

        void attentionError(ApiHttpException e);
    }

    interface IBeatShopListPresenter extends IPresenter {
        void loadStyleList();

        void loadBeats(BeatFilterInfo beatFilterInfo);

        /**
         * Takes the same BeatFilterInfo as loadBeats, so the filter travels with each request.
         */
        void loadMoreBeats(BeatFilterInfo beatFilterInfo);

        void attention(AuthorInfo authorInfo);

        void getCarCount();
    }
}
