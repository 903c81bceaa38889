/*
 * Links a paged discover search to its presenter; the view supplies a style id and a search type
 * alongside the keyword.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface BaseDiscoverSearchContract {
    interface IBaseDiscoverSearchView extends IBaseView {
        int getStyleId();

        int getSearchType();

        void searchSuccess(List<SearchDiscoverInfo> data, int pageNum);

        void loadMoreSuccess(List<SearchDiscoverInfo> data, int pageNum);

        void loadMoreError(ApiHttpException e);
    }

    interface IBaseDiscoverSearchPresenter extends IPresenter {
        void search(String keyWord);

        /**
         * Takes no arguments, so the keyword and page it continues from must be held by the
         * presenter after search.
         */
        void loadMore();
    }
}
