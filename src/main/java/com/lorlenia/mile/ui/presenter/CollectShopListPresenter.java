/*
 * Loads the user's collected shop list and lets them remove a shop from it. loadData with a load
 * type sets the page state, cancels any request still running, and sends the result to the
 * initial-load or refresh callbacks. The no-argument loadData repeats the last type, which is 0
 * before any call. cancelCollect runs on its own and echoes the removed spu id back to the view.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CollectShopInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.CollectShopListContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class CollectShopListPresenter extends RxPresenter<CollectShopListContract.ICollectShopListView> implements CollectShopListContract.ICollectShopListPresenter {

    /**
     * The most recent list request, kept so a new load can cancel it before its result arrives.
     */
    private Subscription mSubscribe;
    /**
     * The last load type given, reused by the no-argument loadData, for example for a retry from
     * the error state.
     */
    private int loadType;

    public CollectShopListPresenter(CollectShopListContract.ICollectShopListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Before any explicit call this is 0, so it runs an initial load that shows the loading
        // state.
        loadData(loadType);
    }

    @Override
    public void loadData(final int i) {
        loadType = i;
        // load types: 0 initial load, 1 refresh; view states: 0 normal, 1 error, 2 no data, 3 loading
        if (i == 0){
            view.showView(3);
        }
        if (i == 0 || i == 1) {
            page = 1;
        }

        // Cancelling first means a slow earlier response cannot overwrite the result of the newer
        // load.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        // The list request takes no page or size, so the whole collection comes back in one
        // response.
        mSubscribe = HttpRequest.getInstance().getCollectList()
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response<List<CollectShopInfo>>>() {
                            @Override
                            protected void onError(ApiHttpException ex) {
                                // Uses the captured argument i, not the loadType field; load types
                                // other than 0 and 1 get no error callback.
                                if (i == 0) {
                                    view.showView(1, ex);
                                } else if (i == 1) {
                                    view.freshError(ex);
                                }
                            }

                            @Override
                            public void onNext(Response<List<CollectShopInfo>> response) {
                                if (response.isSuccess()) {
                                    if (i == 0) {
                                        // Only the initial load switches to the empty state (2); a
                                        // refresh passes the list to freshSuccess whether or not
                                        // it is empty.
                                        if (ListUtil.isEmpty(response.data)) {
                                            view.showView(2);
                                        } else {
                                            view.showView(0);
                                            view.loadSuccess(response.data);
                                        }
                                    } else if (i == 1) {
                                        view.freshSuccess(response.data);
                                    }
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        });
        addSubscribe(mSubscribe);
    }

    @Override
    public void cancelCollect(final int spuId) {
        addSubscribe(HttpRequest.getInstance().cancelCollect(spuId)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<Response>() {
                            @Override
                            protected void onError(ApiHttpException ex) {
                                view.cancelError(ex);
                            }

                            @Override
                            public void onNext(Response response) {
                                if (response.isSuccess()){
                                    // The spu id is echoed back so the view knows which entry to
                                    // remove.
                                    view.cancelSuccess(response.message, spuId);
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        })
        );
    }
}
