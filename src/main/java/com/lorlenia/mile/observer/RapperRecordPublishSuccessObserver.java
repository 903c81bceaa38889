/*
 * Shared BaseObserver carrying PublishProduction values. Its private constructor forces use of
 * getInstance, which builds the instance once, so the publisher and all registered subjects meet
 * on the same list.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.PublishProduction;

/**
 * rapper录制成功Observer
 *
 */
public class RapperRecordPublishSuccessObserver extends BaseObserver<PublishProduction> {

    private static RapperRecordPublishSuccessObserver instance;

    private RapperRecordPublishSuccessObserver() {}

    public static RapperRecordPublishSuccessObserver getInstance() {
        if (instance == null) {
            synchronized (RapperRecordPublishSuccessObserver.class) {
                if (instance == null) {
                    instance = new RapperRecordPublishSuccessObserver();
                }
            }
        }

        return instance;
    }
}
