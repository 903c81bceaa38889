/*
 * Shared BaseObserver typed on BeatOrderInfo. Callers reach it only through getInstance, which
 * creates it lazily, so registrations and notifications made in different places meet on one
 * subject list.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.BeatOrderInfo;

public class BuyBeatsSuccessObserver extends BaseObserver<BeatOrderInfo> {

    private static BuyBeatsSuccessObserver instance;

    private BuyBeatsSuccessObserver() {
    }

    public static BuyBeatsSuccessObserver getInstance() {
        if (instance == null) {
            synchronized (BuyBeatsSuccessObserver.class) {
                if (instance == null) {
                    instance = new BuyBeatsSuccessObserver();
                }
            }
        }

        return instance;
    }
}
