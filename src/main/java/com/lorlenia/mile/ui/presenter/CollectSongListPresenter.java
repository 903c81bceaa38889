/*
 * Pages through the user's collected song lists 15 at a time. Load type 0 shows the loading state
 * and starts at page 1, type 1 refreshes from page 1, and any other value fetches the next page.
 * An earlier request is cancelled before each new one. The no-argument loadData here is empty, so
 * callers must pass a load type.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CollectSongList;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.CollectSongListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class CollectSongListPresenter extends RxPresenter<CollectSongListContract.ICollectSongListView>
        implements CollectSongListContract.ICollectSongListPresenter {

    private Subscription mSubscribe;
    private int loadType;

    public CollectSongListPresenter(CollectSongListContract.ICollectSongListView view) {
        super(view);
    }

    /**
     * Does nothing; a retry has to call loadData(int) with an explicit type.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void loadData(final int i) {
        loadType = i;

        // Cancelling the previous subscription keeps its callbacks, which read the loadType field,
        // from acting on the new load's type.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        // load types: 0 initial load, 1 refresh, otherwise load more
        if (loadType == 1 || loadType == 0) {
            page = 1;
        }
        if (loadType == 0) {
            view.showView(3);
        }

        // Requests the current page with size 15. The inherited counter is 1 after a reset and
        // grows by one with each successful response.
        mSubscribe = HttpRequest.getInstance().getCollectSongList(page, 15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<CollectSongList>>>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        if (loadType == 0) {
                            view.showView(1, ex);
                        } else if (loadType == 1) {
                            view.freshError(ex);
                        } else {
                            view.loadMoreError(ex);
                        }
                    }

                    @Override
                    public void onNext(Response<List<CollectSongList>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                // An empty first page shows the no-data state (2); on refresh or
                                // load-more an empty list is still passed to the view.
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // For example, after a refresh fetches page 1 the counter becomes 2,
                            // so the next load-more asks for page 2.
                            page++;

                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
