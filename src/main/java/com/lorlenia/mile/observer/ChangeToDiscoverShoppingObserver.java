/*
 * One shared untyped BaseObserver obtained through getInstance. Because the constructor is
 * private, no second instance with its own subject list can be made outside this class.
 */
package com.lorlenia.mile.observer;

public class ChangeToDiscoverShoppingObserver extends BaseObserver {

    private static ChangeToDiscoverShoppingObserver instance;

    private ChangeToDiscoverShoppingObserver() {
    }

    public static ChangeToDiscoverShoppingObserver getInstance() {
        if (instance == null) {
            synchronized (ChangeToDiscoverShoppingObserver.class) {
                if (instance == null) {
                    instance = new ChangeToDiscoverShoppingObserver();
                }
            }
        }

        return instance;
    }
}
