/*
 * Links a paged list of a user's productions to its presenter, with separate callbacks for first
 * load, refresh and load-more.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface AuthorProductionListContract {

    interface IAuthorProductionListView extends IBaseView {

        void loadSuccess(List<MyProduction> data, int pageNum);

        void freshSuccess(List<MyProduction> data, int pageNum);

        void loadMoreSuccess(List<MyProduction> data, int pageNum);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        /**
         * loadData takes only a page number, so the view supplies the user id through this getter.
         */
        String getUserId_2();
    }

    interface IAuthorProductionListPresenter extends IPresenter {
        void loadData(int pageNum);
    }

}
