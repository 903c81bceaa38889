/*
 * Shared BaseObserver for MessageCount values with its own subject list, separate from the other
 * MessageCount observers. getInstance builds it once, on the first call.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.MessageCount;

public class UpdateMessageObserver extends BaseObserver<MessageCount> {

    private static UpdateMessageObserver instance;

    private UpdateMessageObserver() {
    }

    public static UpdateMessageObserver getInstance() {
        if (instance == null) {
            synchronized (UpdateMessageObserver.class) {
                if (instance == null) {
                    instance = new UpdateMessageObserver();
                }
            }
        }

        return instance;
    }
}
