/*
 * Singleton BaseObserver carrying MessageCount values to registered subjects. It is built on the
 * first getInstance call, and later calls return the same object with the subjects registered so
 * far.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.MessageCount;

/**
 * 刷新首页信息数据接收器
 *
 */

public class FreshMessageDataObserver extends BaseObserver<MessageCount> {

    private static FreshMessageDataObserver instance;

    private FreshMessageDataObserver() {
    }

    public static FreshMessageDataObserver getInstance() {
        if (instance == null) {
            synchronized (FreshMessageDataObserver.class) {
                if (instance == null) {
                    instance = new FreshMessageDataObserver();
                }
            }
        }

        return instance;
    }
}
