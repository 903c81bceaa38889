/*
 * Links a paged list of an author's past productions to its presenter.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.HistoryProduction;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface AuthorMessageContract {

    interface IAuthorMessageView extends IBaseView {

        void loadSuccess(List<HistoryProduction> data, int pageNum);

        void freshSuccess(List<HistoryProduction> data, int pageNum);

        void loadMoreSuccess(List<HistoryProduction> data, int pageNum);

        void freshError(ApiHttpException e);

        void loadMoreError(ApiHttpException e);

        /**
         * loadData carries only the page number; the view exposes which author to load through
         * this getter.
         */
        String getAuthorId();
    }

    interface IAuthorMessagePresenter extends IPresenter {
        void loadData(int pageNum);
    }

}
