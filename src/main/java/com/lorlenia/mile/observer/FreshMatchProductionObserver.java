/*
 * One untyped BaseObserver shared through getInstance. Its private constructor means every
 * registration and broadcast for it goes to the same list of subjects.
 */
package com.lorlenia.mile.observer;

/**
 * 拆分产品--刷新配词
 *
 */

public class FreshMatchProductionObserver extends BaseObserver {

    private static FreshMatchProductionObserver instance;

    private FreshMatchProductionObserver() {
    }

    public static FreshMatchProductionObserver getInstance() {
        if (instance == null) {
            synchronized (FreshMatchProductionObserver.class) {
                if (instance == null) {
                    instance = new FreshMatchProductionObserver();
                }
            }
        }

        return instance;
    }
}
