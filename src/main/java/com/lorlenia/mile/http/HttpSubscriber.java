/*
 * Base RxJava subscriber for network calls. onError turns any Throwable into an ApiHttpException
 * with a message and code, then hands it to the abstract overload, so subclasses handle a single
 * error type. onCompleted does nothing.
 */
package com.lorlenia.mile.http;

import com.lorlenia.mile.exception.ApiHttpException;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * 网络请求订阅者: onNext gets the Response as the server sent it; every failure reaches
 * onError(ApiHttpException).
 */
public abstract class HttpSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof ApiHttpException) {
            // The cast makes the compiler pick the protected overload, so this is not a recursive
            // call.
            onError((ApiHttpException) e);
        } else if (e instanceof HttpException) {
            // For example, a 500 reply becomes 服务器异常(500) with code 500; -1 marks I/O failures and
            // -2 marks anything else.
            onError(new ApiHttpException("服务器异常(" + ((HttpException) e).code() + ")", ((HttpException) e).code()));
        } else if (e instanceof IOException) {
            onError(new ApiHttpException("网络连接失败，请检查网络", -1));
        } else {
            onError(new ApiHttpException("数据异常", -2));
        }
    }

    protected abstract void onError(ApiHttpException e);
}
