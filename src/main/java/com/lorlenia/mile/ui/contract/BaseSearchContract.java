/*
 * Links a search screen to its presenter for hot keywords and SearchHistory records: loading,
 * inserting a keyword, deleting one entry or clearing all.
 */
package com.lorlenia.mile.ui.contract;

import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.entity.HotTag;

import java.util.ArrayList;
import java.util.List;

public interface BaseSearchContract {
    interface IBaseSearchView extends IBaseView {

        void loadHotKeySuccess(ArrayList<HotTag> data);

        void loadHistorySuccess(List<SearchHistory> data);

        /**
         * Carries no arguments; the view learns only that a delete finished.
         */
        void deleteSuccess();
    }

    interface IBaseSearchPresenter extends IPresenter {

        void getHotKeyList();

        void loadHistoryList();

        void clearAllHistory();

        void insertKeyWord(String keyWord);

        void deleteHistory(SearchHistory searchHistory);

    }
}
