/*
 * The shopping page presenter has two paged requests. loadData is matched by loadSuccess with a
 * whole ShoppingListInfo plus freshError and loadMoreError. loadListData is matched by
 * ShoppingInfo callbacks split into first-page and more-page forms, each with its own error.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface DynamicShoppingContract {

    interface IDynamicShoppingView extends IBaseView {

        void loadSuccess(ShoppingListInfo shoppingListInfo);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        void loadActivityIconSuccess(List<ActivityIcon> list);

        void loadListSuccess(ShoppingInfo shoppingInfo,int page);

        void loadListMoreSuccess(ShoppingInfo shoppingInfo,int page);

        void loadListError(ApiHttpException e);

        void loadListMoreError(ApiHttpException e);

    }

    interface IDynamicShoppingPresenter extends IPresenter {

        void loadData(int page);

        /**
         * isHot is a boxed Integer and so can be null, unlike the primitive page.
         */
        void loadListData(Integer isHot,int page);
    }
}
