/*
 * Keeps one lazily created CompositeSubscription per presenter, so that detachView can cancel
 * every request started through addSubscribe.
 */
package com.lorlenia.mile.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 管理Rx订阅的Presenter基类，detachView时取消全部订阅
 */
public class RxPresenter<V extends IBaseView> {

    protected V view;

    /**
     * 分页页码，从1开始
     */
    protected int page = 1;

    protected CompositeSubscription mCompositeSubscription;

    public RxPresenter(V view) {
        this.view = view;
    }

    protected void addSubscribe(Subscription subscription) {
        // Null is ignored, so callers can pass a result straight through.
        if (subscription == null) {
            return;
        }
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * CompositeSubscription.remove also unsubscribes the removed item.
     */
    protected void removeSubscribe(Subscription subscription) {
        if (mCompositeSubscription != null && subscription != null) {
            mCompositeSubscription.remove(subscription);
        }
    }

    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            // Dropped after unsubscribing because a closed composite would immediately unsubscribe
            // anything added later. The next addSubscribe builds a fresh one.
            mCompositeSubscription = null;
        }
    }

    public void detachView() {
        unSubscribe();
    }
}
