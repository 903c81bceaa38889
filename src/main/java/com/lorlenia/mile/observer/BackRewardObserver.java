/*
 * Single shared untyped BaseObserver. Subjects registered on it get notifyFromObserver with
 * whatever notifyAllSubject passes, or null from the no-argument form.
 */
package com.lorlenia.mile.observer;

/**
 * 打赏反馈
 */
public class BackRewardObserver extends BaseObserver {

    private static BackRewardObserver instance;

    private BackRewardObserver() {
    }

    public static BackRewardObserver getInstance() {
        if (instance == null) {
            synchronized (BackRewardObserver.class) {
                if (instance == null) {
                    instance = new BackRewardObserver();
                }
            }
        }

        return instance;
    }
}
