/*
 * Serves a search screen from two sources: local search history through greenDAO, and server
 * lookups for hot keywords and keyword suggestions. All history work is limited to rows with Type
 * 0, so rows of other types in the same table are never read, updated or deleted here. The history
 * methods call the DAO directly on the calling thread and report to the view at once. The two
 * network methods go through rxSchedulerHelper and addSubscribe. No suggestion request is
 * cancelled by a later one, so each reply is delivered with the key it was requested for.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.dao.SearchHistoryDao;
import com.lorlenia.mile.entity.HotSearchListBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SearchMatchBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SearchContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends RxPresenter<SearchContract.IBaseSearchView>
        implements SearchContract.IBaseSearchPresenter {

    public SearchPresenter(SearchContract.IBaseSearchView view) {
        super(view);
    }

    @Override
    public void loadData() {}

    @Override
    public void loadHistoryList() {
        // The DAO is taken from the application's DaoSession on every call; the presenter keeps no
        // reference to it.
        SearchHistoryDao mDao = JApplication.getInstance()
                .getDaoSession().getSearchHistoryDao();
        // Newest first by CreateDate, which insertKeyWord refreshes whenever a keyword is searched
        // again.
        List<SearchHistory> mList = mDao.queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(0))
                .orderDesc(SearchHistoryDao.Properties.CreateDate)
                .build()
                .list();
        view.loadHistorySuccess(mList);
    }

    /**
     * An empty keyword is ignored. A keyword that already exists with type 0 is not inserted
     * again. Its createDate is updated instead, which moves it to the top of loadHistoryList.
     */
    @Override
    public void insertKeyWord(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        SearchHistoryDao mDao = JApplication.getInstance()
                .getDaoSession().getSearchHistoryDao();
        // Matching is exact on the keyword text and limited to type 0.
        List<SearchHistory> mList = mDao.queryBuilder()
                .where(SearchHistoryDao.Properties.KeyWord.eq(keyword),
                        SearchHistoryDao.Properties.Type.eq(0))
                .build()
                .list();
        if (ListUtil.isEmpty(mList)) {
            SearchHistory searchHistory = new SearchHistory(null,
                    keyword,
                    System.currentTimeMillis(),
                    0);
            mDao.insert(searchHistory);
            view.insertKeyWordSuccess(searchHistory);
        } else {
            // If several rows match, only the first one returned is updated.
            SearchHistory searchHistory = mList.get(0);
            searchHistory.createDate = System.currentTimeMillis();
            mDao.update(searchHistory);
            view.insertKeyWordSuccess(searchHistory);
        }
    }

    @Override
    public void clearAllHistory() {
        SearchHistoryDao mDao = JApplication.getInstance()
                .getDaoSession().getSearchHistoryDao();
        // Deletes directly in the database; entities already loaded into the session are not
        // detached from it.
        mDao.queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(0))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        this.view.deleteHistorySuccess();
    }

    @Override
    public void getHotKeyList(){
        addSubscribe(HttpRequest.getInstance().getHotSearchList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<HotSearchListBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadHotKeyFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<HotSearchListBean>> response) {
                        // A successful response with null data is also sent to onError, so
                        // loadHotKeySuccess never receives null.
                        if(response.isSuccess() && response.data != null) {
                            view.loadHotKeySuccess(response.data);
                        }  else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }


    @Override
    public void getSearchMatchList(String searchKey){
        // Earlier requests are not cancelled, so several may complete; each reply carries the
        // searchKey it was made for.
        addSubscribe(HttpRequest.getInstance().getSearchList(searchKey)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SearchMatchBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.getSearchMatchFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<SearchMatchBean>> response) {
                        // Unlike getHotKeyList, data is not null-checked here, so
                        // getSearchMatchSuccess can receive null.
                        if(response.isSuccess()){
                            view.getSearchMatchSuccess(searchKey,response.data);
                        }  else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
