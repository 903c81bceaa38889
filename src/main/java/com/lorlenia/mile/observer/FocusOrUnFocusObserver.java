/*
 * Single BaseObserver instance typed on AuthorInfo. notifyAllSubject hands the given AuthorInfo to
 * each registered subject, and registering the same subject twice has no extra effect.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.AuthorInfo;

/**
 * 关注或者取关
 */
public class FocusOrUnFocusObserver extends BaseObserver<AuthorInfo> {

    private static FocusOrUnFocusObserver instance;

    private FocusOrUnFocusObserver() {
    }

    public static FocusOrUnFocusObserver getInstance() {
        if (instance == null) {
            synchronized (FocusOrUnFocusObserver.class) {
                if (instance == null) {
                    instance = new FocusOrUnFocusObserver();
                }
            }
        }

        return instance;
    }
}
