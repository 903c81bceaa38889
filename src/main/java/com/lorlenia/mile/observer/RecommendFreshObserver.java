/*
 * Singleton untyped BaseObserver built lazily by getInstance. The no-argument notifyAllSubject
 * sends null to each registered subject in registration order.
 */
package com.lorlenia.mile.observer;

public class RecommendFreshObserver extends BaseObserver {

    private static RecommendFreshObserver instance;

    private RecommendFreshObserver() {
    }

    public static RecommendFreshObserver getInstance() {
        if (instance == null) {
            synchronized (RecommendFreshObserver.class) {
                if (instance == null) {
                    instance = new RecommendFreshObserver();
                }
            }
        }

        return instance;
    }
}
