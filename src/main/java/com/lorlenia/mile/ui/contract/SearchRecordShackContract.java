/*
 * Declares keyword search over records. The presenter takes a keyword to search and a bare
 * load-more request. The view supplies the search type and style id as ints and receives
 * SearchRecordInfo lists with an int count.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SearchRecordInfo;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface SearchRecordShackContract {
    /**
     * Only load-more has a failure callback; no failure callback is declared for the first search.
     */
    public interface ISearchRecordShackView extends IBaseView {
        /**
         * description:搜索
         */
        void searchSuccess(List<SearchRecordInfo> searchRecordInfoList, int count);

        /**
         * description:获取搜索类型
         */
        int getSearchType();

        /**
         * description:获取风格类型
         */
        int getStyleId();

        /**
         * description:加载更多成功
         */
        void loadMoreSuccess(List<SearchRecordInfo> resultList, int count);

        /**
         * description:加载更多失败
         */
        void loadMoreError(ApiHttpException e);
    }

    /**
     * loadMore takes no keyword or page, unlike search.
     */
    public interface ISearchRecordShackPresenter extends IPresenter {
        /**
         * description:搜索
         */
        void search(String keyWord);

        /**
         * description:加载更多
         */
        void loadMore();
    }
}
