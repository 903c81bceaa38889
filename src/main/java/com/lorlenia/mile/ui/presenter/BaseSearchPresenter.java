/*
 * Keeps the local search history in the DAO session's SearchHistory table, working only on rows of
 * type 0, and fetches hot keywords from the server's style list. The history methods query or
 * change the table directly and call the view at once, except clearAllHistory(), which reports
 * nothing. The hot-keyword request is asynchronous and calls the view only on a successful,
 * non-empty response.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.dao.SearchHistoryDao;
import com.lorlenia.mile.entity.HotTag;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.BaseSearchContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BaseSearchPresenter extends RxPresenter<BaseSearchContract.IBaseSearchView> implements BaseSearchContract.IBaseSearchPresenter {

    public BaseSearchPresenter(BaseSearchContract.IBaseSearchView view) {
        super(view);
    }

    /**
     * Empty: the view asks for history and hot keywords through the other methods.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void loadHistoryList() {
        // Returns only type-0 rows, newest createDate first. An empty table gives the view an
        // empty list.
        List<SearchHistory> list = JApplication.getInstance().getDaoSession().getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.Type.eq(0)).orderDesc(SearchHistoryDao.Properties.CreateDate).build().list();
        view.loadHistorySuccess(list);
    }

    @Override
    public void deleteHistory(SearchHistory history) {
        JApplication.getInstance().getDaoSession().getSearchHistoryDao().delete(history);
        // The view is told of success straight after the delete call, with no result check.
        view.deleteSuccess();
    }

    @Override
    public void insertKeyWord(String keyword) {
        // Null or empty keywords are ignored, so they are never stored.
        if (StringUtils.isEmpty(keyword)) return;
        SearchHistoryDao instance = JApplication.getInstance().getDaoSession().getSearchHistoryDao();
        // The lookup matches on keyword and type 0, and only the first match is updated. A
        // keyword is stored once however often it is searched.
        List<SearchHistory> list = instance.queryBuilder().where(SearchHistoryDao.Properties.KeyWord.eq(keyword), SearchHistoryDao.Properties.Type.eq(0)).build().list();
        if (ListUtil.isEmpty(list)) {
            // A new keyword becomes a type-0 row stamped with the current time, which places it
            // first in loadHistoryList().
            instance.insert(new SearchHistory(null, keyword, System.currentTimeMillis(), 0));
        } else {
            // keyword already stored: just move it to the top
            list.get(0).createDate = System.currentTimeMillis();
            instance.update(list.get(0));
        }
    }

    @Override
    public void clearAllHistory() {
        // Removes every type-0 row in one bulk delete without detaching entities already cached in
        // the session; the view is not notified.
        JApplication.getInstance().getDaoSession().getSearchHistoryDao()
                .queryBuilder().where(SearchHistoryDao.Properties.Type.eq(0)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void getHotKeyList() {
        Subscription subscription = HttpRequest.getInstance().getStyleInfo()
                .compose(RxUtil.<Response<List<StyleClass>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<StyleClass>>>() {
                    // Failures are ignored, and the view gets no hot keywords.
                    @Override
                    protected void onError(ApiHttpException error) {

                    }

                    @Override
                    public void onNext(Response<List<StyleClass>> listResponse) {
                        if (listResponse.isSuccess()) {
                            List<StyleClass> list = listResponse.data;
                            if (ListUtil.isEmpty(list)) return;
                            ArrayList<HotTag> result = new ArrayList<>();
                            // Builds one HotTag per style from its codeName, keeping the server's
                            // order.
                            for (StyleClass entity : list) {
                                result.add(new HotTag(entity.codeName));
                            }
                            view.loadHotKeySuccess(result);
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
