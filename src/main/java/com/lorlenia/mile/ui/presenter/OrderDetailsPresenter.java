/*
 * Serves the order details screen with two independent requests. loadData fetches the user's
 * property, and recharge submits a payment request. Each result goes to the view's success or
 * error method. A response that is not a success is turned into an ApiHttpException and sent
 * through the same onError path.
 */
package com.lorlenia.mile.ui.presenter;

import com.google.gson.JsonElement;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.OrderDetailsContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

public class OrderDetailsPresenter extends RxPresenter<OrderDetailsContract.IOrderDetailsView> implements OrderDetailsContract.IOrderDetailsPresenter {

    public OrderDetailsPresenter(OrderDetailsContract.IOrderDetailsView view) {
        super(view);
    }

    @Override
    public void loadData() {
        addSubscribe(HttpRequest.getInstance().getUserProperty()
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadPropertyError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // The property is nested under the "userProperty" key of the datas
                            // JSON, and Gson parses it from there.
                            JsonElement je = response.datas.get("userProperty");
                            UserProperty userProperty = GsonAdapter.getGson().fromJson(je, UserProperty.class);
                            view.loadPropertySuccess(userProperty);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }

    @Override
    public void recharge(Recharge recharge) {
        // Only the code id, amount and pay type of the Recharge are sent.
        addSubscribe(HttpRequest.getInstance().userRecharge(recharge.rechargeCodeId, recharge.rechargeAmount, recharge.payType)
                .compose(RxUtil.<Response<List<PayInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<PayInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.rechargeError(e);
                    }

                    @Override
                    public void onNext(Response<List<PayInfo>> response) {
                        if (response.isSuccess()) {
                            // Only the first PayInfo in the list reaches the view, so a successful
                            // response must contain at least one entry.
                            view.rechargeSuccess(response.data.get(0));
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                }));
    }
}
