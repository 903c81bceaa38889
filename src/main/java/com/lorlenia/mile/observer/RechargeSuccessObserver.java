/*
 * Untyped BaseObserver kept as a single instance. A subject registered twice is stored once, so it
 * is notified once per broadcast.
 */
package com.lorlenia.mile.observer;

public class RechargeSuccessObserver extends BaseObserver {

    private static RechargeSuccessObserver instance;

    private RechargeSuccessObserver() {
    }

    public static RechargeSuccessObserver getInstance() {
        if (instance == null) {
            synchronized (RechargeSuccessObserver.class) {
                if (instance == null) {
                    instance = new RechargeSuccessObserver();
                }
            }
        }

        return instance;
    }
}
