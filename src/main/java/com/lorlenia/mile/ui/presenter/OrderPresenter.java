/*
 * Loads a paged order list and deletes or cancels single orders. loadType picks the mode. 0 is a
 * first load that drives the full-screen loading, empty, content and error states. 1 is a refresh
 * from page 1. Any other value loads the next page. The inherited page counter moves forward only
 * after a successful response, so a failed load-more asks for the same page again. Each new list
 * load cancels the previous one, so an older response cannot overwrite a newer list. The status
 * and type filters are read from the view each time a request is built.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.OrderInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.OrderContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class OrderPresenter extends RxPresenter<OrderContract.IOrderView> implements OrderContract.IOrderPresenter {
    /**
     * The last mode used. The no-argument loadData repeats it.
     */
    private int loadType;
    /**
     * The list request in flight, kept so that the next load can cancel it.
     */
    private Subscription mSubscribe;

    public OrderPresenter(OrderContract.IOrderView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // The previous list request is cancelled so that, for example, a refresh and a load-more
        // do not both deliver results.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }

        // Example: loadType 0 requests page 1, and success moves page to 2. A following loadType 2
        // then requests page 2, and its success moves page to 3.
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }

        if (loadType == 0) {
            // This state is shown while the first load waits. The callbacks later replace it with
            // 0 for content, 2 for an empty list or 1 for an error.
            view.showView(3);
        }

        mSubscribe = HttpRequest.getInstance().getOrderList(view.getStatus(), page, view.getType())
                .compose(RxUtil.<Response<List<OrderInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<OrderInfo>>>() {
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
                    public void onNext(Response<List<OrderInfo>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                // When the first load returns an empty list, the empty state is
                                // shown and loadSuccess is not called.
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
                            // The page counter moves forward on every successful response in every
                            // mode, including an empty first load.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        // The request is also registered with the base presenter, so it is released together with
        // the other subscriptions.
        addSubscribe(mSubscribe);
    }

    @Override
    public void deleteOrder(final OrderInfo item) {
        // Delete sends status 3 and cancel sends status 2 to the same updateMallStatus call. The
        // order item is handed back with the server message so the view can update that row.
        addSubscribe(HttpRequest.getInstance().updateMallStatus(3, item.orderId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.deleteError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.deleteSuccess(item, response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void cancelOrder(final OrderInfo item) {
        addSubscribe(HttpRequest.getInstance().updateMallStatus(2, item.orderId)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.cancelError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.cancelSuccess(item, response.message);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
