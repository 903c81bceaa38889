package com.lorlenia.mile.ui.contract;

import com.google.gson.JsonArray;
import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.SearchResultBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;

public interface SearchResultContract {
    /**
     * Category results arrive as a raw Gson JsonArray rather than typed beans, leaving the view to
     * read the fields for each category.
     */
    public interface ISearchResultView extends IBaseView {


        /*---------------------------------- all         ----------------------------------*/
        /**
         * search all Success
         */
        void searchAllSuccess(ArrayList<SearchResultBean> searchResultBeanArrayList);

        /**
         * search all Fail
         */
        void searchAllFail(ApiHttpException exception);


        /*---------------------------------- category         ----------------------------------*/

        /**
         * category search
         */
        void categorySearchSuccess(JsonArray jsonArray);

        /**
         * category search fail
         */
        void categorySearchFail(ApiHttpException exception);
    }


    /**
     * searchAll takes no page size while categorySearch does. The two methods also order keyword,
     * userId and type differently, so check argument positions at each call.
     */
    public interface ISearchResultPresenter extends IPresenter {
        /**
         * 搜索 全部结果
         *
         * @param keyword  关键字
         * @param userId   用户ID
         * @param type     搜索类型
         * @param sortType 排序类型
         * @param pageNum  页码
         */
        void searchAll(String keyword, String userId, int type, int sortType, int pageNum);


        /**
         * @param keyword  关键字
         * @param type     搜索类型
         * @param userId   用户ID
         * @param sortType 排序类型
         * @param pageSize 页量
         * @param pageNum  页码
         */
        void categorySearch(String keyword, int type, String userId, int sortType, int pageSize, int pageNum);
    }

}
