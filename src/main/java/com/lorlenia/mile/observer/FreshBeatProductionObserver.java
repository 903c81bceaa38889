/*
 * Untyped singleton BaseObserver. Any value passed to notifyAllSubject is forwarded unchanged to
 * each registered subject, and getInstance returns the instance it built on its first call.
 */
package com.lorlenia.mile.observer;

/**
 * 拆分产品--刷新节奏
 *
 */

public class FreshBeatProductionObserver extends BaseObserver {

    private static FreshBeatProductionObserver instance;

    private FreshBeatProductionObserver() {
    }

    public static FreshBeatProductionObserver getInstance() {
        if (instance == null) {
            synchronized (FreshBeatProductionObserver.class) {
                if (instance == null) {
                    instance = new FreshBeatProductionObserver();
                }
            }
        }

        return instance;
    }
}
