/*
 * Single shared BaseObserver for LyricsBookEntity payloads, distinct from the other
 * LyricsBookEntity observer. Each keeps its own subject list, so broadcasts do not cross between
 * them.
 */
package com.lorlenia.mile.observer;

import com.lorlenia.mile.entity.LyricsBookEntity;

public class ImportLyricsBookObserver extends BaseObserver<LyricsBookEntity> {

    private static ImportLyricsBookObserver instance;

    private ImportLyricsBookObserver() {
    }

    public static ImportLyricsBookObserver getInstance() {
        if (instance == null) {
            synchronized (ImportLyricsBookObserver.class) {
                if (instance == null) {
                    instance = new ImportLyricsBookObserver();
                }
            }
        }

        return instance;
    }
}
