/*
 * Fetches a user's song-or-beat list in pages for the view, with the same first-load, refresh and
 * load-more modes. loadData(int) records the mode and cancels the previous request. For first load
 * and refresh it resets the inherited page counter to 1, then asks for the current page. A success
 * passes the data and total count to the view method for the mode and advances the page. Errors
 * and unsuccessful responses go to the matching error method.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AuthorProductionListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class AuthorProductionListPresenter extends RxPresenter<AuthorProductionListContract.IAuthorProductionListView>
        implements AuthorProductionListContract.IAuthorProductionListPresenter {

    private Subscription mSubscribe;

    public AuthorProductionListPresenter(AuthorProductionListContract.IAuthorProductionListView view) {
        super(view);
    }

    // 0 = first load, 1 = refresh, anything else = load more
    private int loadType = 0;

    @Override
    public void loadData() {
        // Re-runs the last recorded mode, for example to retry after an error.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // Cancelling first means a slower response from the previous load is no longer delivered.
        if (mSubscribe != null) mSubscribe.unsubscribe();
        if (loadType == 0 || loadType == 1) page = 1;
        if (loadType == 0) view.showView(3);
        mSubscribe = HttpRequest.getInstance().getSongOrBeatList(3, page, 15, view.getUserId_2())
                .compose(RxUtil.<Response<List<MyProduction>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<MyProduction>>>() {
                    @Override
                    public void onNext(Response<List<MyProduction>> t) {
                        if (t.isSuccess()) {
                            // The callbacks branch on the final parameter captured with this
                            // request, so each response is handled in the mode it was requested
                            // with.
                            if (loadType == 0) {
                                if (ListUtil.isEmpty(t.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(t.data, t.dataCount);
                                }

                            } else if (loadType == 1) {
                                view.freshSuccess(t.data, t.dataCount);
                            } else {
                                view.loadMoreSuccess(t.data, t.dataCount);
                            }
                            // Advances the page only on success. For example, after a refresh of
                            // page 1 the counter is 2, and the next load-more requests page 2.
                            page++;
                        } else {
                            // Unsuccessful server responses fall into the same mode-specific error
                            // branches as transport failures.
                            onError(ApiHttpException.createError(t));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException error) {
                        if (loadType == 0) {
                            view.showView(1, error);
                        } else if (loadType == 1) {
                            view.freshError(error);
                        } else {
                            view.loadMoreError(error);
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
