/*
 * Declares the beat shop contract. The presenter fetches a cart count, toggles attention on a
 * user, loads one beat's detail, pages filtered beats, and loads recommendations and style
 * classes. The view receives each result or ApiHttpException on its own callback.
 */
package com.lorlenia.mile.ui.contract.newversion;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.BeatFilterBean;
import com.lorlenia.mile.entity.BeatMerchandiseBean;
import com.lorlenia.mile.entity.BeatsMallRecommendBean;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface BeatMallContract {

    interface IBeatShopListView extends IBaseView {
        /**
         * Receives a bare count and has no error counterpart, so a failed count fetch has no
         * declared view callback.
         */
        void getCarCountSuccess(int count);

        void attentionSuccess(String msg);

        void attentionError(ApiHttpException error);

        void getBeatDetailSuccess(ProductionInfoBean info);

        void getBeatDetailError(ApiHttpException error);

        void loadBeatsSuccess(List<BeatMerchandiseBean> list);

        void loadBeatsError(ApiHttpException error);

        void loadRecommendSuccess(List<BeatsMallRecommendBean> list);

        void loadRecommendError(ApiHttpException error);

        void loadStyleSuccess(List<StyleClass> list);

        void loadStyleError(ApiHttpException error);
    }

    interface IBeatShopListPresenter extends IPresenter {
        void getCarCount();

        /**
         * type is an int passed as given. Success returns only a message.
         */
        void attention(String userId, int type);

        /**
         * Keyed by userBuyBeatsId; the detail arrives on the view as a ProductionInfoBean.
         */
        void getBeatDetail(String userBuyBeatsId);

        /**
         * Both page and pageSize are passed. Results arrive on loadBeatsSuccess or loadBeatsError.
         */
        void loadBeats(BeatFilterBean bean, int page, int pageSize);

        void loadRecommend();

        void loadStyleList();
    }
}
