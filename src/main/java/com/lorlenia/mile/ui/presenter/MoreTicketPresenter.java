/*
 * Pages through shopping info for a screen with three load modes: 0 for a first show with
 * view-state switching, 1 for a refresh, and anything else for load-more. Each loadData call
 * cancels the previous request and resets the inherited page for modes 0 and 1. It then parses the
 * response's datas into one ShoppingInfo and hands it with dataCount to the callback matching the
 * mode, advancing page only on success.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.MoreTicketContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import rx.Subscription;

public class MoreTicketPresenter extends RxPresenter<MoreTicketContract.IMoreTicketView> implements MoreTicketContract.IMoreTicketPresenter {
    private Subscription mSubscribe;
    private int loadType;

    public MoreTicketPresenter(MoreTicketContract.IMoreTicketView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Reuses the last mode; before any typed call the field is 0, so this does a first load.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // 0 = initial load, 1 = refresh: both restart from the first page
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        if (loadType == 0) {
            // Only the first load switches the view to state 3 before the request; an error then
            // switches it to state 1 with the exception, and success switches it to state 0.
            view.showView(3);
        }
        mSubscribe = HttpRequest.getInstance().getShoppingInfo(3,"","0",page,1)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The whole page comes back as one ShoppingInfo object parsed from
                            // datas rather than as a list in data.
                            ShoppingInfo shoppingInfo = GsonAdapter.getGson().fromJson(response.datas, ShoppingInfo.class);
                            if (loadType == 0) {
                                view.showView(0);
                                view.loadSuccess(shoppingInfo, response.dataCount);
                            } else if (loadType == 1) {
                                view.freshSuccess(shoppingInfo, response.dataCount);
                            } else {
                                view.loadMoreSuccess(shoppingInfo, response.dataCount);
                            }
                            // Example: a first load asks for page 1 and leaves page at 2, and a
                            // load-more asks for 2 and leaves 3; a failure leaves page unchanged.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }
}
