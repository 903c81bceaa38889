/*
 * Runs a search for the discover screen: search() fetches the first page and loadMore() fetches
 * further pages, both using the inherited page counter. search() cancels both outstanding
 * requests, stores the keyword and resets the page to 1. loadMore() cancels only an earlier
 * load-more, then asks for the current page with the search type and style id read from the view
 * at that moment. When the style id is anything other than -1, an empty keyword is sent instead of
 * the stored one.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.BaseDiscoverSearchContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class BaseDiscoverSearchPresenter
        extends RxPresenter<BaseDiscoverSearchContract.IBaseDiscoverSearchView>
        implements BaseDiscoverSearchContract.IBaseDiscoverSearchPresenter {


    /**
     * Request for the first page of a search.
     */
    private Subscription mSubscribe;
    /**
     * Kept apart from the first-page request so that loading more does not cancel a search in
     * progress.
     */
    private Subscription mLoadMoreSubscribe;

    public BaseDiscoverSearchPresenter(BaseDiscoverSearchContract.IBaseDiscoverSearchView view) {
        super(view);
    }

    private String keyWord;

    @Override
    public void loadData() {
        // Re-runs the last search with the stored keyword. The keyword is null if search() was
        // never called.
        search(keyWord);
    }

    @Override
    public void search(String keyWord) {
        // Both requests are cancelled, so a load-more from the previous keyword cannot append
        // results to the new search.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (mLoadMoreSubscribe != null) mLoadMoreSubscribe.unsubscribe();
        this.keyWord = keyWord;
        page = 1;
        view.showView(3);
        // The style id is read on every call, so a filter change in the view applies to the next
        // request.
        int styleId = view.getStyleId();
        // the keyword is only sent when no style filter is set
        String keyWord_2 = "";
        if (styleId == -1) {
            keyWord_2 = keyWord;
        }
        mSubscribe = HttpRequest.getInstance()
                .search(keyWord_2, view.getSearchType(), page, styleId)
                .compose(RxUtil.<Response<List<SearchDiscoverInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SearchDiscoverInfo>>>() {

                    @Override
                    protected void onError(ApiHttpException error) {
                        view.showView(1, error);
                    }

                    @Override
                    public void onNext(Response<List<SearchDiscoverInfo>> t) {
                        if (t.isSuccess()) {
                            if (ListUtil.isEmpty(t.data)) {
                                view.showView(2);
                            } else {
                                view.showView(0);
                                view.searchSuccess(t.data, t.dataCount);
                                // Only a non-empty first page advances the counter, for example
                                // from 1 to 2 so that loadMore() asks for page 2. An empty result
                                // leaves the counter at 1.
                                page++;
                            }
                        } else {
                            // The error is built from the response's message and code, then shown
                            // through the first-page error state.
                            onError(new ApiHttpException(t.message, t.code));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void loadMore() {
        // Cancels only an earlier load-more; a first-page search that is still in flight keeps
        // running.
        if (mLoadMoreSubscribe != null) mLoadMoreSubscribe.unsubscribe();
        int styleId = view.getStyleId();
        String searchKey = keyWord;
        // Mirrors search(): with a style filter an empty keyword is sent. The stored keyword is
        // kept for loadData().
        if (styleId != -1) {
            searchKey = "";
        }
        mLoadMoreSubscribe = HttpRequest.getInstance()
                .search(searchKey, view.getSearchType(), page, styleId)
                .compose(RxUtil.<Response<List<SearchDiscoverInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SearchDiscoverInfo>>>() {

                    @Override
                    protected void onError(ApiHttpException error) {
                        view.loadMoreError(error);
                    }

                    @Override
                    public void onNext(Response<List<SearchDiscoverInfo>> t) {
                        if (t.isSuccess()) {
                            view.loadMoreSuccess(t.data, t.dataCount);
                            // Advances even when the returned page is empty.
                            page++;
                        } else {
                            onError(new ApiHttpException(t.message, t.code));
                        }
                    }
                });
        addSubscribe(mLoadMoreSubscribe);
    }
}
