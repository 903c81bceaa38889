/*
 * Backs a beat purchase screen with server calls whose results go to view callbacks. getProperty
 * fetches the user's property record, and buyBeat places the purchase and returns an order id.
 * checkRealName runs two requests in sequence: an id-card check first, then, only if that
 * succeeds, a fetch of order info for the chosen production and weight. In every handler an
 * unsuccessful response is turned into an ApiHttpException and sent to the same onError as a
 * network failure.
 */
package com.lorlenia.mile.ui.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonElement;
import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.BeatOrderInfo;
import com.lorlenia.mile.entity.BeatsOrderInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.UserProperty;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.BuyBeatOrderContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

public class BuyBeatOrderPresenter extends RxPresenter<BuyBeatOrderContract.IBuyBeatOrderView> implements BuyBeatOrderContract.IBuyBeatOrderPresenter {

    public BuyBeatOrderPresenter(BuyBeatOrderContract.IBuyBeatOrderView view) {
        super(view);
    }

    /**
     * Left empty, so nothing is fetched until the view calls one of the methods below.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void getProperty() {
        addSubscribe(
                HttpRequest.getInstance().getUserProperty()
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<com.lorlenia.mile.entity.Response>() {
                            @Override
                            protected void onError(ApiHttpException ex) {
                                // Failures here are only logged; the view gets no callback, so it
                                // keeps whatever property it showed before.
                                LogUtils.e(ex.getMessage());
                            }

                            @Override
                            public void onNext(com.lorlenia.mile.entity.Response response) {
                                if (response.isSuccess()){
                                    // The property sits under the "userProperty" key of the datas
                                    // object rather than at its root, so only that element is
                                    // parsed into UserProperty.
                                    JsonElement userProperty = response.datas.get("userProperty");
                                    UserProperty property = GsonAdapter.getGson().fromJson(userProperty, UserProperty.class);
                                    view.getPropertySuccess(property);
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        })
        );
    }

    @Override
    public void buyBeat(String productionId, String type, int num) {
        addSubscribe(
                HttpRequest.getInstance().buyBeats(productionId, num, type)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<com.lorlenia.mile.entity.Response>() {

                            @Override
                            protected void onError(ApiHttpException ex) {
                                view.buyBeatError(ex);
                            }

                            @Override
                            public void onNext(com.lorlenia.mile.entity.Response response) {
                                if (response.isSuccess()){
                                    // Starts as an empty string and stays so when datas is absent
                                    // or has no "orderId" key, so buyBeatSuccess still gets a
                                    // string in those cases.
                                    String orderId = "";
                                    if (response.datas != null) {
                                        JsonElement oderIdEle = response.datas.get("orderId");
                                        if (oderIdEle != null){
                                            orderId = oderIdEle.getAsString();
                                        }
                                    }
                                    // The response code is passed along with the message, so the
                                    // view can branch on it even though the response already
                                    // counted as a success.
                                    view.buyBeatSuccess(response.message, response.code, orderId);
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        })
        );
    }

    @Override
    public void checkRealName(final BeatOrderInfo beatOrderInfo) {
        addSubscribe(
                HttpRequest.getInstance().checkIdCard()
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<com.lorlenia.mile.entity.Response>() {
                            @Override
                            protected void onError(ApiHttpException ex) {
                                view.checkError(ex);
                            }

                            @Override
                            public void onNext(com.lorlenia.mile.entity.Response response) {
                                if (response.isSuccess()){
                                    // The second request starts only here, inside the success
                                    // branch, so order info is never fetched for a user whose
                                    // id-card check failed.
                                    getRealName(beatOrderInfo);

                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        })
        );
    }

    /**
     * Second step of checkRealName: requests order info for the beat's production id and weight,
     * then parses the whole datas object into BeatsOrderInfo.
     */
    private void getRealName(final BeatOrderInfo beatOrderInfo){
        addSubscribe(
                HttpRequest.getInstance().beatsOrderInfo(beatOrderInfo.productionId, beatOrderInfo.weight)
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new HttpSubscriber<com.lorlenia.mile.entity.Response>() {
                            @Override
                            protected void onError(ApiHttpException ex) {
                                // Shares checkError with the first step, so the view sees one
                                // failure path for the whole two-step check and cannot tell which
                                // request failed.
                                view.checkError(ex);
                            }

                            @Override
                            public void onNext(com.lorlenia.mile.entity.Response response) {
                                if (response.isSuccess()){
                                    BeatsOrderInfo orderInfo = GsonAdapter.getGson().fromJson(response.datas, BeatsOrderInfo.class);
                                    view.checkSuccess(orderInfo);
                                } else {
                                    onError(ApiHttpException.createError(response));
                                }
                            }
                        })
        );
    }
}
