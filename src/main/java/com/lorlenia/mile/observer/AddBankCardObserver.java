/*
 * Shared singleton BaseObserver with untyped payloads. getInstance builds it on the first call and
 * returns the same object after that, so every caller reaches one subject list.
 */
package com.lorlenia.mile.observer;

/**
 * 添加银行卡Observer
 */
public class AddBankCardObserver extends BaseObserver {

    private static AddBankCardObserver instance;

    private AddBankCardObserver() {
    }

    public static AddBankCardObserver getInstance() {
        if (instance == null) {
            synchronized (AddBankCardObserver.class) {
                if (instance == null) {
                    instance = new AddBankCardObserver();
                }
            }
        }

        return instance;
    }

}
