/*
 * Base for RxJava 1 subscribers whose failures end the stream without reaching the UI; they appear
 * only as a printed stack trace.
 */
package com.lorlenia.mile.simp;

import rx.Subscriber;

/**
 * onCompleted is empty and onError only prints, so subclasses implement just onNext.
 */
public abstract class SimpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
