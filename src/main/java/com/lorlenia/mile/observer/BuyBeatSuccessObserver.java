/*
 * Singleton BaseObserver that broadcasts BuyInfo values to its registered subjects. getInstance
 * creates it on first use, and every later call returns that same instance.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.BuyInfo;

public class BuyBeatSuccessObserver extends BaseObserver<BuyInfo> {

    private static BuyBeatSuccessObserver instance;

    private BuyBeatSuccessObserver() {
    }

    public static BuyBeatSuccessObserver getInstance() {
        if (instance == null) {
            synchronized (BuyBeatSuccessObserver.class) {
                if (instance == null) {
                    instance = new BuyBeatSuccessObserver();
                }
            }
        }

        return instance;
    }
}
