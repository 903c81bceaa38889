/*
 * Loads an author's history productions page by page and hands them to the view in one of three
 * modes kept in loadType. loadData(int) stores the mode and cancels any request still running. For
 * first load and refresh it resets the inherited page counter to 1, then requests the current
 * page. A successful response advances the page by one, so a later load-more asks for the next
 * page. Transport errors and unsuccessful responses both reach the view's error method for the
 * current mode.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.HistoryProduction;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AuthorMessageContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class AuthorMessagePresenter extends RxPresenter<AuthorMessageContract.IAuthorMessageView> implements AuthorMessageContract.IAuthorMessagePresenter {

    /**
     * The one page request in flight. Each new load unsubscribes it first, so an older response is
     * no longer delivered after a newer load has started.
     */
    private Subscription mSubscribe;

    public AuthorMessagePresenter(AuthorMessageContract.IAuthorMessageView view) {
        super(view);
    }

    // 0 = first load, 1 = refresh, anything else = load more
    private int loadType = 0;

    @Override
    public void loadData() {
        // Repeats the last mode used, which is first load until loadData(int) has been called. A
        // retry after an error therefore re-runs whichever mode failed.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        if (mSubscribe != null) mSubscribe.unsubscribe();
        // Load-more keeps the counter where the last success left it. For example, after page 1
        // loads the counter is 2, so load-more asks for page 2.
        if (this.loadType == 0 || this.loadType == 1) page = 1;
        if (this.loadType == 0) view.showView(3);
        mSubscribe = HttpRequest.getInstance().historyProduction(view.getAuthorId(), page)
                .compose(RxUtil.<Response<List<HistoryProduction>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<HistoryProduction>>>() {
                    @Override
                    public void onNext(Response<List<HistoryProduction>> t) {
                        if (t.isSuccess()) {
                            // The callback reads the field, so it sees the mode of the latest
                            // loadData call. The earlier request was cancelled, so that mode
                            // belongs to this response.
                            if (AuthorMessagePresenter.this.loadType == 0) {
                                if (ListUtil.isEmpty(t.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(t.data, t.dataCount);
                                }

                            } else if (AuthorMessagePresenter.this.loadType == 1) {
                                view.freshSuccess(t.data, t.dataCount);
                            } else {
                                view.loadMoreSuccess(t.data, t.dataCount);
                            }
                            // Only a success advances the page, and an empty first page counts as
                            // a success. After a failure the same page is requested again.
                            page++;
                        } else {
                            // Server-side failures go through the same mode-specific handling as
                            // transport errors.
                            onError(ApiHttpException.createError(t));
                        }
                    }

                    @Override
                    protected void onError(ApiHttpException error) {
                        if (AuthorMessagePresenter.this.loadType == 0) {
                            view.showView(1, error);
                        } else if (AuthorMessagePresenter.this.loadType == 1) {
                            view.freshError(error);
                        } else {
                            view.loadMoreError(error);
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
