/*
 * Drives a message screen that pages through followed accounts' productions, fetches a short
 * coupon list alongside each list load, and lets the user receive or delete a coupon. Every
 * request goes through HttpRequest, RxUtil's scheduler transformer and an HttpSubscriber. Each
 * onNext turns a non-success Response into an ApiHttpException and routes it to the same view
 * error callback as an error from the request itself. Each kind of request keeps its own
 * Subscription field and cancels the previous one before starting, so only the newest call of that
 * kind reports to the view. All subscriptions are also handed to the inherited addSubscribe.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.entity.CouponInfo;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.ui.contract.MessageContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.List;

import rx.Subscription;

public class MessagePresenter extends RxPresenter<MessageContract.IMessageView> implements MessageContract.IMessagePresenter {

    private Subscription mSubscribe;
    private Subscription mCouponSubscribe;
    /**
     * Last load type passed to loadData(int); it starts at 0 and is reused by loadData() with no
     * argument.
     */
    private int loadType;
    private Subscription mReceiveSubscribe;
    private Subscription mDelSubscribe;

    public MessagePresenter(MessageContract.IMessageView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Repeats the last load with the stored type, so a retry after a refresh is again a
        // refresh, and before any typed call it acts as type 0.
        loadData(loadType);
    }

    @Override
    public void loadData(final int loadType) {
        this.loadType = loadType;
        // Cancelling the previous page request keeps a late response from an older call from
        // reaching the view and advancing page a second time.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // 0 = initial load, 1 = refresh: both restart from the first page
        if (loadType == 0 || loadType == 1) {
            page = 1;
        }
        // page is the inherited counter; types other than 0 and 1 keep its current value, which is
        // how load-more asks for the next page.
        mSubscribe = HttpRequest.getInstance().getAttentionProduction(page, 20).compose(RxUtil.<Response<List<AttentionAccount>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<AttentionAccount>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        // Only type 1 reports through freshError; type 0 and load-more both go to
                        // loadMoreError.
                        if (loadType == 1) {
                            view.freshError(e);
                        } else {
                            view.loadMoreError(e);
                        }
                    }

                    @Override
                    public void onNext(Response<List<AttentionAccount>> response) {
                        if (response.isSuccess()) {
                            // The extra datas payload carries message counts, parsed to
                            // MessageCount and passed along with the list and the total dataCount.
                            MessageCount messageCount = GsonAdapter.getGson().fromJson(response.datas, MessageCount.class);
                            if (loadType == 1) {
                                view.freshSuccess(response.data, response.dataCount, messageCount);
                            } else {
                                view.loadMoreSuccess(response.data, response.dataCount, messageCount);
                            }
                            // The page advances only on success, so a failed load-more retries the
                            // same page: an initial load asks for page 1 and leaves page at 2, the
                            // next load-more asks for 2 and leaves 3, and a refresh resets it to
                            // 1.
                            page++;
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mSubscribe);
        // The coupon list is restarted on every load, including load-more, without waiting for the
        // page request.
        loadCouponList();
    }

    @Override
    public void receiveCoupon(final CouponInfo item) {
        if (mReceiveSubscribe != null) {
            mReceiveSubscribe.unsubscribe();
        }
        // A second receive before the first answers cancels the first subscription, so only the
        // latest coupon gets a callback; the item is passed back so the view knows which coupon
        // the result concerns.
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
        // Sends the coupon's giftNo and its current status; the view gets the server message and
        // the same item.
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
                            view.delSuccess(response.message,item);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mDelSubscribe);
    }

    private void loadCouponList() {
        if (mCouponSubscribe != null) {
            mCouponSubscribe.unsubscribe();
        }
        // Always asks for the first page with 5 as the second argument, independent of the message
        // page counter.
        mCouponSubscribe = HttpRequest.getInstance().getCouponList(1,5)
                .compose(RxUtil.<Response<List<CouponInfo>>>rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response<List<CouponInfo>>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadCouponListError(e);
                    }

                    @Override
                    public void onNext(Response<List<CouponInfo>> response) {
                        if (response.isSuccess()) {
                            view.loadCouponListSuccess(response.data);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }
                });
        addSubscribe(mCouponSubscribe);
    }
}
