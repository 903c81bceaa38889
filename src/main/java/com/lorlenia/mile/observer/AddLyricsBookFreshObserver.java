/*
 * One shared BaseObserver for LyricsBookEntity payloads. The private constructor leaves
 * getInstance as the only way to get it, so subjects registered from anywhere all receive the same
 * notifyAllSubject broadcasts.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.LyricsBookEntity;

public class AddLyricsBookFreshObserver extends BaseObserver<LyricsBookEntity> {

    private static AddLyricsBookFreshObserver instance;

    private AddLyricsBookFreshObserver() {
    }

    public static AddLyricsBookFreshObserver getInstance() {
        if (instance == null) {
            synchronized (AddLyricsBookFreshObserver.class) {
                if (instance == null) {
                    instance = new AddLyricsBookFreshObserver();
                }
            }
        }

        return instance;
    }
}
