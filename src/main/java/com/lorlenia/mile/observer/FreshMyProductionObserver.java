/*
 * Untyped BaseObserver held as one shared instance. getInstance builds it on first use, and the
 * no-argument notify sends null to each subject.
 */
package com.lorlenia.mile.observer;

public class FreshMyProductionObserver extends BaseObserver {

    private static FreshMyProductionObserver instance;

    private FreshMyProductionObserver() {
    }

    public static FreshMyProductionObserver getInstance() {
        if (instance == null) {
            synchronized (FreshMyProductionObserver.class) {
                if (instance == null) {
                    instance = new FreshMyProductionObserver();
                }
            }
        }

        return instance;
    }
}
