/*
 * Shared BaseObserver typed on MessageCount, separate from the other MessageCount observers, so
 * subjects registered here receive only broadcasts sent through this instance.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.MessageCount;

/**
 * 刷新首页Badge的接收器
 *
 */

public class FreshPlayListObserver extends BaseObserver<MessageCount> {

    private static FreshPlayListObserver instance;

    private FreshPlayListObserver() {
    }

    public static FreshPlayListObserver getInstance() {
        if (instance == null) {
            synchronized (FreshPlayListObserver.class) {
                if (instance == null) {
                    instance = new FreshPlayListObserver();
                }
            }
        }

        return instance;
    }
}
