/*
 * A collected-shop list view paired with a presenter that loads pages and cancels a collection by
 * list position.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CollectShopInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface CollectShopListContract {

    interface ICollectShopListView extends IBaseView {

        void loadSuccess(List<CollectShopInfo> list);

        void freshSuccess(List<CollectShopInfo> list);

        void freshError(ApiHttpException e);

        /**
         * Carries the position next to the message, the same int that cancelCollect takes, so the
         * view can find the row a result refers to.
         */
        void cancelSuccess(String message,int position);

        void cancelError(ApiHttpException e);

    }

    interface ICollectShopListPresenter extends IPresenter {

        void loadData(int page);

        void cancelCollect(int position);
    }

}
