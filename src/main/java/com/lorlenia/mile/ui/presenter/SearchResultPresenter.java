/*
 * Runs two kinds of server search and passes the results straight to the view. searchAll returns a
 * typed list of SearchResultBean, while categorySearch returns a raw Gson JsonArray that the view
 * has to interpret. Paging values come from the caller, and the presenter keeps no page or keyword
 * state and cancels no request, so overlapping calls can all deliver. A response that fails or
 * carries null data is turned into an ApiHttpException and sent to the matching fail callback.
 */
package com.lorlenia.mile.ui.presenter;

import com.google.gson.JsonArray;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.SearchResultBean;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.SearchResultContract;
import com.lorlenia.mile.utils.RxUtil;

import java.util.ArrayList;

public class SearchResultPresenter extends RxPresenter<SearchResultContract.ISearchResultView>
        implements SearchResultContract.ISearchResultPresenter {
    public SearchResultPresenter(SearchResultContract.ISearchResultView view) {
        super(view);
    }

    /**
     * Empty: searches start only through searchAll or categorySearch.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void searchAll(String searchKey,String keywords,int collectionType,int page,int pageSize){
        // All five arguments are passed to newSearch unchanged.
        addSubscribe(HttpRequest.getInstance().newSearch(searchKey, keywords, collectionType, page, pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<ArrayList<SearchResultBean>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.searchAllFail(e);
                    }

                    @Override
                    public void onNext(Response<ArrayList<SearchResultBean>> response) {
                        // A successful response with null data is treated as a failure, so
                        // searchAllSuccess never receives null.
                        if(response.isSuccess() && response.data != null) {
                            view.searchAllSuccess(response.data);
                        }  else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void categorySearch(String searchKey, int collectionType, String beatType, int page, int pageSize, int isRhyme){
        // beatType and isRhyme are forwarded as given, and the result stays an untyped JsonArray.
        addSubscribe(HttpRequest.getInstance().categorySearch(searchKey, collectionType, beatType, page, pageSize, isRhyme)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<JsonArray>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.categorySearchFail(e);
                    }

                    @Override
                    public void onNext(Response<JsonArray> response) {
                        // As in searchAll, null data goes to categorySearchFail instead of the
                        // success callback.
                        if(response.isSuccess() && response.data != null) {
                            view.categorySearchSuccess(response.data);
                        }  else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
