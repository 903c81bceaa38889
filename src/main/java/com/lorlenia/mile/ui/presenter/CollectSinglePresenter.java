/*
 * Pages through the user's collected singles 15 at a time. loadData sets a load type, cancels any
 * request still in flight, and resets the inherited page counter for an initial load or refresh.
 * It then sends the result to the initial, refresh or load-more callbacks, and the no-argument
 * loadData repeats the last type. After each successful page the counter advances, so a later
 * load-more fetches the next page.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.CollectSingleContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class CollectSinglePresenter extends RxPresenter<CollectSingleContract.ICollectSingleView>
        implements CollectSingleContract.ICollectSinglePresenter{

    private Subscription mSubscribe;
    /**
     * Read inside the callbacks rather than captured. It stays consistent because the previous
     * request is cancelled before the field is set for a new load.
     */
    private int loadType;

    public CollectSinglePresenter(CollectSingleContract.ICollectSingleView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(final int i) {
        loadType = i;

        // Cancelling before page is reset keeps an old response from advancing the counter after
        // the reset.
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

        // For example, an initial load requests page 1 with size 15 and on success moves page to
        // 2. A load-more then asks for page 2 and moves it to 3, while a refresh goes back to 1.
        mSubscribe = HttpRequest.getInstance().getCollectSingle(page, 15)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PlayProductionInfo>>>() {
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
                    public void onNext(Response<List<PlayProductionInfo>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                if (ListUtil.isEmpty(response.data)) {
                                    view.showView(2);
                                } else {
                                    view.showView(0);
                                    view.loadSuccess(response.data, response.dataCount);
                                }
                            } else if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount);
                            } else {
                                // Load-more hands only the newly fetched page to loadMoreSuccess,
                                // together with the response's dataCount.
                                view.loadMoreSuccess(response.data, response.dataCount);
                            }
                            // Advances on every successful response, including an empty initial
                            // load that showed state 2.
                            page++;

                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
