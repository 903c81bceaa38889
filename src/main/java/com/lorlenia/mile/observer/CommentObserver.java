/*
 * Untyped BaseObserver kept as a single lazily built instance, so subjects registered on it all
 * share one notification list.
 */
package com.lorlenia.mile.observer;

public class CommentObserver extends BaseObserver {

    private static CommentObserver instance;

    private CommentObserver() {
    }

    public static CommentObserver getInstance() {
        if (instance == null) {
            synchronized (CommentObserver.class) {
                if (instance == null) {
                    instance = new CommentObserver();
                }
            }
        }

        return instance;
    }
}
