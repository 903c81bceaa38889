/*
 * Helps screens run RxJava 1 streams: one transformer moves work to a new thread and delivers on
 * the Android main thread, another unwraps a Response into its data or an ApiHttpException, and
 * two loaders merge a cached copy with a network request. With caching on, each successful network
 * Response is written back as Gson JSON under the same key the cache stream reads, so a later load
 * can emit it.
 */
package com.lorlenia.mile.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.exception.ApiHttpException;
import com.lorlenia.mile.helper.GsonHelper;
import com.lorlenia.publiclib.GsonAdapter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>描述：Rx工具类</p>
 */
public class RxUtil {
    public static <T> Observable.Transformer<T, T> rxSchedulerHelper() {
        return rxSchedulerHelper(0);
    }

    public static <T> Observable.Transformer<T, T> rxSchedulerHelper(final long delay) {
        // The upstream work starts on a fresh thread, each item is held back delay milliseconds,
        // then handed to the main thread so subscribers can touch views.
        return observable -> observable.subscribeOn(Schedulers.newThread())
                .delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> Observable.Transformer<Response<T>, T> handleResult() {
        // Success yields a one-item stream of data; failure becomes onError carrying the server's
        // message and code.
        return response -> response.flatMap(result -> {
            if (result.isSuccess()) {
                return createData(result.data);
            } else {
                return Observable.error(new ApiHttpException(result.message, result.code));
            }
        });
    }

    public static <T> Observable<T> createData(final T t) {
        // Emits t once, then completes; if a subscriber's onNext throws, the exception goes to
        // onError instead.
        return Observable.unsafeCreate(subscriber -> {
            try {
                subscriber.onNext(t);
                subscriber.onCompleted();
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }


    /**
     * 使用缓存获取数据
     *
     * @param o          o
     * @param cacheKey   cacheKey
     * @param netWork    netWork
     * @param useCache   useCache
     * @param appendData appendData
     * @param <T>        t
     * @return Observable
     */
    public static <T> Observable<T> loadUseCache(
            Observable.OnSubscribe<T> o,
            final String cacheKey,
            Observable<T> netWork,
            boolean useCache,
            boolean appendData) {
        Observable<T> cache = Observable.unsafeCreate(o).compose(RxUtil.<T>rxSchedulerHelper());
        if (useCache) {
            //如果使用缓存就缓存网络数据
            netWork = netWork.map(result -> {
                try {
                    // If T is not a Response the cast fails, the exception is only printed and the
                    // item still passes through; failed responses are never stored.
                    Response response = (Response) result;
                    if (response.isSuccess()) {
                        //缓存结果
                        CacheUtils.putString(cacheKey, GsonAdapter.getGson().toJson(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            });
        }
        // appendData returns only the network stream, so the cache is neither read nor emitted.
        if (appendData) {
            return netWork;
        }
        // merge subscribes to both at once and emits in arrival order, so a subscriber can get the
        // cached item and then the fresh one; an error in either ends the stream.
        return Observable.merge(cache, netWork);
    }

    /**
     * 使用缓存获取数据
     *
     * @param cacheKey   cacheKey
     * @param netWork    netWork
     * @param useCache   useCache
     * @param appendData appendData
     * @param jsonClass  jsonClass
     * @param <T>        t
     * @return Observable
     */
    public static <T> Observable<T> loadUseCache(
            final String cacheKey,
            Observable<T> netWork,
            boolean useCache,
            boolean appendData,
            Class jsonClass) {

        Observable<T> cache = Observable.<T>unsafeCreate(subscriber -> {
            String jsonObject = CacheUtils.getString(cacheKey);
            LogUtils.i("jsonString >> " + jsonObject);

            // A missing or empty entry completes with no item, leaving only the network result.
            if (StringUtils.isEmpty(jsonObject)) {
                subscriber.onCompleted();
            } else {
                Response result;
                // Without jsonClass the string is read as a single Response; otherwise
                // GsonHelper.fromJsonArray receives jsonClass.
                if (jsonClass == null) {
                    result = GsonHelper.fromJsonObject(jsonObject, Response.class);
                } else {
                    result = GsonHelper.fromJsonArray(jsonObject, jsonClass);
                }
                // isCache lets subscribers tell this stored copy from the fresh network one.
                result.isCache = true;
                subscriber.onNext((T) result);
                subscriber.onCompleted();
            }
        }).compose(RxUtil.<T>rxSchedulerHelper());

        if (useCache) {
            //如果使用缓存就缓存网络数据
            netWork = netWork.map(result -> {
                try {
                    Response response = (Response) result;
                    if (response.isSuccess()) {
                        //缓存结果
                        CacheUtils.putString(cacheKey, GsonAdapter.getGson().toJson(result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            });
        }
        if (appendData) {
            return netWork;
        }
        return Observable.merge(cache, netWork);
    }
}
