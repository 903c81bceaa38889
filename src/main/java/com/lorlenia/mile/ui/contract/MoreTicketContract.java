/*
 * Contract for a paged shopping list. Each page arrives as one ShoppingInfo plus a total, rather
 * than as a list, through refresh, first-load or load-more callbacks, with separate refresh and
 * load-more errors.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 加量想买 MVP 接口
 */
public interface MoreTicketContract {
    interface IMoreTicketView extends IBaseView{
        void freshError(ApiHttpException e);

        void freshSuccess(ShoppingInfo shoppingInfo, int total);

        void loadMoreError(ApiHttpException e);

        void loadSuccess(ShoppingInfo shoppingInfo, int total);

        void loadMoreSuccess(ShoppingInfo shoppingInfo, int total);

    }

    interface IMoreTicketPresenter extends IPresenter{
        void loadData(int prePage);
    }
}
