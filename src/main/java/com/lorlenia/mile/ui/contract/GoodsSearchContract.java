/*
 * Goods search history contract: the presenter loads, clears and adds keyword entries of type
 * GoodsSearchHistory.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.dao.GoodsSearchHistory;
import com.lorlenia.mile.exception.ApiHttpException;

import java.util.List;

public interface GoodsSearchContract {

    interface IBaseSearchView extends IBaseView {

        void loadHistorySuccess(List<GoodsSearchHistory> usersInfo);

        void deleteHistorySuccess();

        void insertKeyWordSuccess(GoodsSearchHistory keyWordHistory);

        void loadHistoryFail(ApiHttpException e);
    }

    interface IBaseSearchPresenter extends IPresenter {

        void loadHistoryList();

        void clearAllHistory();

        /**
         * Takes a plain String while insertKeyWordSuccess hands back a GoodsSearchHistory, so the
         * view receives an entry object rather than the keyword it sent.
         */
        void insertKeyWord(String keyWord);
    }

}
