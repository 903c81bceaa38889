/*
 * Backs the shop search screen: it fetches hot search tags, keeps a local keyword history limited
 * to rows of type 1, and runs paged product searches whose results go back to the view. History
 * reads, writes and deletes run synchronously on the calling thread through the application's DAO
 * session. The two network calls go through the Rx scheduler helper and are registered with
 * addSubscribe. Searches share the page counter and the mSubscribe slot, so a search with loadType
 * 0 or 1 has to come before any load-more call for paging to start at 1.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.dao.SearchHistory;
import com.lorlenia.mile.dao.SearchHistoryDao;
import com.lorlenia.mile.entity.HotTag;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SearchShopContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class SearchShopPresenter extends RxPresenter<SearchShopContract.ISearchShopView> implements SearchShopContract.ISearchShopPresenter {
    /**
     * Most recent search request, kept so that a new search can cancel one still in flight.
     */
    private Subscription mSubscribe;

    public SearchShopPresenter(SearchShopContract.ISearchShopView view) {
        super(view);
    }

    @Override
    public void loadData() {
        Observable<Response<List<HotTag>>> observable = HttpRequest.getInstance()
                .vocabulary()
                .compose(RxUtil.rxSchedulerHelper());

        // A response whose isSuccess is false is routed into onError through
        // ApiHttpException.createError, so the view gets the same error callback for transport and
        // server failures.
        addSubscribe(observable.subscribe(new HttpSubscriber<Response<List<HotTag>>>() {
            @Override
            protected void onError(ApiHttpException error) {
                view.loadHotKeyError(error);
            }

            @Override
            public void onNext(Response<List<HotTag>> response) {
                if (response.isSuccess()) {
                    view.loadHotKeySuccess(response.data);
                } else {
                    onError(ApiHttpException.createError(response));
                }
            }
        }));
    }

    @Override
    public void loadHistoryList() {
        // Newest first: insertKeyWord refreshes the createDate of a repeated keyword, which moves
        // it to the top of this list.
        List<SearchHistory> list = JApplication.getInstance().getDaoSession().getSearchHistoryDao().queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(1))
                .orderDesc(SearchHistoryDao.Properties.CreateDate)
                .build()
                .list();
        view.loadHistorySuccess(list);
    }

    @Override
    public void clearAllHistory() {
        // Deletes every type-1 row in one statement without detaching cached entities, and does
        // not notify the view, so the caller has to refresh the shown list itself.
        JApplication.getInstance().getDaoSession().getSearchHistoryDao().queryBuilder()
                .where(SearchHistoryDao.Properties.Type.eq(1))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteHistory(SearchHistory history) {
        JApplication.getInstance().getDaoSession().getSearchHistoryDao().delete(history);
        view.deleteSuccess();
    }

    @Override
    public void insertKeyWord(String keyWord) {
        // Null or empty keywords are not stored.
        if (StringUtils.isEmpty(keyWord)) return;
        SearchHistoryDao dao = JApplication.getInstance().getDaoSession().getSearchHistoryDao();
        List<SearchHistory> list = dao.queryBuilder()
                .where(SearchHistoryDao.Properties.KeyWord.eq(keyWord))
                .where(SearchHistoryDao.Properties.Type.eq(1))
                .build()
                .list();
        // Upsert on keyword plus type: a new keyword inserts a type-1 row stamped with the current
        // time, and an existing one keeps its row with only createDate renewed. Example: searching
        // "shoes" twice leaves one row, dated at the second search.
        if (ListUtil.isEmpty(list)) {
            dao.insert(new SearchHistory(null, keyWord, System.currentTimeMillis(), 1));
        } else {
            SearchHistory current = list.get(0);
            current.createDate = System.currentTimeMillis();
            dao.update(current);
        }
    }

    @Override
    public void search(String keyWord, final int loadType) {
        // 0 = first load, 1 = refresh, anything else = load more
        if (loadType == 0 || loadType == 1) {
            page = 1;
            view.showView(3);
        }
        // Cancelling the previous request stops its callbacks, so a slow earlier page cannot
        // arrive after a newer refresh.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance().searchSpu(keyWord, page).compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException error) {
                        if (loadType == 0 || loadType == 1) {
                            view.showView(1, error);
                        } else {
                            view.loadMoreError(error);
                        }
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The payload arrives as raw JSON in datas and is parsed here with the
                            // shared Gson instance into ShoppingInfo.
                            ShoppingInfo info = GsonAdapter.getGson().fromJson(response.datas, ShoppingInfo.class);
                            if (loadType == 0 || loadType == 1) {
                                if (ListUtil.isEmpty(info.goodsSpuList)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.searchSuccess(info.goodsSpuList);
                                }
                            } else {
                                view.loadMoreSuccess(info.goodsSpuList);
                            }
                            // Advances only after a successful page. A first load requests page 1
                            // and leaves page at 2, and the next load-more requests 2 and leaves
                            // 3. A failed request leaves page unchanged, so a retry asks for the
                            // same page.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
