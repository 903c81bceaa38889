/*
 * Singleton BaseObserver typed on DayRecommendBanner. notifyAllSubject passes the given banner to
 * each registered subject in order, and getInstance creates the instance only when first called.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.DayRecommendBanner;

/**
 * 添加，修改，删除8TV按钮
 * 
 */
public class Update8TVButtonObserver extends BaseObserver<DayRecommendBanner> {

    private static Update8TVButtonObserver instance;

    private Update8TVButtonObserver() {
    }

    public static Update8TVButtonObserver getInstance() {
        if (instance == null) {
            synchronized (Update8TVButtonObserver.class) {
                if (instance == null) {
                    instance = new Update8TVButtonObserver();
                }
            }
        }

        return instance;
    }
}
