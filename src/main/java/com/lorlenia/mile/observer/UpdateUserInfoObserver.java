/*
 * Untyped singleton BaseObserver built lazily by getInstance. Subjects stay registered until
 * unRegister or clearSubject, so a subject that is not removed keeps receiving broadcasts.
 */
package com.lorlenia.mile.observer;

/**
 * 刷新个人信息数据接收器
 *
 */

public class UpdateUserInfoObserver extends BaseObserver {

    private static UpdateUserInfoObserver instance;

    private UpdateUserInfoObserver() {
    }

    public static UpdateUserInfoObserver getInstance() {
        if (instance == null) {
            synchronized (UpdateUserInfoObserver.class) {
                if (instance == null) {
                    instance = new UpdateUserInfoObserver();
                }
            }
        }

        return instance;
    }
}
