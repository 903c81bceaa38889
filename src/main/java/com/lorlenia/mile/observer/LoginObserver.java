/*
 * Untyped singleton BaseObserver. getInstance creates it on the first call and returns it
 * afterwards, so all code shares one subject list.
 */
package com.lorlenia.mile.observer;

public class LoginObserver extends BaseObserver {

    private static LoginObserver instance;

    private LoginObserver() {
    }

    public static LoginObserver getInstance() {
        if (instance == null) {
            synchronized (LoginObserver.class) {
                if (instance == null) {
                    instance = new LoginObserver();
                }
            }
        }

        return instance;
    }
}
