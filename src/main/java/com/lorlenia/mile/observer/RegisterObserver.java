/*
 * One shared untyped BaseObserver. getInstance creates it the first time and returns that object
 * afterwards, keeping a single subject list.
 */
package com.lorlenia.mile.observer;

public class RegisterObserver extends BaseObserver {

    private static RegisterObserver instance;

    private RegisterObserver() {
    }

    public static RegisterObserver getInstance() {
        if (instance == null) {
            synchronized (RegisterObserver.class) {
                if (instance == null) {
                    instance = new RegisterObserver();
                }
            }
        }

        return instance;
    }
}
