/*
 * Drives the order-details screen for a bought beat through two independent server calls: loading
 * the order and resending its mail. Both read the order id from the view rather than holding it.
 * Both treat a response whose isSuccess is false as an error: they convert it with
 * ApiHttpException.createError and pass it to the same onError that network failures reach.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.OrderBeatInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.BuyBeatOrderDetailsContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

public class BuyBeatOrderDetailsPresenter extends RxPresenter<BuyBeatOrderDetailsContract.IBuyBeatOrderDetailsView> implements BuyBeatOrderDetailsContract.IBuyBeatOrderDetailsPresenter {

    public BuyBeatOrderDetailsPresenter(BuyBeatOrderDetailsContract.IBuyBeatOrderDetailsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // view states: 0 normal, 1 error, 3 loading
        view.showView(3);
        // The order id is asked of the view on each call, so the view must have it ready before
        // loadData runs.
        addSubscribe(HttpRequest.getInstance().getOrderBeatsInfo(view.getOrderId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<com.lorlenia.mile.entity.Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        view.showView(1, ex);
                    }

                    @Override
                    public void onNext(com.lorlenia.mile.entity.Response response) {
                        if (response.isSuccess()){
                            // The raw datas payload is mapped straight onto OrderBeatInfo with the
                            // shared Gson instance, and parsing finishes before the view leaves
                            // the loading state.
                            OrderBeatInfo orderBeatInfo = GsonAdapter.getGson().fromJson(response.datas, OrderBeatInfo.class);
                            view.showView(0);
                            view.loadSuccess(orderBeatInfo);
                        } else {
                            // Reuses onError so that a rejected response shows the error state (1)
                            // just as a transport failure does.
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void sendEmail(final OrderBeatInfo orderBeatInfo) {
        // The request mixes fields of the passed order info (production id, mail, type) with the
        // order id held by the view. Failures go to sendEmailError rather than switching the page
        // state, so the loaded screen stays as it is.
        addSubscribe(
                HttpRequest.getInstance().sendMailAgain(orderBeatInfo.productionId, view.getOrderId(), orderBeatInfo.mail, orderBeatInfo.type)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<com.lorlenia.mile.entity.Response>() {
                            @Override
                            protected void onError(ApiHttpException ex) {
                                view.sendEmailError(ex);
                            }

                            @Override
                            public void onNext(com.lorlenia.mile.entity.Response response) {
                                if (response.isSuccess()){
                                    // The server's message text is handed to the view for display.
                                    view.sendEmailSuccess(response.message);
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        }));
    }
}
