/*
 * Untyped singleton BaseObserver whose only addition is its accessor. getInstance builds it once,
 * and the no-argument notifyAllSubject sends null to every registered subject.
 */
package com.lorlenia.mile.observer;

public class Change2MyProductionObserver extends BaseObserver {

    private static Change2MyProductionObserver instance;

    private Change2MyProductionObserver() {
    }

    public static Change2MyProductionObserver getInstance() {
        if (instance == null) {
            synchronized (Change2MyProductionObserver.class) {
                if (instance == null) {
                    instance = new Change2MyProductionObserver();
                }
            }
        }

        return instance;
    }
}
