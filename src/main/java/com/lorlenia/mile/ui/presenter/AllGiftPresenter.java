/*
 * Pages through the user's coupon list and lets the user receive or delete individual coupons.
 * loadType, page and the three Subscription fields are state shared across calls. Each operation
 * keeps a handle to its in-flight request and unsubscribes it before starting another of the same
 * kind, so only the latest list load, receive or delete reports back. The no-argument loadData
 * repeats the last load type, and page advances only after a successful response.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.CouponInfo;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.AllGiftContract;
import com.lorlenia.mile.utils.ListUtil;
import com.lorlenia.mile.utils.RxUtil;

import java.util.List;

import rx.Subscription;

public class AllGiftPresenter extends RxPresenter<AllGiftContract.IAllGiftView> implements AllGiftContract.IAllGiftPresenter {


    /**
     * Last load type requested. The no-argument loadData replays it, and because it starts at 0, a
     * call before any other behaves as a first load.
     */
    private int loadType;
    /**
     * Handle to the in-flight list request, cancelled before the next one so an older page's
     * response cannot arrive after a newer one.
     */
    private Subscription mSubscribe;
    private Subscription mReceiveSubscribe;
    private Subscription mDelSubscribe;

    public AllGiftPresenter(AllGiftContract.IAllGiftView view) {
        super(view);
    }


    @Override
    public void loadData() {
        loadData(loadType);
    }

    @Override
    public void loadData(int loadType) {
        AllGiftPresenter.this.loadType = loadType;
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // 0: first load, 1: refresh, otherwise: load more
        if (loadType == 0 || loadType == 1) {
            // A load-more keeps the page value already advanced by the last successful response.
            page = 1;
        }
        if (loadType == 0) {
            // Only a first load switches the whole view state; refresh and load-more report
            // through their own callbacks.
            view.showView(3);
        }
        mSubscribe = HttpRequest.getInstance().getCouponList(page, 20)
                .compose(RxUtil.<Response<List<CouponInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<CouponInfo>>>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        // loadType here is the method parameter, not the field, so each subscriber
                        // routes by the type it was started with even if a later call changes the
                        // field.
                        if (loadType == 0) {
                            view.showView(1, e);
                        } else if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<CouponInfo>> response) {
                        if (response.isSuccess()) {
                            if (loadType == 0) {
                                // An empty first page puts the view into its empty state and skips
                                // loadSuccess, while refresh and load-more pass even an empty list
                                // on.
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
                            // For example, after a first load of page 1 this makes page 2, so the
                            // next load-more asks for page 2. A failed request leaves page
                            // unchanged and the same page is requested again.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
    }

    @Override
    public void receiveCoupon(final CouponInfo item) {
        // Cancelling the previous receive request means that, of two quick receives, only the
        // later one's outcome reaches the view.
        if (mReceiveSubscribe != null) {
            mReceiveSubscribe.unsubscribe();
        }
        mReceiveSubscribe = HttpRequest.getInstance().receiveCoupon(item.giftNo)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.receiveCouponError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.receiveCouponSuccess(response.message, item);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mReceiveSubscribe);
    }

    @Override
    public void deleteCoupon(final CouponInfo item) {
        if (mDelSubscribe != null) {
            mDelSubscribe.unsubscribe();
        }
        // The coupon's giftNo and its current status are both sent, and the same item is handed to
        // delSuccess so the view knows which entry was removed.
        mDelSubscribe = HttpRequest.getInstance().delCoupon(item.giftNo, item.status)
                .compose(RxUtil.<Response>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {

                    @Override
                    protected void onError(ApiHttpException e) {
                        view.delError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.delSuccess(response.message, item);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mDelSubscribe);
    }
}
