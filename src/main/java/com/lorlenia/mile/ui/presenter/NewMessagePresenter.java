/*
 * Fetches message counts, and also sends one-off requests to claim a coupon and to mark all
 * messages read. loadData keeps its request in mSubscribe instead of passing it to addSubscribe,
 * and cancels any earlier request before starting. On success the raw datas payload is parsed with
 * Gson into MessageCount and passed to UpdateMessageObserver.notifyAllSubject rather than to the
 * view, so the view only hears about failures. The coupon and mark-read calls report their success
 * or failure directly to the view.
 */
package com.lorlenia.mile.ui.presenter;

import com.lorlenia.mile.base.RxPresenter;
import com.lorlenia.mile.entity.MessageCount;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.http.HttpRequest;
import com.lorlenia.mile.http.HttpSubscriber;
import com.lorlenia.mile.observer.UpdateMessageObserver;
import com.lorlenia.mile.ui.contract.NewMessageContract;
import com.lorlenia.mile.utils.RxUtil;
import com.lorlenia.publiclib.GsonAdapter;

import rx.Subscription;

public class NewMessagePresenter extends RxPresenter<NewMessageContract.INewMessageView> implements NewMessageContract.INewMessagePresenter {
    /**
     * This request is not in the inherited subscription set, so unSubscribe must cancel it
     * explicitly.
     */
    private Subscription mSubscribe;

    public NewMessagePresenter(NewMessageContract.INewMessageView view) {
        super(view);
    }

    @Override
    public void loadData() {
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = HttpRequest.getInstance().newMessage().compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        view.loadError(e);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            // Parses the datas field of the response, not data, into a
                            // MessageCount.
                            MessageCount messageCount = GsonAdapter.getGson().fromJson(response.datas, MessageCount.class);
                            UpdateMessageObserver.getInstance().notifyAllSubject(messageCount);
                        } else {
                            onError(ApiHttpException.createError(response));
                        }
                    }

                });
    }

    @Override
    public void unSubscribe() {
        // Cancels the inherited subscriptions first, then the separately held message request.
        super.unSubscribe();
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
    }

    @Override
    public void receiveCoupon(MessageCount.MessageInfoEntity.RecievedConponInfoEntity recievedConponInfoEntity) {
        // The coupon is sent by its giftNo. The same entity object is handed back on success so
        // the view can tell which coupon was claimed.
        addSubscribe(HttpRequest.getInstance().receiveCoupon(recievedConponInfoEntity.giftNo)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        view.receiveCouponError(ex);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.receiveCouponSuccess(response.message, recievedConponInfoEntity);
                        } else {
                            // A response that is not successful reaches the view through
                            // receiveCouponError, just like a network failure.
                            onError(ApiHttpException.createError(response));
                        }
                    }

                }));
    }

    @Override
    public void markReadAll() {
        addSubscribe(HttpRequest.getInstance().setAllIsRead()
                .compose(RxUtil.rxSchedulerHelper(200L))
                .subscribe(new HttpSubscriber<Response>() {
                    @Override
                    protected void onError(ApiHttpException ex) {
                        view.markReadAllError(ex);
                    }

                    @Override
                    public void onNext(Response response) {
                        if (response.isSuccess()) {
                            view.markReadAllSuccess(response.message);
                        } else {
                            // A response that is not successful is reported through
                            // markReadAllError.
                            onError(ApiHttpException.createError(response));
                        }
                    }

                }));
    }
}
