/*
 * Keeps a local history of goods-search keywords in the app's database session and reports each
 * result back to the view right away. loadHistoryList reads every row newest first, insertKeyWord
 * adds a keyword or refreshes the time of an existing one, and clearAllHistory empties the table.
 * Each call ends with one matching view callback.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.GoodsSearchHistory;
import com.lorlenia.mile.dao.GoodsSearchHistoryDao;
import com.lorlenia.mile.ui.contract.GoodsSearchContract;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;

/**
 * 商品搜索 Presenter，负责搜索历史的读取、写入与清空
 */
public class GoodsSearchPresenter extends RxPresenter<GoodsSearchContract.IBaseSearchView>
        implements GoodsSearchContract.IBaseSearchPresenter {

    public GoodsSearchPresenter(GoodsSearchContract.IBaseSearchView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void loadHistoryList() {
        // Sorting by createDate descending puts the keyword searched or re-searched most recently
        // first.
        List<GoodsSearchHistory> list = JApplication.getInstance().getDaoSession().getGoodsSearchHistoryDao().queryBuilder()
                .orderDesc(GoodsSearchHistoryDao.Properties.CreateDate)
                .build().list();
        view.loadHistorySuccess(list);
    }

    @Override
    public void insertKeyWord(String keyWord) {
        // A null or empty keyword is dropped without any view callback.
        if (StringUtils.isEmpty(keyWord)) return;
        GoodsSearchHistoryDao searchHistoryDao = JApplication.getInstance().getDaoSession().getGoodsSearchHistoryDao();
        List<GoodsSearchHistory> historyList = searchHistoryDao.queryBuilder()
                .where(GoodsSearchHistoryDao.Properties.KeyWord.eq(keyWord))
                .build().list();
        // No row has this exact keyword yet, so a new one is stored with the current time.
        if (ListUtil.isEmpty(historyList)) {
            GoodsSearchHistory history = new GoodsSearchHistory(null, keyWord, System.currentTimeMillis());
            searchHistoryDao.insert(history);
            view.insertKeyWordSuccess(history);
        } else {
            // An existing keyword is not duplicated. Its first matching row gets a fresh
            // timestamp, which moves it to the top of the descending history list.
            GoodsSearchHistory history = historyList.get(0);
            history.createDate = System.currentTimeMillis();
            searchHistoryDao.update(history);
            view.insertKeyWordSuccess(history);
        }
    }

    @Override
    public void clearAllHistory() {
        // A bulk delete with no where clause removes every history row. Entities already loaded
        // into the session stay attached rather than being detached.
        JApplication.getInstance().getDaoSession().getGoodsSearchHistoryDao().queryBuilder().buildDelete()
                .executeDeleteWithoutDetachingEntities();
        view.deleteHistorySuccess();
    }

}
