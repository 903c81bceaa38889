/*
 * Links a paged brand detail screen to its presenter; each page arrives as one ShoppingInfo
 * together with its pageNum.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface BrandDetailsContract {
    interface IBrandDetailsView extends IBaseView {
        /**
         * loadData takes only a page number, so the brand comes from the view through this getter.
         */
        String getBrandId();

        void loadSuccess(ShoppingInfo data, int pageNum);

        void freshSuccess(ShoppingInfo data, int pageNum);

        void loadMoreSuccess(ShoppingInfo data, int pageNum);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        /**
         * Activity icons arrive through their own callback, which has no error counterpart.
         */
        void loadActivityIconSuccess(List<ActivityIcon> data);
    }

    interface IBrandDetailsPresenter extends IPresenter {

        void loadData(int pageNum);
    }
}
