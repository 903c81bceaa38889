/*
 * Contract for the beat shop page, which loads in two layers. loadData yields a ShoppingListInfo,
 * and loadListData fetches pages of items for a selected id as ShoppingInfo with a total. Each
 * layer has its own load-more error.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

/**
 * 节拍购 MVP 接口
 */
public interface NewMallShoppingContract {
    interface INewMallShoppingView extends IBaseView{
        void freshError(ApiHttpException e);

        void loadSuccess(ShoppingListInfo shoppingListInfo);

        void loadListSuccess(ShoppingInfo shoppingInfo, int total);

        void loadListMoreSuccess(ShoppingInfo shoppingInfo, int total);

        void loadListError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        void loadListMoreError(ApiHttpException e);

    }

    interface INewMallShoppingPresenter extends IPresenter{

        void loadData(int prePage);

        /**
         * selectId is a boxed Integer, so unlike prePage it can be null.
         */
        void loadListData(Integer selectId, int prePage);

    }
}
