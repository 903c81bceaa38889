/*
 * A gift ranking view exposes a production id, and its presenter's fresh call takes no arguments.
 * The view declares load and refresh callbacks carrying GiftRankInfo, and a refresh error.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.GiftRankInfo;
import com.lorlenia.mile.exception.ApiHttpException;

public interface GiftListContract {

    interface IGiftListView extends IBaseView {

        String getProductionId();

        void loadSuccess(GiftRankInfo giftRankInfo);

        void freshSuccess(GiftRankInfo giftRankInfo);

        void freshError(ApiHttpException e);
    }

    interface IGiftListPresenter extends IPresenter {

        void fresh();
    }
}
