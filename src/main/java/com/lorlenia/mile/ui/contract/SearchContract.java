/*
 * Declares a shared search screen covering history tags, hot tags, keyword matches and keyword
 * saving. History comes back as SearchHistory entries, hot keys as HotSearchListBean, and matches
 * as SearchMatchBean together with the keyword they were requested for. Each load has a failure
 * callback, while deleting history and saving a keyword declare only success callbacks.
 * insertKeyWordSuccess hands back the saved SearchHistory, and deleteHistorySuccess carries
 * nothing.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.entity.HotSearchListBean;
import com.lorlenia.mile.entity.SearchMatchBean;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.ArrayList;
import java.util.List;

public interface SearchContract {


    /**
     * The match callback returns its keyword with the results, so a list can be checked against
     * the text it was requested for.
     */
    public interface IBaseSearchView extends IBaseView {


        /* -------------------------------- 历史tag -------------------------------- */
        /**
         * 获取历史tag成功
         */
        void loadHistorySuccess(List<SearchHistory> historyList);

        /**
         * 获取历史tag失败
         */
        void loadHistoryFail(ApiHttpException apiHttpException);

        /**
         * 删除历史tag成功
         */
        void deleteHistorySuccess();
        /* -------------------------------- 热门tag -------------------------------- */

        /**
         * 获取热门tag成功
         *
         * @param hotSearchList 热门列表
         */
        void loadHotKeySuccess(ArrayList<HotSearchListBean> hotSearchList);

        /**
         * 获取热门tag失败
         */
        void loadHotKeyFail(ApiHttpException apiHttpException);


        /* -------------------------------- 关键词匹配tag -------------------------------- */
        /**
         * 获取匹配词条成功
         */
        void getSearchMatchSuccess(String keyword, ArrayList<SearchMatchBean> searchMatchBeanList);

        /**
         * 获取匹配词条失败
         */
        void getSearchMatchFail(ApiHttpException apiHttpException);


        /**
         * 保存关键词返回成功
         */
        void insertKeyWordSuccess(SearchHistory history);
    }


    /**
     * Only getSearchMatchList and insertKeyWord take input, a keyword String; loading history,
     * loading hot keys and clearing history take none.
     */
    public interface IBaseSearchPresenter extends IPresenter {


        /* -------------------------------- 历史tag -------------------------------- */
        /**
         * 获取搜索历史tag
         */
        void loadHistoryList();

        /**
         * 删除所有搜索历史tag
         */
        void clearAllHistory();


        /* -------------------------------- 热门tag -------------------------------- */
        /**
         * 获取搜索热门tag
         */
        void getHotKeyList();

        /* -------------------------------- 匹配tag -------------------------------- */
        /**
         * 通过关键字获取匹配列表
         *
         * @param keyword 关键字
         */
        void getSearchMatchList(String keyword);


        /* -------------------------------- 保存关键字 -------------------------------- */
        void insertKeyWord(String keyword);
    }
}
