/*
 * Searches records with paging, 15 per page, using two separate subscriptions: one for a new
 * search and one for loading more. A new search cancels both, stores the keyword, resets the
 * inherited page to 1 and drives showView. loadMore reuses the stored keyword and the current
 * page. When the view reports a style id other than -1, an empty keyword is sent along with the
 * style id. loadData reruns the last search.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SearchRecordInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SearchRecordShackContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class SearchRecordShackPresenter extends RxPresenter<SearchRecordShackContract.ISearchRecordShackView>
        implements SearchRecordShackContract.ISearchRecordShackPresenter {

    /**
     * The subscription of the current first-page search.
     */
    private Subscription mSubscribe;
    /**
     * The subscription of the current load-more request, cancelled separately so that a new search
     * can stop it.
     */
    private Subscription mLoadMoreSubscribe;
    private String keyWord;
    public SearchRecordShackPresenter(SearchRecordShackContract.ISearchRecordShackView view) {
        super(view);
    }


    @Override
    public void search(String keyWord) {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        if (mLoadMoreSubscribe != null) {
            // Cancelling the pending load-more keeps an older page from being appended after the
            // list restarts at page 1.
            mLoadMoreSubscribe.unsubscribe();
        }
        this.keyWord = keyWord;
        this.page = 1;
        view.showView(3);
        int styleId = view.getStyleId();
        // Example: styleId 4 sends an empty keyword with style 4, while styleId -1 sends the
        // keyword with -1 as the style.
        String searchKey = styleId != -1?"":keyWord;
        mSubscribe = HttpRequest.getInstance()
                .searchRecord(searchKey, view.getSearchType(), styleId,this.page, 15)
                .compose(RxUtil.<Response<List<SearchRecordInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SearchRecordInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.showView(1,e);
                    }

                    @Override
                    public void onNext(Response<List<SearchRecordInfo>> response) {
                        if (response.isSuccess()) {
                            // page is advanced only when results arrived, so an empty first page
                            // leaves page at 1.
                            if (ListUtil.isEmpty(response.data)){
                                view.showView(2);
                            }else {
                                view.showView(0);
                                view.searchSuccess(response.data,response.dataCount);
                                page++;
                            }
                        }else {
                            // The error is built from the response's message and code directly
                            // rather than through ApiHttpException.createError.
                            onError(new ApiHttpException(response.message, response.code));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void loadData() {
        // Reruns the search with the stored keyword, which is null if search was never called.
        search(keyWord);
    }

    @Override
    public void loadMore() {
        if (mLoadMoreSubscribe != null) {
            mLoadMoreSubscribe.unsubscribe();
        }
        int styleId = view.getStyleId();
        String searchKey = keyWord;
        if (styleId != -1){
            // The keyword is not sent. It is still stored for loadData.
            searchKey = "";
        } else {
            // With no style selected, loadMore sends 0 as the style id, whereas search sends -1.
            styleId = 0;
        }
        mLoadMoreSubscribe = HttpRequest.getInstance()
                .searchRecord(searchKey, view.getSearchType(), styleId,page, 15)
                .compose(RxUtil.<Response<List<SearchRecordInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<SearchRecordInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadMoreError(e);
                    }

                    @Override
                    public void onNext(Response<List<SearchRecordInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadMoreSuccess(response.data,response.dataCount);
                            // page is advanced even when the returned list is empty.
                            page++;
                        }else {
                            onError(new ApiHttpException(response.message, response.code));
                        }
                    }
                });
        addSubscribe(mLoadMoreSubscribe);
    }
}
